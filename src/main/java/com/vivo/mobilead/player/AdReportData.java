package com.vivo.mobilead.player;

/** What a play report tells of the ad that was played and how it ended. */
public class AdReportData {
    public String adId;
    public String positionId;
    public String requestId;
    public String materialId;
    public String mediaId;
    public String sourceAppend;
    public String reportToken;
    public String extraParam;
    /** 1 when the video played to its end. */
    public int playStatus;
}
