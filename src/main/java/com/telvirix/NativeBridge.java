package com.telvirix;

/** Values the confirm dialog hands back for the game to read (first and second answer). */
public final class NativeBridge {
    private static volatile String firstValue = "";
    private static volatile String secondValue = "";

    private NativeBridge() {
    }

    public static void setFirstValue(String value) {
        firstValue = value == null ? "" : value;
    }

    public static void setSecondValue(String value) {
        secondValue = value == null ? "" : value;
    }

    public static String getFirstValue() {
        return firstValue;
    }

    public static String getSecondValue() {
        return secondValue;
    }
}
