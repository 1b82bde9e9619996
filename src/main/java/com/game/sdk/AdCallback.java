package com.game.sdk;

/** Named only by com.seltalor.ClassRegistry. */
public class AdCallback {
}
