package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * A load is over: its task leaves the table of loads in progress.
 */
class Finish extends SafeRunnable {
    private final LoadRunnable runnable;

    Finish(LoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safelyRun() {
        ImageLoader.getTasks().remove(runnable.url);
    }
}
