/*
 * Lists every sensor the device reports as its type number, a decoded separator and its vendor
 * name, using the context held in AppContextHolder.
 */
package com.vivo.mobilead.antifraud.device;

import strings.StringDecoder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SensorListCollector {

    public static List<String> getSensorDescriptions() {
        List<String> result = new ArrayList<>();
        try {
            Context ctx = AppContextHolder.context;
            if (ctx != null) {
                SensorManager sm = (SensorManager) ctx.getSystemService(StringDecoder.decrypt2(new byte[]{}, 128));
                // -1 is Sensor.TYPE_ALL, so sensors of every type are returned.
                List<Sensor> sensors = sm.getSensorList(-1);
                for (Sensor s : sensors) {
                    result.add(String.valueOf(s.getType()) + StringDecoder.decrypt2(new byte[]{}, 164) + s.getVendor());
                }
            }
        } catch (Exception e) {
        }
        // Empty when the context is null or the service lookup throws; entries added before a
        // failure are kept.
        return result;
    }
}
