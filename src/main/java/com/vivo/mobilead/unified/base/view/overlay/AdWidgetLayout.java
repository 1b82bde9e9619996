/*
 * Builds a vertical ad widget holding an icon, a one-line title and an action button, fills them
 * from an ad item, and forwards clicks to one listener. The container's own click listener builds
 * click parameters from the coordinates that onTouchEvent recorded on the last ACTION_UP, so touch
 * handling must run before the click fires. Clicks on the icon or the button arrive through their
 * own callbacks, are tagged with widgetType and are forwarded to the same listener. The TouchInfo
 * filled during touches backs the S8View getters.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.endcard.BackgroundFactory;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.CallbackClickView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableNativeView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * 广告组件控件
 */
public class AdWidgetLayout extends LinearLayout implements S8View, ClickStatusCallback {
    /**
     * Single target for all three click paths; while it is null, every click is dropped.
     */
    private AdWidgetClickListener clickListener;

    /**
     * Stays 0 unless the two-argument constructor is used, and it is stamped onto every forwarded
     * click.
     */
    private int widgetType;
    /**
     * Local and screen coordinates of the latest ACTION_UP, read later by the container's click
     * listener.
     */
    private float upX, upY;
    private float rawUpX, rawUpY;

    private String firstString = StringDecoderB.decode(new byte[]{}, 122);
    private String secondString = StringDecoder.decrypt2(new byte[]{}, 201);
    private String thirdString = StringDecoderB.decode(new byte[]{}, 129);
    /**
     * Read once during construction from DensityUtils.getOrientation (1 means landscape); it sets
     * the icon size and the button's top margin.
     */
    private boolean landscape;
    private ClickableNativeView imageView;
    private TextView titleView;
    private CallbackClickView actionButton;

    public AdWidgetLayout(Context context, int widgetType) {
        this(context, null);
        // Assigned after the chained constructor has already run initViews, which is fine because
        // the click callbacks read the field only when a click happens.
        this.widgetType = widgetType;
    }

    public AdWidgetLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    /**
     * Tracks start and end points and touch time for isClicked, isTouchable and getTouchTime.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN stores the start point; UP stores the end point and marks a touch with the current
        // time; CANCEL marks a touch without an end point.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                rawUpX = event.getRawX();
                rawUpY = event.getRawY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Delegating to super keeps normal click detection, so the click listener sees the up
        // coordinates stored just above.
        return super.onTouchEvent(event);
    }

    private void initViews(Context context) {
        // 广告组件点击
        landscape = DensityUtils.getOrientation(context) == 1;
        // Handles taps on the container area outside the child views.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    AdClickParams adClickParams = new AdClickParams();
                    // If building or reporting the parameters throws, the listener still gets a
                    // default AdClickParams instead of nothing.
                    try {
                        // Float coordinates are cut down to int, so 12.9 becomes 12.
                        adClickParams = com.vivo.mobilead.model.AdClickParams.create((int) rawUpX, (int) rawUpY,
                                (int) upX, (int) upY, false, com.vivo.mobilead.model.click.ClickArea.WIDGET)
                                .setWidgetType(widgetType)
                                .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, adClickParams);
                    } catch (Throwable ignore) {
                    }
                    clickListener.onAdWidgetClick(v, adClickParams);
                }
            }
        });
        // 首图
        imageView = new ClickableNativeView(context, DensityUtils.dip2px(context, 13.0f));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int size;
        // The icon is square, 58.3dp per side in landscape and 48.6dp in portrait.
        if (landscape) {
            size = DensityUtils.dip2px(context, 58.3f);
        } else {
            size = DensityUtils.dip2px(context, 48.6f);
        }
        LinearLayout.LayoutParams imageParam = new LayoutParams(size, size);
        // Icon clicks are re-tagged with widgetType before they are forwarded.
        imageView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View view, AdClickParams adClickParams) {
                if (clickListener != null) {
                    adClickParams.setWidgetType(widgetType);
                    clickListener.onAdWidgetClick(view, adClickParams);
                }
            }
        });
        // 标题
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // One line at most 5 ems wide, with overflow cut off by a trailing ellipsis.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 8)));
        LayoutParams textParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParam.topMargin = DensityUtils.dip2px(context, 6f);
        // 按钮
        actionButton = new CallbackClickView(context);
        actionButton.setBackground(BackgroundFactory.createRounded(context,
                12f, StringDecoderB.decode(new byte[]{}, 178)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 32)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        // A fixed 67dp by 24dp pill with 12f rounding and centered text.
        LayoutParams buttonParam = new LayoutParams(DensityUtils.dip2px(context, 67f), DensityUtils.dip2px(context, 24f));
        buttonParam.topMargin = DensityUtils.dip2px(context, 6f);
        // This overrides the 6dp set just above, giving 6dp in portrait and 8dp in landscape.
        if (!landscape) {
            buttonParam.topMargin = DensityUtils.dip2px(context, 6f);
        } else {
            buttonParam.topMargin = DensityUtils.dip2px(context, 8f);
        }
        actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View view, AdClickParams adClickParams) {
                // Unlike the icon path, button clicks with null parameters are dropped.
                if (clickListener != null && adClickParams != null) {
                    adClickParams.setWidgetType(widgetType);
                    clickListener.onAdWidgetClick(view, adClickParams);
                }
            }
        });

        // The add order sets the vertical stack: icon, then title, then button.
        addView(imageView, imageParam);
        addView(titleView, textParam);
        addView(actionButton, buttonParam);
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnADWidgetItemClickListener(AdWidgetClickListener listener) {
        clickListener = listener;
    }

    /**
     * 绑定数据
     *
     * @param adItem 数据源
     */
    public void bindData(AdItem2 adItem) {
        // A null item leaves whatever was bound before on screen.
        if (adItem == null) {
            return;
        }
        String imageUrl = AdInfoUtils.getIconUrl(adItem);
        String title = AdInfoUtils.getTitle(adItem);
        String button = AdInfoUtils.getButtonText(getContext(), adItem);
        // URLs with the checked suffix go through ImageLoader asynchronously; any other URL,
        // including an empty one, is looked up synchronously in FileCache.
        boolean matchesSuffix = !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(StringDecoder.decrypt2(new byte[]{}, 235));
        if (matchesSuffix) {
            ImageLoader.getInstance().load(imageUrl, new LoadCallback() {
                @Override
                public void onSuccess(final String imageKey, final byte[] data, final File file) {
                    // The loader callback may arrive off the UI thread, so the image is applied
                    // through post on this view.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            imageView.loadImage(data, file);
                        }
                    });
                }

                @Override
                public void onFailed(VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // If the load fails, the icon falls back to a default bitmap from
                            // BitmapLoader.
                            imageView.setImageBitmap(BitmapLoader.load(getContext(), StringDecoderB.decode(new byte[]{}, 194)));
                        }
                    });
                }
            });
        } else {
            Bitmap bitmap = FileCache.getInstance().getBitmap(imageUrl);
            // On a cache miss the icon shows a default bitmap instead of staying blank.
            if (bitmap == null) {
                imageView.setImageBitmap(BitmapLoader.load(getContext(), StringDecoderB.decode(new byte[]{}, 109)));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
        // Text is set right away, so it can appear before an async icon finishes loading.
        titleView.setText(title);
        actionButton.setText(button);
    }

    @Override
    public long getTouchTime() {
        // Time of the last UP or CANCEL recorded in onTouchEvent.
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // Whatever TouchInfo derives from the recorded start and end points.
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        // True once an UP or CANCEL has been seen.
        return touchInfo.isTouch();
    }

}
