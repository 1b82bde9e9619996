/*
 * Empty marker interface with no methods for tagging ad-related types.
 */
package com.ads.nativead.render;

public interface AdMarker {
}
