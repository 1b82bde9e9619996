package app.support;

import android.content.Context;

import java.util.HashMap;

public class StatsReporter {

    public static void reportData(Context context, String str, HashMap<String, String> hashMap) {
        UploadManager.reportX2Data(context, str, hashMap);
    }
}
