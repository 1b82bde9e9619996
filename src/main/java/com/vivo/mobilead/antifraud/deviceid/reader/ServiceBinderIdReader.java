/*
 * Binds to a service in another package and waits for its binder, which the connection callback
 * drops into a single-slot queue. It then makes one raw Binder transaction to read the identifier
 * string and unbinds. Any failure returns an empty string.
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

public final class ServiceBinderIdReader extends IdFetcher {

    /**
     * Capacity one passes the binder from onServiceConnected to the thread in readId, whose take
     * blocks until it arrives.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final Context context;

    public ServiceBinderIdReader(Context context) {
        this.context = context;
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public final String readId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoderB.decrypt(new byte[]{}, 50), StringDecoder.decrypt2(new byte[]{},51));
        intent.setAction(StringDecoder.decrypt2(new byte[]{},101));
        String packageName = context.getPackageName();
        intent.putExtra(StringDecoder.decrypt2(new byte[]{},191), packageName);
        // A false return means the service could not be bound, and the method skips waiting and
        // falls through to an empty string.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Waits with no time limit, so readId must not run on the main thread, where
                // Android delivers onServiceConnected.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                try {
                    data.writeInterfaceToken(StringDecoder.decrypt2(new byte[]{},233));
                    // Flags 0 make this a synchronous call, and readException rethrows any
                    // exception the remote side wrote ahead of the string.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable e) {
                    // 调用失败时释放资源并解绑服务
                    data.recycle();
                    reply.recycle();
                    // Unbinding on the failure path as well keeps the service connection from
                    // staying open after an error.
                    context.unbindService(connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                context.unbindService(connection);
                return id;
            } catch (Exception ignored) {
            }
        }

        return "";
    }
}
