/*
 * Singleton entry point for loading images. An empty URL gets an error callback on the thread
 * pool, and any other URL goes to a LoadRunnable on the task executor. The static tasks map holds
 * in-flight ImageLoadTask objects keyed by URL. The private handler thread runs the follow-up
 * runnables that LoadRunnable posts.
 */
package com.vivo.mobilead.util.image.loader;

import strings.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.image.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

    /**
     * Static, so it is shared regardless of instance. LoadRunnable reads and writes its entries by
     * URL.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<>();
    private HandlerThread thread;
    private Handler handler;

    private ImageLoader() {
        // The thread is started before the Handler is built, because its looper only exists after
        // start.
        thread = new HandlerThread(StringDecoder.decrypt(new byte[]{}, 26));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private static volatile ImageLoader instance;

    public static ConcurrentHashMap<String, ImageLoadTask> getTasks() {
        return tasks;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {

            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    /**
     * Static accessor so package classes can post to the loader's handler thread.
     */
    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }


    public void load(String url) {
        load(url, null);
    }

    public void load(String url, final ImageCallback callback) {
        // An empty URL reports code 40219 from a pool thread, so the callback runs off the
        // caller's thread. With no callback, nothing happens.
        if (TextUtils.isEmpty(url)) {
            ThreadPool.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(StringDecoder.decrypt(new byte[]{}, 248), 40219));
                    }
                }
            });
        } else {

            TaskExecutor.execute(new LoadRunnable(this, url, callback));
        }
    }

}
