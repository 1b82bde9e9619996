package com.vivo.mobilead.model;

/** The values the ad reports name: the clicked area and the ad event. */
public class ReportConstants {

    public static class ClickArea {
        public static final int BUTTON = com.vivo.mobilead.model.click.ClickArea.BUTTON;
    }

    public static class AdModel {
        public static final int CLICK = com.vivo.mobilead.model.track.AdModel.CLICK;
    }
}
