package app.deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.support.HashUtils;
import appcontext.AppContext;

/** The device's Android id, hashed (MD5, hex) so the raw id is not sent; "" when there is none. */
public class DeviceIdManager {
    private static final DeviceIdManager INSTANCE = new DeviceIdManager();
    private String hashedId;

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    @SuppressLint("HardwareIds")
    public synchronized String getHashedId() {
        if (hashedId == null) {
            Context context = AppContext.getInstance().getContext();
            String androidId = context == null ? null
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                return "";
            }
            hashedId = HashUtils.md5(androidId);
        }
        return hashedId;
    }
}
