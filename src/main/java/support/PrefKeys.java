package support;

/** Keys of values the analytics code keeps in Prefs. */
public final class PrefKeys {
    /** Attribution: channel name, channel type and campaign project (SolarEngineBridge). */
    public static final String KEY_ATTR_FIELD_A = "attr_channel_name";
    public static final String KEY_ATTR_FIELD_B = "attr_channel_type";
    public static final String KEY_ATTR_FIELD_C = "attr_campaign_project";
    /** The ids the event collector hands back (EventReporter). */
    public static final String userIdKey = "events_user_id";
    public static final String deviceIdKey = "events_device_id";
    public static final String tokenKey = "events_token";

    private PrefKeys() {
    }
}
