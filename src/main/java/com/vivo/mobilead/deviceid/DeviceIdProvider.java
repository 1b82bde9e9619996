/*
 * Supplies the device's OAID and VAID advertising identifiers through a lazily created singleton
 * that caches them in fields. On devices whose manufacturer passes a fixed name check, the getters
 * read values directly through DeviceIdReader. Otherwise loadIds tries a system reader for one
 * brand, then the MdidSdkHelper SDK with a proxy listener, then DeviceInfoHelper with the callback
 * field, and any of these may fill the cache. setContext must run first, because every lookup
 * passes the stored context, which is null until then.
 */
package com.vivo.mobilead.deviceid;

import strings.StringDecoder;
import strings.StringUnscrambler;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.deviceid.system.SysIdReader;
import com.vivo.mobilead.device.util.DeviceInfoHelper;
import com.vivo.mobilead.device.util.IdCallback;
import com.vivo.mobilead.provider.DeviceIdReader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import logging.AppLogger;

public class DeviceIdProvider {

    /**
     * Written only by the callback: true after an id arrives, false after an error.
     */
    private boolean idReady;
    private Context context;
    private static volatile DeviceIdProvider instance;
    /**
     * The value -1 means not yet resolved; it stays -1 on non-vendor devices, so each
     * getSupplierType call checks again.
     */
    private int supplierType = -1;
    /**
     * Set when loadIds starts and not reset in this class, so later calls to loadIds return at
     * once.
     */
    private volatile boolean loading = false;
    private String oaid;
    private String vaid;
    /**
     * Receives the result of DeviceInfoHelper.loadId, which may replace oaid after loadIds has
     * returned.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onIdReceived(String oaid) {
            idReady = true;
            DeviceIdProvider.this.oaid = oaid;
        }

        @Override
        public void onError(Exception e) {
            idReady = false;
        }
    };

    private DeviceIdProvider() {

    }

    /**
     * Keeps the given context itself, not its application context; a null context, or one without
     * an application context, leaves the previous value.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    /**
     * Compares the lower-cased manufacturer with two fixed names, one by containment and one by
     * prefix; an empty manufacturer gives false.
     */
    private static boolean isVendorDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 126))
                || manufacturer.toLowerCase().startsWith(StringUnscrambler.decode(new byte[]{}, 160));
    }

    /**
     * On vendor devices the value is read synchronously; otherwise loadIds runs and the current
     * cache is returned, which can still be null on the first call.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isVendorDevice()) {
                oaid = DeviceIdReader.readOaid(context);
            } else {
                loadIds(context);
            }
        }
        return oaid;
    }

    /**
     * vaid is filled only by the vendor read or by the SDK listener, because the callback sets
     * only oaid.
     */
    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isVendorDevice()) {
                vaid = DeviceIdReader.readVaid(context);
            } else {
                loadIds(context);
            }
        }
        return vaid;
    }

    /**
     * Maps the supplier code to 1 or 0 for two known names, and to 2 for any other code or for any
     * exception.
     */
    private int resolveSupplierType(Context context) {
        try {
            String vendorName = DeviceIdReader.readSupplierCode(context);
            if (StringDecoder.decode(new byte[]{}, 13).equals(vendorName)) {
                return 1;
            } else if (StringUnscrambler.decode(new byte[]{}, 30).equals(vendorName)) {
                return 0;
            } else {
                return 2;
            }
        } catch (Exception exception) {
            return 2;
        }
    }

    /**
     * Double-checked locking, which relies on instance being volatile so that other threads never
     * see a partly built object.
     */
    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider();
                }
            }
        }
        return instance;
    }

    private static boolean isTargetBrand() {
        String brand = Build.BRAND;
        return StringDecoder.decode(new byte[]{}, 97).equalsIgnoreCase(brand);
    }

    /**
     * For example, on a non-vendor device this always returns -1.
     */
    public int getSupplierType() {
        if (supplierType == -1) {
            if (isVendorDevice()) {
                supplierType = resolveSupplierType(context);
            }
        }
        return supplierType;
    }

    public void loadIds(final Context context) {
        if (loading) {
            return;
        }
        try {
            loading = true;
            // On API 23 the method leaves after loading is already set, so no later call retries.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                return;
            }
            if (isTargetBrand()) {
                try {
                    // Throws if the class is absent; the catch then lets the SDK path below run.
                    Class.forName(StringDecoder.decode(new byte[]{}, 2));
                    oaid = SysIdReader.getOaid(context);
                } catch (Throwable throwable) {
                    // fall back to the MSA SDK below
                }
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }
            try {
                // If any of the three classes is missing, InitSdk is skipped and the failure is
                // logged.
                Class.forName(StringUnscrambler.decode(new byte[]{}, 207));
                Class.forName(StringUnscrambler.decode(new byte[]{}, 66));
                Class.forName(StringDecoder.decode(new byte[]{}, 154));
                // A dynamic proxy handles every listener method the same way, by taking the
                // supplier from the arguments.
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class},
                        new InvocationHandler() {
                            private void handleSupplier(Object obj) {
                                if (obj instanceof IdSupplier) {
                                    IdSupplier supplier = (IdSupplier) obj;
                                    try {
                                        oaid = supplier.getOAID();
                                        vaid = supplier.getVAID();
                                    } catch (Throwable e) {
                                        //Ignore
                                    }
                                }
                            }

                            @Override
                            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                                // the supplier is the only or the second argument, depending on the SDK version
                                if (objects != null) {
                                    if (objects.length == 1) {
                                        handleSupplier(objects[0]);
                                    } else if (objects.length == 2) {
                                        handleSupplier(objects[1]);
                                    }
                                }
                                return null;
                            }
                        }));
            } catch (Throwable t) {
                AppLogger.log(StringUnscrambler.decode(new byte[]{}, 218), StringUnscrambler.decode(new byte[]{}, 159));
            }
            // Runs whatever the SDK path did, so its callback may later overwrite oaid.
            DeviceInfoHelper.loadId(context, callback);
        } catch (Exception e) {
        }
    }
}
