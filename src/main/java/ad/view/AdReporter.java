/*
 * Static helpers that turn ad lifecycle events into EventDispatcher calls, each with its own
 * numeric event code: a missing tracker entry, empty ad text with a flag and a reason code, an
 * install-path report built from a JSON string, a click, and a match between a view's context and
 * the activity that ActivityTracker holds. ViewAdManager calls every one of them.
 */
package ad.view;

import entry.AdInfo;

import event.EventDispatcher;
import event.EventPayload;
import event.ReportSink;

import app.util.ActivityTracker;
import app.util.LogUtil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

import org.json.JSONObject;

public class AdReporter {

    public static void reportInit(EventPayload payload) {
        Integer num = 0;
        // The boxed 0 fills both integer arguments.
        EventDispatcher.dispatch(1130016, null, num, num, payload);
    }

    public static void reportError(int flag, int code) {
        EventDispatcher.dispatch(11300010, null, flag, code, null);
    }

    /**
     * Sends nothing if context is null or jsonStr is empty, and returns early when the two read
     * values are equal. Other failures are swallowed and the payload is still sent: a JSON parse
     * error skips the equality check, so it goes out with empty values, an empty path and isDir
     * "null".
     */
    public static void reportInstall(Context context, String jsonStr) {
        if (context != null && !TextUtils.isEmpty(jsonStr)) {
            String pkgDes1 = "";
            String pkgDes2 = "";
            String path = "";
            File file = null;
            try {
                JSONObject obj = new JSONObject(jsonStr);
                pkgDes1 = obj.optString("");
                pkgDes2 = obj.optString("");

                if (pkgDes1.equals(pkgDes2)) {
                    return;
                }

                // sourceDir is the installed package path, and the File is built only to test
                // isDirectory.
                ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                path = applicationInfo.sourceDir;
                file = new File(path);
            } catch (Exception ignored) {
            }
            EventPayload payload = new EventPayload();
            payload.put("", pkgDes1);
            payload.put("", pkgDes2);
            payload.put("dir", path);
            // "null" when an exception came before file was assigned, otherwise "true" or "false".
            payload.put("isDir", file == null ? "null" : file.isDirectory() + "");
            EventDispatcher.dispatch(11300011, null, 0, 0, payload);
        }
    }

    public static void reportClick(AdInfo staticFields) {
        EventDispatcher.report(1130008, ReportSink.of(staticFields));
    }

    /**
     * Compares hash codes rather than references, and reports only when the view's context hash
     * equals the tracker's current activity hash.
     */
    public static void checkActivity(View view, AdInfo staticFields) {
        Context context = view.getContext();
        if (context != null) {
            final ActivityTracker tracker = ActivityTracker.getInstance();
            int activity = tracker.getCurrentActivityHash();
            if (context.hashCode() == activity) {
                LogUtil.log("AdView attached activity is start from background " + context);
                EventDispatcher.report(9120010, ReportSink.of(staticFields));
            }
        }
    }
}
