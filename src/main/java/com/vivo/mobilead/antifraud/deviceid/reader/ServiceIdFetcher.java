/*
 * Binds to a service chosen by intent action and component, waits for its binder, and sends one
 * raw transaction to read an identifier string. The ServiceConnection callback and fetchId share a
 * one-slot queue: the callback puts the binder and fetchId takes it. fetchId therefore must not
 * run on the thread that delivers onServiceConnected (the main thread), or take never returns. It
 * returns "" when binding fails or any step throws.
 */
package com.vivo.mobilead.antifraud.deviceid.reader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdFetcher extends IdFetcher {

    /**
     * With capacity 1, a second onServiceConnected before the first take would block put until the
     * slot frees.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection;
    private Context context;

    public ServiceIdFetcher(Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    binderQueue.put(service);
                } catch (Exception ignored) {
                }
            }
            @Override
            public final void onServiceDisconnected(ComponentName name) {

            }
        };
        this.context = context;
    }

    @Override
    public final String fetchId() {
        byte[] bytes = new byte[]{};
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decrypt2(bytes, 5));
        intent.setComponent(new ComponentName(StringDecoderB.decrypt2(bytes, 63),
                StringDecoder.decrypt2(bytes, 101)));
        String id = "";
        // If bindService returns false, no connection is made and id stays "".
        if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until onServiceConnected hands over the binder.
                IBinder binder = this.binderQueue.take();
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(StringDecoder.decrypt2(bytes, 99));
                    // Code 3 with flag 0 is a synchronous call. The reply begins with an exception
                    // header, which readException rethrows, before the string.
                    binder.transact(3, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    id = localParcel2.readString();
                    context.unbindService(this.connection);
                } catch (Throwable ignored) {
                }
                // The parcels are recycled after the inner try, so they return to the pool whether
                // or not the transaction failed.
                localParcel1.recycle();
                localParcel2.recycle();
            } catch (Exception ignored) {
            }
        }
        return id;
    }
}
