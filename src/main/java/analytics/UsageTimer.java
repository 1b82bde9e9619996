/*
 * Accumulates elapsed time in whole seconds, measured on the uptime clock, into an in-memory total
 * and three persisted totals. The persisted totals are all time, the current calendar day, and the
 * first 24 hours after a stored timestamp. start opens a segment, and updateDuration folds the
 * seconds since segmentStart into the totals, then restarts the segment. Before the first fold,
 * checkDay loads the stored totals and rolls the day total over if the date changed.
 * resetDayChecked makes the next update load them again.
 */
package analytics;

import app.support.Prefs;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import com.device.info.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UsageTimer {
    /**
     * Kept in memory only; nothing writes it to Prefs.
     */
    public long totalDuration;
    /**
     * Stays 0 until start runs, and updateDuration adds nothing while it is 0.
     */
    public long segmentStart;
    public boolean tracking;

    public long storedTotal;
    public long recentDuration;
    public long dayTotal;
    public boolean dayChecked;

    public void start() {
        segmentStart = DeviceInfo.getUptimeMillis();
        tracking = true;
    }

    public void stop() {
        // Time is folded in only if a segment is active; the flag is cleared either way.
        if (tracking) {
            updateDuration();
        }
        tracking = false;
    }

    public void resume() {
        // Leaves segmentStart unchanged, so the next update measures from the last recorded
        // segment start.
        tracking = true;
    }

    public void updateDuration() {
        if (!dayChecked) {
            checkDay();
        }
        if (segmentStart > 0) {
            long now = DeviceInfo.getUptimeMillis();
            // Integer division truncates; a 2500 ms segment adds 2 s, and the 500 ms remainder is
            // lost because segmentStart is reset below.
            long delta = (now - segmentStart) / 1000;
            if (delta > 0) {
                totalDuration += delta;
                storedTotal += delta;
                Prefs.putLong(StringDecoderB.decode(new byte[]{}, 162), storedTotal);
                // Adds to the day total only while the stored date matches today; checkDay is what
                // writes that date.
                if (isToday()) {
                    dayTotal += delta;
                    Prefs.putLong(StringDecoder.decrypt2(new byte[]{}, 251), dayTotal);
                }
                if (isRecent()) {
                    recentDuration += delta;
                    Prefs.putLong(StringDecoderB.decode(new byte[]{}, 89), recentDuration);
                }
            }
            segmentStart = DeviceInfo.getUptimeMillis();
        }
    }

    public boolean isRecent() {
        long installTime = Prefs.getLong(StringDecoderB.decode(new byte[]{}, 67), 0L);
        long elapsed = System.currentTimeMillis() - installTime;
        // 86400000 ms is 24 hours. A missing timestamp defaults to 0, which gives a huge elapsed
        // value and so false; a future timestamp is also false.
        return elapsed > 0 && elapsed <= 86400000L;
    }

    public boolean isToday() {
        String storedDate = Prefs.getString(StringDecoder.decrypt2(new byte[]{}, 241), "");
        String today = todayDate();
        return storedDate.equals(today);
    }

    public final String todayDate() {
        // SimpleDateFormat uses the device's default time zone, so day boundaries follow it.
        return new SimpleDateFormat(StringDecoderB.decode(new byte[]{}, 50), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    // Loads the stored totals; on a new day the day total starts again from 0 under today's date
    public void checkDay() {
        storedTotal = Prefs.getLong(StringDecoderB.decode(new byte[]{}, 162), 0L);
        recentDuration = Prefs.getLong(StringDecoderB.decode(new byte[]{}, 89), 0L);
        if (isToday()) {
            dayTotal = Prefs.getLong(StringDecoder.decrypt2(new byte[]{}, 251), 0L);
        } else {
            dayTotal = 0;
            Prefs.putLong(StringDecoder.decrypt2(new byte[]{}, 251), 0L);
            Prefs.putString(StringDecoder.decrypt2(new byte[]{}, 241), todayDate());
        }
        // Prevents updateDuration from reloading on every call until resetDayChecked clears the
        // flag.
        dayChecked = true;
    }

    public void resetDayChecked() {
        dayChecked = false;
    }
}
