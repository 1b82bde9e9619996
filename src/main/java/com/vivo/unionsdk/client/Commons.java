package com.vivo.unionsdk.client;

/** Result codes of the client's steps. */
public class Commons {
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;
}
