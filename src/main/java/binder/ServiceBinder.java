/*
 * Local Binder that returns itself as its interface binder.
 */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class ServiceBinder extends Binder implements IInterface {

    public IBinder asBinder() {
        return this;
    }
}
