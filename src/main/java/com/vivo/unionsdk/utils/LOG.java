package com.vivo.unionsdk.utils;

/** The app's logger under the name its callers use: see support.Logger. */
public class LOG extends support.Logger {
}
