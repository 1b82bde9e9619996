package event;

import entry.AdInfo;

/** The ad an event is reported for: its id, placement and type, taken from the ad when the event is made. */
public class ReportSink {
    public final String adId;
    public final String placementId;
    public final int adType;

    public ReportSink(String adId, String placementId, int adType) {
        this.adId = adId;
        this.placementId = placementId;
        this.adType = adType;
    }

    public static ReportSink of(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return new ReportSink(adInfo.getAdId(), adInfo.getDefaultPlacementId(), adInfo.getAdType());
    }

    public static ReportSink forAd(AdInfo adInfo) {
        return of(adInfo);
    }
}
