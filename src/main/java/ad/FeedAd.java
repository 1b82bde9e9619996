/*
 * Feed ad contract that takes raw byte data, attaches to a list container, is laid out by item
 * count and spacing, and can be bound into top, center or bottom containers before being cleared
 * or released.
 */
package ad;

import android.view.ViewGroup;

import callback.AdListener;

import app.ad.listener.AdPlaceholder;

/**
 * feed ad
 */

public interface FeedAd extends AdBase {
    void setListener(AdPlaceholder listener);
    void setAdapter(AdListener adapter);
    void refresh();
    void setData(byte[] param);
    void attachTo(ViewGroup listView);

    void setCount(int count);
    void setSpacing(int spacing);

    void bindTop(ViewGroup container);
    void bindBottom(ViewGroup container);
    void bindCenter(ViewGroup container);

    void clear();
    void release();
}
