// Stand-in for the Android part of EventBus (org.greenrobot:eventbus, an AAR Maven puts on no class path), which
// eventbus-java looks up by this name on Android: logging through android.util.Log and the main Looper as the
// main thread.
package org.greenrobot.eventbus.android;

import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

import java.util.logging.Level;

public class AndroidComponentsImpl extends AndroidComponents {

    public AndroidComponentsImpl() {
        super(new LogLogger(), new MainLooperSupport());
    }

    static class LogLogger implements Logger {
        private static int priority(Level level) {
            int value = level.intValue();
            if (value < Level.INFO.intValue()) {
                return Log.DEBUG;
            } else if (value < Level.WARNING.intValue()) {
                return Log.INFO;
            } else if (value < Level.SEVERE.intValue()) {
                return Log.WARN;
            }
            return Log.ERROR;
        }

        @Override
        public void log(Level level, String msg) {
            Log.println(priority(level), "EventBus", msg);
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            Log.println(priority(level), "EventBus", msg + "\n" + Log.getStackTraceString(th));
        }
    }

    static class MainLooperSupport implements MainThreadSupport {
        @Override
        public boolean isMainThread() {
            return Looper.getMainLooper() == Looper.myLooper();
        }

        @Override
        public Poster createPoster(EventBus eventBus) {
            return new HandlerPoster(eventBus, Looper.getMainLooper());
        }
    }
}
