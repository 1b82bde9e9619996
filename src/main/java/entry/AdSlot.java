package entry;

/** One fallback slot of an ad: a placement id and a url. */
public class AdSlot {
    private final String placementId;
    private final String url;

    public AdSlot(String placementId, String url) {
        this.placementId = placementId;
        this.url = url;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUrl() {
        return url;
    }
}
