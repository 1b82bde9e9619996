// Stand-in for the Tencent ad SDK's native bridge (yaq.gdtadv, a JNI library that can't be had). Value
// queries answer empty ("" / 0 / null); a request with a callback is answered at once with the request
// itself, so the caller's result path runs.
package yaq;

import callback.ResultCallback;

public class gdtadv {
    public static Object getobjresult(int id, int version, Object... args) {
        return "";
    }

    public static int getIresult(int id, int version, Object... args) {
        return 0;
    }

    public static Object getVresult(int id, int version, Object... args) {
        Object request = args.length > 0 ? args[0] : null;
        for (Object arg : args) {
            if (arg instanceof ResultCallback) {
                ((ResultCallback) arg).onResult(request);
            }
        }
        return null;
    }
}
