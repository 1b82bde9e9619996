package app.launch;

/** The settings of a download the web page starts (see com.melvemex.WebViewActivity). */
public class LaunchConfig {
    public int entryClass;
    public int priority;
    public int mode;
    public String locale;
    /** The address to fetch. */
    public String content;
    public int flags;
}
