package com.ads.manager;

/** An ad failure as the game's callbacks receive it: a code and a message. */
public class AdInfo {
    public final String code;
    public final String message;

    public AdInfo(String code, String message) {
        this.code = code == null ? "" : code;
        this.message = message == null ? "" : message;
    }

    @Override
    public String toString() {
        return this.code + ":" + this.message;
    }
}
