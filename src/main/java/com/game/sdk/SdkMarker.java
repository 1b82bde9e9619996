package com.game.sdk;

// Marker interface
public interface SdkMarker {
}
