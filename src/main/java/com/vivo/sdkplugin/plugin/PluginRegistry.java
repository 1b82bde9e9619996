/*
 * Keeps a process-wide singleton that maps account ids to PluginInfo entries and package names to
 * account ids. init stores the application context once. register needs that context, because it
 * records entries only when the given package name matches the context's own package. Lookups by
 * id or by package read these maps. unregister removes only the package mapping and leaves the
 * entries by id.
 */
package com.vivo.sdkplugin.plugin;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginRegistry {
  private Context context;
  private static PluginRegistry instance = null;
  private HashMap<String, String> packageIds = new HashMap<>();
  private HashMap<String, PluginInfo> pluginsById = new HashMap<>();
  private String currentPackage;

  private PluginRegistry() {
  }

  /**
   * Created lazily under the class lock, so concurrent first calls share one instance.
   */
  public static synchronized PluginRegistry getInstance() {
    if (instance == null) {
      instance = new PluginRegistry();
    }

    return instance;
  }

  public PluginInfo getPluginById(String id) {
    return this.pluginsById.get(id);
  }

  public String getCurrentPackage() {
    return currentPackage;
  }

  /**
   * Later calls are ignored. Must run before register, which dereferences the stored context.
   */
  public void init(Context context) {
    if (this.context != null) {
      return;
    } else {
      this.context = context.getApplicationContext();
    }
  }

  /**
   * Both entries are keyed by their own account id, and the package maps to the first entry's id.
   * A null second entry is skipped; the first must be non-null.
   */
  public void register(String packageName, PluginInfo pluginInfo, PluginInfo pluginInfo2) {
    String info = StringDecoderB.decode(new byte[]{}, 8) + packageName + StringDecoderB.decode(new byte[]{}, 115) + this.context.getPackageName();
    LOG.i(StringDecoder.decrypt2(new byte[]{}, 139), info);
    if (this.context.getPackageName().equals(packageName)) {
      synchronized (this.pluginsById) {
        this.pluginsById.put(pluginInfo.getAccountId(), pluginInfo);
        if (pluginInfo2 != null) {
          this.pluginsById.put(pluginInfo2.getAccountId(), pluginInfo2);
        }
      }

      this.packageIds.put(packageName, pluginInfo.getAccountId());
    }
  }

  public void unregister(String packageName, int level) {
    this.packageIds.remove(packageName);
  }

  /**
   * Returns null for an empty name, when no package is registered, or when the package has no id.
   */
  public PluginInfo findPluginByPackage(String packageName) {
    if (!TextUtils.isEmpty(packageName) && this.packageIds.size() > 0) {
      String id = this.packageIds.get(packageName);
      if (TextUtils.isEmpty(id)) {
        return null;
      } else {
        return this.pluginsById.get(id);
      }
    } else {
      return null;
    }
  }

  public void setCurrentPackage(String packageName) {
    this.currentPackage = packageName;
  }
}
