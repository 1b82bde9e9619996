/*
 * Runs the SDK's environment checks through a lazily created singleton. runChecks verifies
 * declared permissions first, then a proxy activity through ManifestChecker, then an integer
 * manifest metadata value. Each failing check throws IllegalStateException, which stops the checks
 * after it.
 */
package com.vivo.mobilead.util.permission;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.Logger;

public class SdkEnvironmentChecker {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance. The
     * second null test inside the lock stops two threads from each creating one.
     */
    private static volatile SdkEnvironmentChecker instance;
    private SdkEnvironmentChecker(){}

    public static SdkEnvironmentChecker getInstance(){
        if (instance == null){
            synchronized (SdkEnvironmentChecker.class){
                if (instance == null){
                    instance = new SdkEnvironmentChecker();
                }
            }
        }
        return instance;
    }

    private void checkMetaData(Context context) {
        boolean key_is_null = false;
        int key = -1;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getInt returns 0 when the bundle lacks the key. A null metaData bundle or a failed
            // package lookup throws into the catch block and marks the key as absent.
            key = info.metaData.getInt(StringDecoder.decrypt(new byte[]{}, 86), 0);
            Logger.log(StringDecoder.decrypt(new byte[]{}, 227),
                    StringDecoder.decrypt(new byte[]{}, 135) + key);
        } catch (Exception e) {
            key_is_null = true;
            Logger.log(StringDecoder.decrypt(new byte[]{}, 49),
                    StringDecoderB.decrypt(new byte[]{}, 215));
        }


        // Only a value that was read successfully and differs from 6244 fails. A missing bundle
        // therefore passes, while a bundle without this key yields 0 and throws.
        boolean not_intact = !key_is_null && (key != 6244);
        if (not_intact) {
            Logger.log(StringDecoder.decrypt(new byte[]{}, 207),
                    StringDecoderB.decrypt(new byte[]{}, 227));
            throw new IllegalStateException(StringDecoder.decrypt(new byte[]{}, 105));
        }
    }

    public void runChecks(Context context){
        checkPermissions(context);
        checkProxyActivity(context);
        checkMetaData(context);
    }

    public boolean checkProxyActivity(Context context){
        // checkActivity returns true or throws, so this method never returns false.
        return ManifestChecker.checkActivity(context, StringDecoderB.decrypt(new byte[]{}, 69));
    }

    public void checkPermissions(Context context){
        ManifestChecker.checkPermissions(context);
    }
}
