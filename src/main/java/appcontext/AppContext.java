package appcontext;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

import app.startup2.SdkAgent;

/** The ad and device helpers' view of the running app: its context, storage folder and manifest config. */
public class AppContext {
    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return SdkAgent.getInstance().getApplication();
    }

    /** The app's private files folder, or null before the app has started. */
    public File getStorage() {
        Context ctx = getContext();
        return ctx == null ? null : ctx.getFilesDir();
    }

    /** The manifest's application meta-data (empty when there is none). */
    public Bundle getConfig() {
        Context ctx = getContext();
        if (ctx == null) {
            return new Bundle();
        }
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (Exception e) {
            return new Bundle();
        }
    }
}
