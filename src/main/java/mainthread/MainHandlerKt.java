package mainthread;

import android.os.Handler;
import android.os.Looper;

/** Holds the handler of the main looper. */
public class MainHandlerKt {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }
}
