package com.vivo.mobilead.util;

/** The ad SDK's open log under the name its callers use: see support.Logger. */
public class VOpenLog extends support.Logger {
}
