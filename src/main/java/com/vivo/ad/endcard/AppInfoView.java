/*
 * Builds a vertically centred app-info panel entirely in code. It holds an icon, a single-line
 * title and a two-line description. Below those sit a hidden action button and a horizontal row
 * with a rating, a download count and a size, split by thin divider bars. Every constructor ends
 * in initView, which creates each child once and adds them top to bottom. The public methods then
 * only change text, images, listeners and visibility on those children. showButtonText swaps the
 * description for the button, while hideScore and setLlScoreState hide the score row without
 * giving up its space.
 */
package com.vivo.ad.endcard;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.unified.base.view.clickable.ClickableNativeView;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

public class AppInfoView extends LinearLayout {

    private ClickableNativeView iconView;
    private TextView titleView;
    private TextView descView;
    private RatingView ratingView;
    private TextView downloadCountView;
    private TextView sizeView;
    private LinearLayout scoreLayout;
    private TextView buttonView;
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams scoreParams;

    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors reach this one, so initView runs exactly once per instance and every
     * child field is non-null afterwards.
     */
    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The icon is fixed at 60x60 dp, converted to pixels for the current screen density.
        iconView = new ClickableNativeView(context, DensityUtils.dip2px(context, 16));
        LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(iconParams);
        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        // The title uses the decoded family name in normal style, 22dp text, one line, and is cut
        // with an ellipsis past 181dp of width.
        titleView.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 201), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 59)));
        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The size is given in raw pixels, but the value already comes from dip2px, so it matches
        // 15dp text; the download count and size views use the same pattern.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260));
        // Alpha 0.7 dims the description against the title; centre gravity keeps both wrapped
        // lines centred.
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 244)));
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);
        ratingView = new RatingView(context);
        View splitView1 = new View(context);
        View splitView2 = new View(context);
        // One LayoutParams object is shared by both dividers. Each bar is 1x8 dp with 8dp on
        // either side, giving a 17dp-wide slot. Changing this object later would resize both bars
        // at once.
        LayoutParams splitParams = new LayoutParams(DensityUtils.dip2px(context, 1),
            DensityUtils.dip2px(context, 8));
        splitParams.leftMargin = DensityUtils.dip2px(context, 8);
        splitParams.rightMargin = DensityUtils.dip2px(context, 8);
        splitView1.setLayoutParams(splitParams);
        splitView1.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 51)));
        splitView2.setLayoutParams(splitParams);
        splitView2.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 107)));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 239)));
        // setCompoundDrawables draws a drawable at the bounds it already has, so the bounds must
        // be set first. When loading fails the count shows as plain text with no trailing icon.
        Drawable bitmapDrawable = BitmapLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 113));
        if (bitmapDrawable != null) {
            // The drawable's own minimum width and intrinsic height are each passed through dip2px
            // before they become its bounds.
            bitmapDrawable.setBounds(0, 0, DensityUtils.dip2px(context, bitmapDrawable.getMinimumWidth()),
                DensityUtils.dip2px(context, bitmapDrawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, bitmapDrawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }
        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 44)));
        scoreLayout.addView(ratingView);
        scoreLayout.addView(splitView1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(splitView2);
        scoreLayout.addView(sizeView);
        buttonParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 200),
            DensityUtils.dip2px(context, 41));
        buttonParams.topMargin = DensityUtils.dip2px(context, 20);
        // Children are added as icon, title, description, button, then score row, so the button
        // sits in the slot right under the description.
        addView(iconView);
        addView(titleView);
        addView(descView);
        addButtonView();
        addView(scoreLayout);
    }

    /**
     * The button wraps its text on one line with an end ellipsis, 10dp of side padding and a 10dp
     * top margin. It starts GONE, so it takes no space until showButtonText runs.
     */
    private void addButtonView() {
        buttonView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        buttonView.setLayoutParams(layoutParams);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        buttonView.setLines(1);
        buttonView.setEllipsize(TextUtils.TruncateAt.END);
        buttonView.setTypeface(Typeface.DEFAULT_BOLD);
        buttonView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        buttonView.setVisibility(View.GONE);
        addView(buttonView, layoutParams);
    }

    /**
     * Hiding the description with GONE collapses its space, which moves the now-visible button
     * directly under the title.
     */
    public void showButtonText(SpannableStringBuilder buttonTitle) {
        buttonView.setText(buttonTitle);
        buttonView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    public void loadIcon(byte[] iconByte, File iconFile) {
        iconView.loadImage(iconByte, iconFile);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's height, so the views above it do not shift.
     */
    public void hideScore() {
        scoreLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The default text is a decoded format pattern filled by TextFormatUtils.format with three
     * decoded arguments.
     */
    public void setDefaultDesc() {
        descView.setText(TextFormatUtils.format(StringDecoderB.decode(new byte[]{}, 35),
            StringDecoder.decode(new byte[]{}, 158),
            StringDecoder.decode(new byte[]{}, 147),
            StringDecoder.decode(new byte[]{}, 111)));
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * Integer division by 1024 truncates, so 1536 shows as "1" and 1023 as "0", followed by the
     * decoded suffix. Any exception is swallowed and the previous text stays.
     */
    public void setAppSize(long appSize) {
        try {
            sizeView.setText((appSize / 1024) + StringDecoder.decode(new byte[]{}, 255));
        } catch (Exception e) {
            //ignore
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    /**
     * A wrapper is installed only when a listener is given. Passing null leaves whatever listener
     * the icon already had.
     */
    public void setIconClick(final AdWidgetClickListener listener) {
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onAdWidgetClick(View view, AdClickParams adClickParams) {
                    listener.onAdWidgetClick(view, adClickParams);
                }
            });
        }
    }

    /**
     * Shown means VISIBLE; hidden means INVISIBLE, the same space-keeping choice as hideScore.
     */
    public void setLlScoreState(boolean isShow) {
        if (isShow) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
