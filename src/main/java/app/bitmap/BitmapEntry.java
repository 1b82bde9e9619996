/*
 * Holds one bitmap together with its width, height, key and scale, plus a set of weakly referenced
 * listeners that are told when the bitmap changes. Two separate locks are used: the object's own
 * monitor guards the bitmap and size fields, and the listeners set's monitor guards listener
 * changes and notification. Width and height of -1 mean the size is not known yet.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

public class BitmapEntry {
    public Bitmap bitmap;
    /**
     * -1 marks an unknown dimension; hasSize is true only once both width and height are not -1.
     */
    public int height = -1;
    public HashSet<WeakReference<BitmapListener>> listeners;
    public String key;
    public float scale;
    public int width = -1;

    public BitmapEntry(String key, float scale) {
        this.listeners = new HashSet();
        this.key = key;
        this.scale = scale;
    }

    public synchronized int getHeight() {
        return this.height;
    }

    /**
     * A null bitmap leaves the previous width and height in place, so the size can stay known
     * after the bitmap is cleared.
     */
    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
    }

    /**
     * Duplicates are found by comparing each live referent by identity; references whose listener
     * was collected stay in the set until purgeListeners runs.
     */
    public void addListener(BitmapListener listener) {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                if (((WeakReference) it.next()).get() == listener) {
                    return;
                }
            }
            this.listeners.add(new WeakReference(listener));
        }
    }

    public synchronized Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Listeners that have already been collected are skipped, and each callback runs while the
     * listeners lock is held.
     */
    public void notifyListeners(boolean replace) {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                BitmapListener listener = (BitmapListener) ((WeakReference) it.next()).get();
                if (listener != null) {
                    listener.onBitmapUpdated(this.key, this.scale, replace);
                }
            }
        }
    }

    /**
     * After recycling, getBitmap returns null, but width and height keep their last values.
     */
    public synchronized void recycleBitmap() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    /**
     * Rebuilds the set with only the references that are still live and returns their count; for
     * example, three references with one collected listener leave 2.
     */
    public int purgeListeners() {
        int size;
        synchronized (this.listeners) {
            HashSet<WeakReference<BitmapListener>> newSet = new HashSet();
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                WeakReference<BitmapListener> listenerRef = (WeakReference<BitmapListener>) it.next();
                if (listenerRef.get() != null) {
                    newSet.add(listenerRef);
                }
            }
            this.listeners.clear();
            this.listeners.addAll(newSet);
            size = this.listeners.size();
        }
        return size;
    }

    public synchronized int getWidth() {
        return this.width;
    }

    public synchronized boolean hasSize() {
        return (this.width == -1 || this.height == -1) ? false : true;
    }

    public synchronized void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
