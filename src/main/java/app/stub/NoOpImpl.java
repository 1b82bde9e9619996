/*
 * Empty class that implements the CacheMarker interface and declares no members of its own.
 */
package app.stub;

import app.cache.CacheMarker;

public class NoOpImpl implements CacheMarker {

}
