/*
 * Main-looper Handler that drives timed work for an AdSdk owner: periodic and one-off statistics
 * flushes, and a countdown of the owner's keyTime that sets its key flags at zero. It reads and
 * writes the owner's fields directly. Each case cancels or reschedules through owner.mHandler, not
 * through this handler.
 */
package com.game.sdk;

import support.Logger;

import strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ads.manager.AdManager3;

// 0: flushes every 30 seconds, 2: flushes once, 3: counts the key time down once per second.
public class KeyTimerHandler extends Handler {
    public final AdSdk owner;

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Removing any pending code 0 first keeps just one 30000 ms flush queued, even if
                // 0 was also sent from elsewhere.
                owner.mHandler.removeMessages(0);
                AdManager3.getDefault().flushStatistics();
                owner.mHandler.sendEmptyMessageDelayed(0, 30000);
                break;
            default:
                break;
            case 2:
                // Clearing pending code 2 merges repeated one-off requests into this single flush.
                owner.mHandler.removeMessages(2);
                AdManager3.getDefault().flushStatistics();
                break;
            case 3:
                // Clearing pending code 3 keeps a single countdown chain; for example, keyTime 3
                // ticks to 2, then 1, then 0, and then the chain stops.
                owner.mHandler.removeMessages(3);
                owner.keyTime--;
                Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 51), StringDecoderB.decrypt(new byte[]{}, 9) + owner.keyTime + StringDecoderB.decrypt(new byte[]{}, 80) + owner.keyEnabled);
                if (owner.keyTime <= 0) {
                    // keyTime is clamped to zero in case it started at or below zero, and then the
                    // key is marked as reached and enabled.
                    owner.keyTime = 0;
                    owner.isKey = true;
                    owner.keyEnabled = true;
                } else {
                    owner.mHandler.sendEmptyMessageDelayed(3, 1000);
                }
                break;
        }
    }

    public KeyTimerHandler(AdSdk owner) {
        // Bound to the main looper, so every case, including the owner field updates, runs on the
        // UI thread.
        super(Looper.getMainLooper());
        this.owner = owner;
    }
}
