/*
 * Holds one shared set of counters that turns ad events into analytics reports. trackEvent and
 * recordDismiss both write into a 16-slot ring of outcomes under the slots lock. When six or more
 * tracked outcomes are in the ring at once, a blocked report is sent and the ring resets.
 * trackEvent also advances the counters that reportState turns into milestone reports, and it
 * watches for bursts of events. checkRateLimit separately counts calls per minute, and every
 * report goes through reportEvent.
 */
package com.ads.manager;

import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.milevio.StatsReporter;
import com.device.info.DeviceInfo;

import app.startup2.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import base.SingletonBase;

public class StatsTracker extends SingletonBase {

    public static final StatsTracker instance = new StatsTracker();

    // ring of the last 16 events: 1 = dismissed, 2 = tracked
    public final int[] slots = new int[16];
    /**
     * Grows only when trackEvent sees one fixed event name; reportState reports when it equals 10,
     * 20 or 30.
     */
    public int hitCount;
    /**
     * Total entries written to the ring since the last reset; modulo 16 it selects the next slot,
     * so entry 17 overwrites slot 0.
     */
    public int callCount;
    /**
     * Incremented on every trackEvent call, including names that isSafe rejects.
     */
    public int state;
    /**
     * Calls counted in the current checkRateLimit window, which starts at windowStart in uptime
     * milliseconds.
     */
    public int windowCount;
    public long windowStart;
    /**
     * Equals the number of slots currently holding 2; both ring writers adjust it whenever they
     * overwrite a slot.
     */
    public int failCount;
    /**
     * Holds up to nine uptime readings for burst detection in trackEvent.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    public static StatsTracker getInstance() {
        return instance;
    }

    /**
     * Writes a dismissal into the next slot. If that slot held a tracked entry, failCount drops by
     * one so it still counts the 2s. For example, with callCount 17, slot 1 is overwritten.
     */
    public void recordDismiss(String eventName) {
        if (!isSafe(eventName)) return;
        synchronized (slots) {
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 82), StringDecoder.decrypt2(new byte[]{88, 122, 66, 101, 78, 48, 77, 115, 88, 103, 49, 108, 67, 110, 49, 100, 102, 86, 48, 43, 85, 106, 116, 89, 77, 51, 73, 99, 101, 67, 116, 68, 76, 70, 115, 89, 100, 119, 74, 115, 71, 71, 116, 76, 100, 108, 89, 61, 10}, 50) + callCount + StringDecoder.decrypt2(new byte[]{}, 208) + failCount);
            int count = callCount;
            int slotIndex = count % 16;
            int[] ring = slots;
            if (ring[slotIndex] == 2) {
                failCount--;
            }
            ring[count % 16] = 1;
            callCount = count + 1;
        }
    }

    /**
     * A window older than 60 seconds, or one whose start lies after the current uptime, restarts
     * the window. The 101st call in one window resets it and sends the flush report.
     */
    public void checkRateLimit(String eventName) {
        if (!isSafe(eventName)) return;
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 195), StringDecoder.decrypt2(new byte[]{}, 198) + windowCount + StringDecoderB.decrypt2(new byte[]{}, 21) + windowStart);
        long elapsed = DeviceInfo.getUptimeMillis() - windowStart;
        if (elapsed > 60000 || elapsed < 0) {
            windowStart = DeviceInfo.getUptimeMillis();
            windowCount = 0;
        }
        int newCount = windowCount + 1;
        windowCount = newCount;
        if (newCount > 100) {
            windowStart = DeviceInfo.getUptimeMillis();
            windowCount = 0;
            flushReports();
        }
    }

    public final void flushReports() {
        report(StringDecoderB.decrypt2(new byte[]{}, 106));
        Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 107), StringDecoderB.decrypt2(new byte[]{}, 249));
    }

    /**
     * Reports fire only when a counter lands exactly on a milestone. state passes each milestone
     * once, but hitCount can stay at 10, 20 or 30, and then every trackEvent call repeats that
     * report.
     */
    public void reportState() {
        String event;
        int currentState = this.state;
        if (currentState == 20) {
            event = StringDecoderB.decrypt2(new byte[]{}, 229);
        } else if (currentState == 30) {
            event = StringDecoder.decrypt2(new byte[]{}, 44);
        } else if (currentState == 40) {
            event = StringDecoderB.decrypt2(new byte[]{}, 43);
        } else {
            event = currentState == 50 ? StringDecoder.decrypt2(new byte[]{}, 13) : null;
        }
        if (event != null) {
            report(event);
        }

        String hitEvent;
        int hits = this.hitCount;
        if (hits == 10) {
            hitEvent = StringDecoder.decrypt2(new byte[]{}, 57);
        } else if (hits == 20) {
            hitEvent = StringDecoder.decrypt2(new byte[]{}, 134);
        } else if (hits == 30) {
            hitEvent = StringDecoderB.decrypt2(new byte[]{}, 42);
        } else {
            return;
        }
        report(hitEvent);
    }

    /**
     * eventName is dereferenced before isSafe runs, so a null name throws here instead of being
     * filtered.
     */
    public void trackEvent(String eventName) {
        this.state++;
        if (eventName.equals(StringDecoder.decrypt2(new byte[]{}, 246))) {
            this.hitCount++;
        }
        // Nine calls fill the list. On the tenth, if the oldest reading is at most 180 ms old, the
        // list empties and a burst report fires. Otherwise the window slides: the oldest reading
        // is dropped and now is appended.
        if (this.timestamps.size() < 9) {
            this.timestamps.add(Long.valueOf(DeviceInfo.getUptimeMillis()));
        } else if (this.timestamps.size() == 9) {
            if ((DeviceInfo.getUptimeMillis() - this.timestamps.get(0).longValue()) <= 180) {
                this.timestamps.clear();
                report(StringDecoderB.decrypt2(new byte[]{}, 94));
            } else {
                this.timestamps.remove(0);
                this.timestamps.add(Long.valueOf(DeviceInfo.getUptimeMillis()));
            }
        }
        // Runs before the isSafe filter, so rejected names still reach the milestone checks.
        reportState();
        if (!isSafe(eventName)) {
            return;
        }
        synchronized (this.slots) {
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 171), StringDecoder.decrypt2(new byte[]{}, 43) + this.callCount + StringDecoder.decrypt2(new byte[]{}, 13) + this.failCount);
            int count = this.callCount;
            int slotIndex = count % 16;
            if (this.slots[slotIndex] != 2) {
                this.failCount++;
            }
            this.slots[count % 16] = 2;
            this.callCount = count + 1;
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 169), StringDecoderB.decrypt2(new byte[]{}, 73) + this.callCount + StringDecoderB.decrypt2(new byte[]{}, 57) + this.failCount);
            // Copying a fresh zero array clears the ring in place, keeping the final slots array
            // that also serves as the lock.
            if (this.failCount >= 6) {
                reportBlocked();
                this.callCount = 0;
                this.failCount = 0;
                System.arraycopy(new int[16], 0, this.slots, 0, 16);
            }
        }
    }

    /**
     * Rejects null or empty names, and names whose lower-cased form contains any of three fixed
     * substrings.
     */
    public final boolean isSafe(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        String lowerName = eventName.toLowerCase();
        return !lowerName.contains(StringDecoder.decrypt2(new byte[]{}, 252)) && !lowerName.contains(StringDecoderB.decrypt2(new byte[]{}, 210)) && !lowerName.contains(StringDecoderB.decrypt2(new byte[]{}, 165));
    }

    public final void reportBlocked() {
        report(StringDecoderB.decrypt2(new byte[]{}, 152));
        Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 18), StringDecoder.decrypt2(new byte[]{}, 64));
    }

    /**
     * Each event goes to EventTracker, then to StatsReporter with the parameters copied into an
     * Object-valued map, which is empty when there are none. Exceptions from StatsReporter are
     * swallowed; those from EventTracker reach the caller.
     */
    public void reportEvent(String eventName, Map<String, String> parameters) {
        if (parameters != null) {
            EventTracker.track(eventName, parameters);
        } else {
            EventTracker.trackName(eventName);
        }

        try {
            Map<String, Object> objectParams = new HashMap<>();
            if (parameters != null) {
                objectParams.putAll(parameters);
            }
            StatsReporter.trackEventWithParams(eventName, objectParams);
        } catch (Exception ignored) {
        }
    }
    public void report(String eventName) {
        this.reportEvent(eventName, null);
    }

    /**
     * Sends one fixed event name with the caller's parameters, then logs.
     */
    public void reportSummary(Map<String, String> params) {
        reportEvent(StringDecoder.decrypt2(new byte[]{}, 159), params);
        Logger.logInfo(StringDecoderB.decrypt2(new byte[]{}, 34), StringDecoderB.decrypt2(new byte[]{}, 59));
    }
}
