package com.vivo.mobilead.util;

/** The app's logger under the name its callers use: see support.Logger. */
public class Logger extends support.Logger {
}
