/*
 * Process-wide logging front end that sends each message to an optional external listener and to a
 * built-in LogPrinter. The singleton is created with double-checked locking on a volatile field
 * guarded by a static ReentrantLock. The listener always receives the message unchanged, while the
 * printer gets only non-empty messages, with long ones split into pieces. Debug and whitelist
 * settings are passed on to the printer.
 */
package log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {

    /**
     * The printer branch is skipped if this is set to null, while the listener still receives
     * messages.
     */
    public LogPrinter printer = new LogPrinter();
    public LogListener listener;
    public volatile static LogManager instance;
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check inside the lock stops two threads from each creating one.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public void log(int priority, String tag, String msg, Throwable t) {
        // The listener gets the whole message, including the empty or null messages that the
        // printer branch skips.
        if (listener != null) {
            listener.print(priority, tag, msg, t);
        }

        if (printer != null && !TextUtils.isEmpty(msg)) {
            // The message is split into floor(length/3000) pieces, and the last piece takes all
            // the remaining text, so each piece runs from 3000 to 5999 characters. For example,
            // 7500 characters give pieces of 3000 and 4500, while 2999 characters are printed
            // whole.
            int segmentSize = 3000;
            long size = msg.length();
            if (size / segmentSize >= 1) {
                int segmentCount = (int) (size / segmentSize);
                for (int i = 0; i < segmentCount; i++) {
                    String segment;
                    if (i == segmentCount - 1) {
                        segment = msg.substring(segmentSize * i);
                    } else {
                        segment = msg.substring(segmentSize * i, (i + 1) * segmentSize);
                    }

                    printer.print(priority, tag, segment, t);
                }
            } else {
                printer.print(priority, tag, msg, t);
            }
        }
    }

    public void setDebugEnabled(boolean debugEnable) {
        if (printer != null) {
            printer.setDebugEnabled(debugEnable);
        }
    }

    /**
     * The whitelist is static on LogPrinter, so it applies to every printer, not just this
     * manager's.
     */
    public void addWhitelist(List<String> whitelist) {
        LogPrinter.addWhitelist(whitelist);
    }
}
