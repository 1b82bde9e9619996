/*
 * Picks one IdFetcher implementation by matching substrings against the lowercased device
 * manufacturer, then passes identifier requests to it with a fixed timeout. The choice is made
 * once in the constructor and stored, so getDeviceId repeats no matching. A null context or an
 * unmatched manufacturer leaves no fetcher and yields an empty identifier. A static helper
 * separately reads battery fields from the sticky battery broadcast through an application context
 * held in AppContextHolder.
 */
package com.vivo.mobilead.antifraud.deviceid.reader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdManager {

    /**
     * Milliseconds passed to fetchId on every getDeviceId call; what happens when the time runs
     * out is up to IdFetcher.
     */
    private static final long TIMEOUT_MILLIS = 150;
    private Context context;
    /**
     * Null when the context was null or no manufacturer substring matched; only the constructor
     * assigns it.
     */
    private IdFetcher reader;
    /**
     * Leaves context and reader null, so getDeviceId on such an instance returns an empty string.
     */
    public DeviceIdManager(){}
    public DeviceIdManager(Context context) {
        this.context = context;
        // 根据厂商选择对应的读取实现
        IdFetcher selected;
        // The branches are tested top to bottom and the first match wins, so their order matters
        // when a manufacturer string contains more than one key.
        if (context != null) {
            // Lowercasing makes matching independent of how the build capitalises the
            // manufacturer; toLowerCase here uses the default locale.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecoder.decrypt2(new byte[]{}, 117))) {
                selected = new ServiceIdFetcher(context);
            } else if (manufacturer.contains(StringDecoder.decrypt2(new byte[]{}, 117))) {
                selected = new SettingsIdFetcher(context);
            } else if (manufacturer.contains(StringDecoderB.decrypt(new byte[]{}, 18))) {
                selected = new SystemPropIdFetcher(context);
            } else if (manufacturer.contains(StringDecoderB.decrypt(new byte[]{}, 18))) {
                selected = new CursorIdFetcher(context);
            } else if (manufacturer.contains(StringDecoderB.decrypt(new byte[]{}, 253))) {
                selected = new BundleIdFetcher(context);
            } else if (manufacturer.contains(StringDecoderB.decrypt(new byte[]{}, 63))) {
                selected = new FileIdFetcher(context);
            } else if (manufacturer.contains(StringDecoderB.decrypt(new byte[]{}, 246))) {
                selected = new SharedPrefIdFetcher(context);
            } else if (manufacturer.contains(StringDecoder.decrypt2(new byte[]{}, 121))) {
                selected = new PropertyIdFetcher(context);
            } else if (manufacturer.contains(StringDecoder.decrypt2(new byte[]{}, 234))) {
                selected = new ContentProviderIdReader(context);
            } else if (manufacturer.contains(StringDecoder.decrypt2(new byte[]{}, 103))) {
                selected = new ReflectionIdReader(context);
            } else if (manufacturer.contains(StringDecoderB.decrypt(new byte[]{}, 189))) {
                selected = new ServiceBinderIdReader(context);
            } else {
                selected = null;
            }
        } else {
            selected = null;
        }
        this.reader = selected;
    }

    /**
     * Runs its own manufacturer matching with a separate key set and returns a new fetcher instead
     * of storing it, or null for a null context or no match.
     */
    private IdFetcher selectReader() {
        if(context == null) {
            return null;
        }
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecoderB.decrypt(new byte[]{},181))) {
            return new ServiceIdFetcher(context);
        } else if (manufacturer.contains(StringDecoder.decrypt2(new byte[]{},252))) {
            return new SettingsIdFetcher(context);
        } else if (manufacturer.contains(StringDecoder.decrypt2(new byte[]{},76))) {
            return new SystemPropIdFetcher(context);
        } else if (manufacturer.contains(StringDecoder.decrypt2(new byte[]{},2))) {
            return new CursorIdFetcher(context);
        } else if(manufacturer.contains(StringDecoder.decrypt2(new byte[]{},146))) {
            return new BundleIdFetcher(context);
        } else if (manufacturer.contains(StringDecoderB.decrypt(new byte[]{},208))) {
            return new FileIdFetcher(context);
        } else if (manufacturer.contains(StringDecoderB.decrypt(new byte[]{},102))) {
            return new SharedPrefIdFetcher(context);
        } else if (manufacturer.contains(StringDecoderB.decrypt(new byte[]{},192))) {
            return new PropertyIdFetcher(context);
        } else if(manufacturer.contains(StringDecoder.decrypt2(new byte[]{},51))) {
            return new ContentProviderIdReader(context);
        } else if(manufacturer.contains(StringDecoderB.decrypt(new byte[]{},51))) {
            return new ReflectionIdReader(context);
        }else if(manufacturer.contains(StringDecoder.decrypt2(new byte[]{},16))) {
            return new ServiceBinderIdReader(context);
        }
        return null;
    }

    /**
     * Delegates to the fetcher chosen at construction; empty means none was chosen, otherwise the
     * result is whatever fetchId returns for the timeout.
     */
    public final String getDeviceId() {
        if (reader == null) {
            return "";
        }
        return reader.fetchId(TIMEOUT_MILLIS);
    }

    /**
     * Returns an empty map when no application context is set, five entries on success, and
     * whatever was already put if an exception interrupts the reads.
     */
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> batteryInfo = new HashMap<>();
        Context appContext = AppContextHolder.applicationContext;
        if (appContext == null) {
            return batteryInfo;
        }
        try {
            IntentFilter ifilter = new IntentFilter(StringDecoderB.decrypt(new byte[]{},124));
            // A null receiver subscribes to nothing; for a sticky broadcast the call just returns
            // the last intent sent, or null if none, so there is nothing to unregister.
            Intent batteryStatus = appContext.registerReceiver(null, ifilter);
            if (batteryStatus == null) {
                return batteryInfo;
            }

            int level = batteryStatus.getIntExtra(StringDecoder.decrypt2(new byte[]{},79), 0);
            int status = batteryStatus.getIntExtra(StringDecoderB.decrypt(new byte[]{},174), 0);
            // Scale falls back to 100 and the other fields to 0 when an extra is absent, so a
            // level of 0 can mean an empty battery or a missing value.
            int scale = batteryStatus.getIntExtra(StringDecoderB.decrypt(new byte[]{},233), 100);
            int plugged = batteryStatus.getIntExtra(StringDecoderB.decrypt(new byte[]{},166), 0);
            int health = batteryStatus.getIntExtra(StringDecoderB.decrypt(new byte[]{},181), 0);
            batteryInfo.put(StringDecoder.decrypt2(new byte[]{},145), level);
            batteryInfo.put(StringDecoderB.decrypt(new byte[]{},127), status);
            batteryInfo.put(StringDecoderB.decrypt(new byte[]{},224), scale);
            batteryInfo.put(StringDecoderB.decrypt(new byte[]{},76), plugged);
            batteryInfo.put(StringDecoderB.decrypt(new byte[]{},139), health);
        } catch (Exception e) {
            // 出错时返回已读取的部分
        }
        return batteryInfo;
    }
}
