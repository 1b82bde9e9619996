// Stand-in for the crash SDK's client interface (com.uc.crashsdk, vendor SDK, not on Maven Central):
// the type an app hands the crash SDK; no member of it is called by the app.
package com.uc.crashsdk.export;

public interface ICrashClient {
}
