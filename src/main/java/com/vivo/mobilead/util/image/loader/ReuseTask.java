package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * The url is already being loaded: the new callback joins that load; when it has just finished, the
 * load runs again for this callback.
 */
class ReuseTask extends SafeRunnable {
    private final LoadRunnable runnable;

    ReuseTask(LoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safelyRun() {
        ImageLoadTask task = ImageLoader.getTasks().get(runnable.url);
        if (task != null) {
            task.addCallback(runnable.callback);
        } else {
            runnable.imageLoader.load(runnable.url, runnable.callback);
        }
    }
}
