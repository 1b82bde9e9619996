package entry;

/** An ad's video settings, keyed by the placement they were made for. */
public class AdSettings {
    private final String placementId;

    public AdSettings(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
