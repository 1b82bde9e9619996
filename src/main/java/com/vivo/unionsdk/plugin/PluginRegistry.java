/*
 * Holds one process-wide list of plugins in registration order. PluginLoader fills it through
 * register and then calls startPlugins, which starts each plugin with the given context.
 */
package com.vivo.unionsdk.plugin;

import strings.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private List<Plugin> plugins;

    private PluginRegistry() {
        plugins = new ArrayList<>();
    }

    /**
     * INSTANCE is created when SingletonHolder is first initialized, so every caller gets the same
     * registry.
     */
    public static PluginRegistry getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Nothing checks for duplicates, so a plugin registered twice is started twice.
     */
    public void register(Plugin plugin) {
        plugins.add(plugin);
    }

    public void startPlugins(Context context) {
        for (Plugin plugin : plugins) {
            try {
                plugin.start(context);
            } catch (Throwable e) {
                LOG.e(StringDecoder.decrypt2(new byte[]{}, 219),
                      StringDecoder.decrypt2(new byte[]{}, 125),
                      e);
                CrashReporter.getInstance().report(e, false);
            }
        }
    }

    /**
     * Returns the list field itself, so a caller's changes to it change the registry.
     */
    public List<Plugin> getPlugins() {
        return plugins;
    }

    public static class SingletonHolder {
        private static final PluginRegistry INSTANCE = new PluginRegistry();

        public static PluginRegistry getInstance() {
            return INSTANCE;
        }
    }
}
