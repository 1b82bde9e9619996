/*
 * Turns meta-data entries into plugins. Each entry whose key passes a prefix check names a class,
 * which is loaded by reflection, built with its no-argument constructor, cast to Plugin and added
 * to the shared PluginRegistry. After every entry has been tried, the registry starts whatever was
 * registered.
 */
package com.vivo.unionsdk.plugin;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PluginLoader {

    // Registers the plugin classes named by matching meta-data entries, then starts them all.
    public static void loadPlugins(Context context, Map<String, String> metaData) {
        for (String key : metaData.keySet()) {
            // Entries with an empty key, or a key without the expected prefix, are skipped, so
            // unrelated meta-data is ignored.
            if (TextUtils.isEmpty(key) || !key.startsWith(StringDecoderB.decrypt2(new byte[]{}, 123))) continue;
            String className = metaData.get(key);
            if (TextUtils.isEmpty(className)) continue;

            try {
                Class<?> clazz = Class.forName(className);
                Plugin plugin = (Plugin) clazz.newInstance();
                PluginRegistry.getInstance().register(plugin);
            } catch (Exception e) {
                String msg = StringDecoderB.decrypt2(new byte[]{}, 59) + className + StringDecoder.decrypt2(new byte[]{}, 158);
                LOG.e(StringDecoderB.decrypt2(new byte[]{}, 128), msg, e);
                CrashReporter.getInstance().report(e, false);
            }
        }

        PluginRegistry.getInstance().startPlugins(context);
    }
}
