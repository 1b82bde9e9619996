package com.vivo.mobilead.core.constant;

/** The code under which the express-ad network's results are reported. */
public class Status {
    public static final int CODE = 2;
}
