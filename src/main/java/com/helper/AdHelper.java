package com.helper;

/** Turns a placement key into the ad name the sessions carry (the key without surrounding blanks). */
public class AdHelper {

    public static String convertKey(String key) {
        return key == null ? "" : key.trim();
    }
}
