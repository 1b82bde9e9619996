package app.crash;

import com.uc.crashsdk.export.ICrashClient;

/** The client analytics2.EventTracker registers with the crash SDK. */
public class CrashCallback implements ICrashClient {
}
