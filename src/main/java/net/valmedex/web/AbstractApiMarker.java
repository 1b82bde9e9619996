/*
 * An empty abstract base class that implements ApiMarker and declares no members.
 */
package net.valmedex.web;

public abstract class AbstractApiMarker implements ApiMarker {
}
