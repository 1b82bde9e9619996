package com.vivo.mobilead.model.click;

/** The part of an ad that a click landed on, as the click report names it. */
public class ClickArea {
    public static final int DEFAULT = 0;
    public static final int AD_AREA = 1;
    public static final int CARD = 2;
    public static final int BACKGROUND = 3;
    public static final int BUTTON = 4;
    public static final int WIDGET = 5;
}
