/*
 * Receives a pair of strings from SdkAgent. When the result counts as valid, it records a
 * timestamp in Prefs and then requests the permissions named in the held list on a pool thread.
 * The list is given at construction and read only inside onPair. Nothing happens if the result is
 * empty, matches either of two rejected values, or the list is empty.
 */
package com.game.sdk;

import app.support.Prefs;
import support.Logger;
import app.support.PermissionHelper;

import strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.startup2.SdkAgent;

import task.BaseTask;
import task.ThreadPool;

import android.text.TextUtils;

import java.util.List;

public class ItemListCallback implements SdkAgent.PairCallback {
    public final SplashManager sdk;
    public final List itemList;

    @Override
    public void onPair(String result, String payload) {
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 30), StringDecoderB.decrypt(new byte[]{}, 21));
        // All three result tests must pass: a null or empty result, or one equal to either decoded
        // constant, skips everything below.
        if (!TextUtils.isEmpty(result) && !TextUtils.equals(result, StringDecoderB.decrypt(new byte[]{}, 62)) && !TextUtils.equals(result, StringDecoderB.decrypt(new byte[]{}, 170))) {
            Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 126), StringDecoder.decrypt2(new byte[]{}, 231) + itemList.size());
            if (itemList.size() > 0) {
                // The timestamp is stored before the request is queued, whatever the outcome of
                // that request.
                Prefs.putLong(StringDecoderB.decrypt(new byte[]{}, 18), System.currentTimeMillis());
                // requestPermissions takes a String array, so the list is copied into an array of
                // exactly its size, which toArray then fills in place.
                String[] names = new String[itemList.size()];
                itemList.toArray(names);
                Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 188), StringDecoderB.decrypt(new byte[]{}, 0) + names.length);
                // The request runs on a ThreadPool task, and the current activity is looked up
                // when the task runs, not when the callback fires.
                ThreadPool.getInstance().execute(new BaseTask() {
                    @Override
                    public void doWork() {
                        PermissionHelper.requestPermissions(SdkAgent.getInstance().getCurrentActivity(), names);
                    }
                });
            }
        }
    }

    public ItemListCallback(SplashManager sdk, List itemList) {
        this.sdk = sdk;
        this.itemList = itemList;
    }
}
