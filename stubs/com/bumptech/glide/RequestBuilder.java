// Stand-in for Glide's RequestBuilder (see Glide.java): a model is a resource id, a URL or a file path.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<T> {
    private static final ExecutorService loader = Executors.newCachedThreadPool();
    private final Context context;
    private Object model;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    /**
     * Unlike Glide, nothing is cached, there is no main-thread check, and an earlier load into the
     * same view is not cancelled, so a slower earlier download can land after a later one; a
     * failed decode leaves the view as it was, with no error drawable.
     */
    public void into(final ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode();
                if (bitmap != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    public FutureTarget<Bitmap> submit() {
        FutureTarget<Bitmap> target = new FutureTarget<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap bitmap = decode();
                if (bitmap == null) {
                    throw new IllegalStateException("cannot load " + model);
                }
                return bitmap;
            }
        });
        loader.execute(target);
        return target;
    }

    /**
     * Decodes at full size with no downsampling to the target view, unlike Glide; any exception,
     * network errors included, ends as null.
     */
    private Bitmap decode() {
        try {
            if (model instanceof Integer) {
                return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            }
            String source = String.valueOf(model);
            if (source.startsWith("http://") || source.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            }
            return BitmapFactory.decodeFile(source);
        } catch (Exception e) {
            return null;
        }
    }
}
