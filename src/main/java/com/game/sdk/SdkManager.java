/*
 * Shared, lazily created entry point that forwards logging and initialisation to
 * HostRegistry.adContext whenever that context is set. initSdk initialises the context and then
 * loads an ad for slotId right away; without a context it only writes a log line. token and
 * listener are plain stored state.
 */
package com.game.sdk;

import ads.AdContext;

import strings.StringDecoder;

import android.content.Context;

import callbacks.Resumable;

import support.Logger;

import registry.HostRegistry;

public class SdkManager {
	public static SdkManager instance = null;
	public final String tag = StringDecoder.decrypt2(new byte[]{}, 2);
    public int slotId = 100;
    public String token = null;
    public SdkMarker listener = null;

    public static SdkManager getInstance() {
        // The first call creates the instance, and later calls return that same one.
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void logMessage(boolean enabled, String message) {
        AdContext adContext = HostRegistry.adContext;
        // Does nothing when no context has been registered.
        if (adContext != null) {
            adContext.logMessage(enabled, message);
        }
    }

    public void initSdk(Context context, String key) {
        AdContext adContext = HostRegistry.adContext;
        if (adContext != null) {
            adContext.initSdk(context, key);
            // Uses the current slotId, which is 100 unless changed, with an anonymous Resumable
            // that overrides nothing.
            HostRegistry.adContext.loadAd(this.slotId, new Resumable() {});
        } else {
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 213), StringDecoder.decrypt2(new byte[]{}, 190));
        }
    }

    public String getToken() {
        return this.token;
    }

    public void setListener(SdkMarker listener) {
        this.listener = listener;
    }
}
