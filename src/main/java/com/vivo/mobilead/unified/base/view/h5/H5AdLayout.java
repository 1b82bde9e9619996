/*
 * Builds one set of overlay views (a white backdrop, an ad web view, a tag view and an action
 * button) and places them into a caller's RelativeLayout. The views are created once in the
 * constructor and reused across attach and detach cycles. loadH5 binds ad data to the web view,
 * but the page itself is loaded by attachTo when the web view is first added. pause, resume,
 * setFrom and destroy pass through to the web view.
 */
package com.vivo.mobilead.unified.base.view.h5;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class H5AdLayout {
    private View backgroundView;
    private AdWebView h5View;
    private TextView actionButton;
    private AdTagView tagView;
    /**
     * Field initializers run before the constructor body, so this label is ready when initViews
     * applies it. Changing the field later does not update the button.
     */
    private String buttonText = StringDecoder.decode(new byte[]{}, 175);

    public H5AdLayout(Context context) {
        initViews(context);
    }

    /**
     * Only builds the views and their RelativeLayout params; nothing is added to a parent here.
     * Orientation is read once at this point, so margins do not follow a later rotation.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(bgLayoutParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        h5View = new AdWebView(context);
        h5View.setLayoutParams(layoutParams);

        actionButton = new TextView(context);
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 127)));
        drawable.setStroke(1, Color.parseColor(StringDecoderB.decode(new byte[]{}, 9)));
        drawable.setCornerRadius(DensityUtils.dp2px(context, 12.67f));

        actionButton.setText(buttonText);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 220)));
        actionButton.setBackground(drawable);

        // Fixed 54.67 x 25.33 dp button, pinned to the parent's top-right corner.
        int width = DensityUtils.dp2px(context, 54.67f);
        int height = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(width, height);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Portrait gets a 20 dp right margin; any other orientation gets 24.66 dp.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            btnLayoutParams.rightMargin = DensityUtils.dp2px(context, 20);
        } else {
            btnLayoutParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        btnLayoutParams.topMargin = DensityUtils.dip2px(context, 19.33f);
        actionButton.setLayoutParams(btnLayoutParams);

        // The tag sits at the top-left, 20 dp in and 25 dp down, with white size-10 text over a
        // rounded 3 dp background.
        tagView = new AdTagView(context);
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 238)));
        drawable2.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 29)));
        drawable2.setCornerRadius(DensityUtils.dp2px(context, 3));
        tagView.setTagBackground(drawable2);
        tagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams tagViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        tagViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        tagViewLayoutParams.leftMargin = DensityUtils.dip2px(context, 20);
        tagViewLayoutParams.topMargin = DensityUtils.dip2px(context, 25);
        tagView.setLayoutParams(tagViewLayoutParams);
    }

    /**
     * indexOfChild returns -1 for a view that is not a direct child, so this is true only when the
     * web view is directly inside the given layout.
     */
    public boolean isH5Attached(RelativeLayout layout) {
        if (layout == null) {
            return false;
        }
        if (h5View != null && layout.indexOfChild(h5View) >= 0) {
            return true;
        }
        return false;
    }

    public void pause() {
        if (h5View != null) {
            h5View.pauseShow();
        }
    }

    public void resume() {
        if (h5View != null) {
            h5View.resumeShow();
        }
    }

    /**
     * No null check is needed here because initViews always assigns the web view. The smart-H5
     * flag is set before the ad is bound.
     */
    public void loadH5(AdItem2 adItem, String url, BackUrlInfo backUrlInfo, int cacheDomainFlag, int clickArea) {
        h5View.setSmartH5(true);
        h5View.bindAd(adItem, url, backUrlInfo, cacheDomainFlag, clickArea);
    }

    public void setFrom(int from) {
        if (h5View != null) {
            h5View.setFrom(from);
        }
    }

    public void attachTo(RelativeLayout layout, boolean needActionButton) {
        if (layout == null) {
            return;
        }
        // Views added later draw on top in a RelativeLayout, so the backdrop goes first, the web
        // view above it, and the tag and button last.
        if (layout.indexOfChild(backgroundView) < 0) {
            layout.addView(backgroundView);
        }
        // The preload flag is reset and the smart page load starts only when the web view is newly
        // inserted. Calling attachTo again on the same layout does not reload the page.
        if (layout.indexOfChild(h5View) < 0) {
            layout.addView(h5View);
            h5View.setPreloadFlag(0);
            h5View.loadSmartPage();
        }
        if (layout.indexOfChild(tagView) < 0) {
            layout.addView(tagView);
        }
        // The button's presence is brought in line with needActionButton on every call, so one
        // layout can switch between showing and hiding it.
        if (needActionButton) {
            if (layout.indexOfChild(actionButton) < 0) {
                layout.addView(actionButton);
            }
        } else {
            if (layout.indexOfChild(actionButton) >= 0) {
                layout.removeView(actionButton);
            }
        }
    }

    /**
     * All four views are removed without destroying the web view, so the same instance can be
     * attached again later. destroy is the call that releases it.
     */
    public void detachFrom(RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        layout.removeView(backgroundView);
        layout.removeView(h5View);
        layout.removeView(tagView);
        layout.removeView(actionButton);
    }

    public void setWebCallback(WebCallback callback) {
        h5View.setWebCallback(callback);
    }

    public void setTagText(String tagIcon, String title, String content) {
        if (tagView != null) {
            // tagIcon is used as a key for a bitmap lookup in the shared FileCache; the title and
            // content are passed through unchanged.
            tagView.setTagData(FileCache.getInstance().getBitmap(tagIcon), title, content, false);
        }
    }

    public void setActionListener(View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }

    public void destroy() {
        if (h5View != null) {
            h5View.destroy();
        }
    }
}
