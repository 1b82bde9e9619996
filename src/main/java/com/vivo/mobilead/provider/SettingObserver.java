/*
 * Forwards content-change notifications to a SettingsManager. Each change posts a lookup for the
 * stored type and setting name, so the manager's handler thread re-queries and refreshes its
 * cached value. If no manager was supplied, the change is only logged as an error.
 */
package com.vivo.mobilead.provider;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.database.ContentObserver;

public class SettingObserver extends ContentObserver {
    private SettingsManager manager;
    private int type;
    private String settingName;

    public SettingObserver(SettingsManager settingsManager, int type, String key) {
        super(null);
        this.manager = settingsManager;
        this.type = type;
        this.settingName = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (this.manager != null) {
            this.manager.postMessage(this.type, this.settingName);
        } else {
            SettingsLogger.logError(
                    StringDecoderB.decrypt(new byte[] {}, 155),
                    StringDecoder.decrypt2(new byte[] {}, 244));
        }
    }
}
