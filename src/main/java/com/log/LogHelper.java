package com.log;

/** The app's logger under the name its callers use: see support.Logger. */
public class LogHelper extends support.Logger {
}
