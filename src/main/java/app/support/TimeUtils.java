/*
 * Keeps a clock tied to a network time source. syncTime queries hosts in order on a pool thread
 * and records a server time together with the elapsedRealtime at that moment. getServerDate then
 * adds the time elapsed since that point, and until a sync succeeds it falls back to device time.
 */
package app.support;

import android.os.SystemClock;

import java.util.Date;

import stringtable.StringDecoder;
import app.tasks.ThreadPool;

public class TimeUtils {
    public static String TAG = "DNTimeUtils";
    public static TimeUtils instance = null;
    /**
     * syncTime tries these in order; with none listed, no request is made and synced stays false.
     */
    public String[] hosts = new String[]{
    };

    public long serverTimeBase;
    public long elapsedBase;
    public boolean synced = false;

    public static TimeUtils getInstance() {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    public Date getServerDate() {
        long elapsed = SystemClock.elapsedRealtime();
        // elapsedBase stays 0 until a sync succeeds; this expression then comes to about
        // System.currentTimeMillis().
        if (elapsedBase == 0){
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime()  + elapsed);
        }
        // Built on the monotonic clock, so device clock changes after the sync do not move it:
        // with elapsedBase 5000 and elapsed 65000 it returns serverTimeBase plus 60000 ms.
        return new Date(elapsed - elapsedBase + serverTimeBase);
    }

    public long getElapsedRealtime(){
        return SystemClock.elapsedRealtime();
    }

    // Tries each host in turn until one answers, then stores the time base
    public void syncTime() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NtpClient client = new NtpClient();
                boolean success = false;
                for (String host : hosts) {
                    // 30 * 1000, that is 30000, goes in as the second argument; a failed host
                    // leaves success false and the next one is tried.
                    success = client.requestTime(host, 30 * 1000);
                    if (success) {
                        // This value is only logged; the stored base comes from the lines below.
                        long day = (SystemClock.elapsedRealtime() + client.getCorrectedTime() - client.getElapsedRealtime()) / 1000;
                        Logger.logNotice(TAG, StringDecoder.decrypt(new byte[]{}, 47) + day);
                        // Both base values are taken at the same moment so that getServerDate can
                        // measure forward from it.
                        elapsedBase = SystemClock.elapsedRealtime();
                        serverTimeBase = System.currentTimeMillis() + client.getOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }
}
