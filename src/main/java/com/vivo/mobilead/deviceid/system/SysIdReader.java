/*
 * Binds the system id service named by the two constants, waits up to two seconds for its binder,
 * asks it for the OAID through the IOaidBasic stub and unbinds again. A null context, a refused
 * bind, a timeout, any exception and a null id all give "" instead of null, so callers only need
 * to test for emptiness.
 */
package com.vivo.mobilead.deviceid.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.vivo.mobilead.oaid.aidl.basic.IOaidBasic;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the OAID from the system id service through {@link IOaidBasic}. The service's package and
 * class are hidden in this build (empty), so no service is bound and "" is returned.
 */
public class SysIdReader {
    static final String SERVICE_PACKAGE = "";
    static final String SERVICE_CLASS = "";
    private static final long TIMEOUT_MILLIS = 2000;

    public static String getOaid(Context context) {
        // When either name is empty, "" is returned before any intent is built or any binding is
        // tried.
        if (context == null || TextUtils.isEmpty(SERVICE_PACKAGE) || TextUtils.isEmpty(SERVICE_CLASS)) {
            return "";
        }
        // The one-slot queue hands the binder from the connection callback to this waiting thread;
        // offer never blocks the callback, even if a second binder arrives.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent().setComponent(new ComponentName(SERVICE_PACKAGE, SERVICE_CLASS));
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            // Waits at most TIMEOUT_MILLIS (2000 ms) for onServiceConnected; null means the
            // service did not connect in time.
            IBinder binder = binders.poll(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            if (binder == null) {
                return "";
            }
            String oaid = IOaidBasic.Stub.asInterface(binder).getOAID();
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            return "";
        } finally {
            // Runs on every exit from the try, including the refused-bind return; unbindService
            // throws IllegalArgumentException for a connection that is not registered, so that
            // exception is swallowed.
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                /* not bound */
            }
        }
    }
}
