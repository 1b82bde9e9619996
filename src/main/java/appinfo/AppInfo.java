package appinfo;

/** The host app as the ad network's splash factory takes it. */
public class AppInfo {
    public String appId;
    public String packageName;
}
