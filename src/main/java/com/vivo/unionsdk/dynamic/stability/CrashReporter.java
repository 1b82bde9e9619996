/*
 * Counts, logs and reports the SDK's failures. register stores a context once one is given. Until
 * then report only counts and logs; afterwards each report is also sent as an sdk_crash event.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.utils.LOG;

/** Logs the SDK's caught failures and reports them; fatal ones once the context is known. */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private Context context;
    private int count;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        if (context != null) {
            // Prefers the application context; a null argument keeps the context stored before.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public synchronized int getCount() {
        return count;
    }

    public void report(Throwable e, boolean fatal) {
        synchronized (this) {
            // The increment uses the same lock as getCount, so concurrent reports are not lost.
            count++;
        }
        LOG.e("CrashReporter", (fatal ? "fatal: " : "caught: ") + e, e);
        if (context != null) {
            ReportUtils.reportWithParams(context, "sdk_crash", String.valueOf(fatal), String.valueOf(e));
        }
    }
}
