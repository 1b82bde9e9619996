/*
 * Builds the end card shown for an ad as a RelativeLayout with an app icon, title, description, a
 * score row and an install button, all over a white rounded background. The score row holds a
 * star, the score, the download count and an optional app size. Only in landscape, a
 * FiveElementView is pinned to the bottom. Layout choices read the orientation during
 * construction, so margins and corner shape are fixed then. Callers fill the card through the
 * setters and bind methods, and each bind stores the ad that later gates the five-element view.
 * onTouchEvent records where the last touch lifted, so the card click listener can report that
 * position.
 */
package com.vivo.ad.endcard;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdLinearView;
import com.vivo.mobilead.unified.base.view.clickable.RoundedIconView;
import com.vivo.mobilead.util.AdStyleBinder;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementUtils;
import com.vivo.mobilead.util.TextFormatter;
import com.vivo.mobilead.util.ViewIdGenerator;

import java.io.File;

public class EndingCardView extends RelativeLayout implements S15View {
    private String decodedTextE = StringDecoderB.decrypt(new byte[]{}, 145);
    private String decodedTextC = StringDecoderB.decrypt(new byte[]{}, 232);
    private String decodedTextA = StringDecoderB.decrypt(new byte[]{}, 229);
    private RoundedIconView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout scoreLayout;
    private ImageView scoreIcon;
    private TextView scoreView;
    private View divider1, divider2;
    private TextView downloadView, sizeView;
    private ClickableAdLinearView installView;
    private RelativeLayout.LayoutParams btnParams;
    private LinearLayout.LayoutParams btnInnerParams;
    private LinearLayout btnLayout;
    private FiveElementView fiveElementView;
    /**
     * Position of the most recent ACTION_UP, in view-local (upX, upY) and screen (rawUpX, rawUpY)
     * pixels, truncated to int; all four stay 0 until the first touch lifts.
     */
    private int upX, upY, rawUpX, rawUpY;
    private Context context;
    /**
     * Last ad passed to setBtnText or any bind method; getEndingCardFiveElementView and
     * bindClickListener test it with FiveElementUtils.isSupported, and it is null before the first
     * such call.
     */
    private AdItem2 ad;


    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }


    /**
     * Each child gets a generated id before a later sibling names it in a BELOW rule, so the
     * vertical chain runs icon, title, description, score row, button.
     */
    private void initViews(Context context) {
        this.context = context;

        int iconWidth = DensityUtils.dip2px(this.context, 60.f);
        int padding = DensityUtils.dip2px(this.context, 16.f);
        int padding28 = DensityUtils.dip2px(this.context, 28.f);
        int padding43 = DensityUtils.dip2px(this.context, 43.f);
        RelativeLayout.LayoutParams params;

        // icon
        params = new LayoutParams(iconWidth, iconWidth);
        // Landscape places the icon lower, 50dp from the top instead of 32dp.
        params.topMargin = DensityUtils.dip2px(this.context, ((isLandscape()) ? 50.f : 32.f));
        params.bottomMargin = padding;
        params.addRule(CENTER_HORIZONTAL);
        iconView = new RoundedIconView(this.context, 14);
        iconView.setId(ViewIdGenerator.generateViewId());
        this.addView(iconView, params);

        // title
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Title and description share side margins of 43dp in landscape and 28dp in portrait, so
        // long text stops short of the card edges and is ellipsized.
        params.leftMargin = (isLandscape()) ? padding43 : padding28;
        params.rightMargin = (isLandscape()) ? padding43 : padding28;
        params.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(BELOW, iconView.getId());
        titleView = new TextView(this.context);
        titleView.setId(ViewIdGenerator.generateViewId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        this.addView(titleView, params);

        // desc
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (isLandscape()) ? padding43 : padding28;
        params.rightMargin = (isLandscape()) ? padding43 : padding28;
        params.bottomMargin = DensityUtils.dip2px(this.context, 10.f);
        params.addRule(BELOW, titleView.getId());
        params.addRule(CENTER_HORIZONTAL);
        descView = new TextView(this.context);
        descView.setId(ViewIdGenerator.generateViewId());
        // Up to two lines; setDesc later reads the real line count to decide how far down the
        // button sits.
        descView.setMaxLines(2);
        descView.setLineSpacing(10, 1);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.GRAY);
        descView.setGravity(Gravity.CENTER);
        this.addView(descView, params);

        // score
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(BELOW, descView.getId());
        scoreLayout = new LinearLayout(this.context);
        scoreLayout.setId(ViewIdGenerator.generateViewId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The same params are passed again to addView once the row is filled, which is where they
        // take effect.
        scoreLayout.setLayoutParams(params);
        // icon
        Bitmap starIcon = BitmapLoader.getBitmap(context,
                StringDecoderB.decrypt(new byte[]{}, 125));
        scoreIcon = new ImageView(context);
        int starWidth = DensityUtils.dp2px(context, 11);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(starWidth, starWidth);
        scoreIcon.setImageBitmap(starIcon);
        scoreLayout.addView(scoreIcon, lp);
        // score
        scoreView = new TextView(this.context);
        scoreView.setTextColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 0)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtils.dip2px(this.context, 1.f), 0, 0, 0);
        scoreLayout.addView(scoreView, lp);
        // divider 1
        int dividerHeight = DensityUtils.dip2px(this.context, 8.f);
        int dividerMargin = DensityUtils.dip2px(context, 6.f);
        divider1 = new View(this.context);
        divider1.setBackgroundColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 255)));
        // A 1dp wide, 8dp tall separator with 6dp on each side, between the score and the download
        // count.
        lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.f), dividerHeight);
        lp.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(divider1, lp);
        // download
        downloadView = new TextView(this.context);
        downloadView.setTextColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 148)));
        downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadView.setLines(1);
        Drawable downloadIcon = BitmapLoader.getDrawable(context,
                StringDecoder.decrypt2(new byte[]{}, 5));
        if (downloadIcon != null) {
            // setCompoundDrawables draws nothing without bounds, so the bounds are set here from
            // the drawable's minimum width and intrinsic height passed through dip2px; if no
            // drawable loads, the count shows without an icon.
            downloadIcon.setBounds(0, 0, DensityUtils.dip2px(this.context, downloadIcon.getMinimumWidth()), DensityUtils.dip2px(this.context, downloadIcon.getIntrinsicHeight()));
            downloadView.setCompoundDrawables(downloadIcon, null, null, null);
            downloadView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2.f));
        }
        scoreLayout.addView(downloadView);
        // divider 2
        divider2 = new View(this.context);
        divider2.setBackgroundColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 210)));
        // The second divider and the size text start GONE and only setAppSize shows them, so a
        // card without a size has no trailing separator.
        divider2.setVisibility(GONE);
        lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.f), dividerHeight);
        lp.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(divider2, lp);
        // size
        sizeView = new TextView(this.context);
        sizeView.setTextColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 163)));
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setLines(1);
        sizeView.setVisibility(GONE);
        scoreLayout.addView(sizeView);

        this.addView(scoreLayout, params);

        // btn
        padding = DensityUtils.dip2px(this.context, 22.f);
        padding28 = DensityUtils.dip2px(this.context, 37.f);
        btnLayout = new LinearLayout(this.context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        btnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 48f));
        btnParams.addRule(ALIGN_PARENT_LEFT);
        btnParams.addRule(ALIGN_PARENT_RIGHT);
        btnParams.addRule(BELOW, scoreLayout.getId());
        btnParams.leftMargin = (isLandscape() ? padding28 : padding);
        btnParams.rightMargin = (!isLandscape() ? padding : padding28);
        btnParams.bottomMargin = padding;
        // Starting gap of 42dp above the button; setDesc changes it to 23dp when the description
        // wraps onto a second line.
        btnParams.topMargin = DensityUtils.dip2px(this.context, 42);
        // The install view fills the 48dp-high wrapper, so the margins on btnLayout alone decide
        // where the button sits.
        btnInnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        installView = new ClickableAdLinearView(this.context);
        installView.setGravity(Gravity.CENTER);
        installView.setId(ViewIdGenerator.generateViewId());
        installView.setDefaultText();
        btnLayout.addView(installView, btnInnerParams);
        this.addView(btnLayout, btnParams);

        // Created only in landscape, so fiveElementView stays null in portrait; it is hidden until
        // bindFiveElement shows it.
        if (isLandscape()) {
            // 五要素控件
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = padding;
            params.leftMargin = padding;
            params.rightMargin = padding;
            params.addRule(ALIGN_PARENT_LEFT);
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            fiveElementView = new FiveElementView(context);
            this.addView(fiveElementView, params);
            fiveElementView.setVisibility(GONE);
        }

        // 背景
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(Color.WHITE);

        int radius = DensityUtils.dp2px(context, 30);
        if (isLandscape()) {
            // GradientDrawable takes the radii as x/y pairs for the top-left, top-right,
            // bottom-right and bottom-left corners. Here only the two left corners are rounded,
            // while portrait rounds all four.
            float[] radii = new float[8];
            radii[0] = radius;
            radii[1] = radius;
            radii[2] = 0;
            radii[3] = 0;
            radii[4] = 0;
            radii[5] = 0;
            radii[6] = radius;
            radii[7] = radius;
            bgDrawable.setCornerRadii(radii);
        } else {
            bgDrawable.setCornerRadius(radius);
        }
        this.setBackground(bgDrawable);

    }

    /**
     * Reads the configuration on every call, so the result follows the orientation at that moment.
     */
    private boolean isLandscape() {
        Configuration configuration = this.context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Stores the ad and lets the install view take its label from it.
     */
    public void setBtnText(AdItem2 ad) {
        this.ad = ad;
        installView.setText(ad);
    }

    public void setBtnClick(AdWidgetClickListener listener) {
        installView.setOnAWClickListener(listener);
    }


    public ClickableAdLinearView getAdInstallView() {
        return installView;
    }


    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Defers the button adjustment until layout, because getLineCount only means something once
     * the text has been laid out. A wrapped description gives a 23dp top margin and a single line
     * gives 42dp. The listener removes itself after its first call, so each setDesc call adjusts
     * the margin once.
     */
    public void setDesc(String desc) {
        descView.setText(desc);
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                btnParams.topMargin = DensityUtils.dip2px(context, descView.getLineCount() > 1 ? 23.f : 42.f);
                btnLayout.setLayoutParams(btnParams);
                descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Hides or shows the whole row, including the download count and the size.
     */
    public void setScoreState(boolean visible) {
        scoreLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Uses Float's string form, so 4.5f shows as 4.5 and 4f as 4.0.
     */
    public void setScore(float score) {
        scoreView.setText(String.valueOf(score));
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setDownloadCount(String count) {
        downloadView.setText(count);
    }

    /**
     * Integer division truncates, e.g. 5,242,880 bytes gives 5120 before the suffix is appended.
     * The size and second divider become visible only if setting the text succeeds, and any
     * exception leaves them hidden.
     */
    public void setAppSize(long bytes) {
        try {
            sizeView.setText(bytes / 1024 + StringDecoderB.decrypt(new byte[]{}, 14));
            sizeView.setVisibility(VISIBLE);
            divider2.setVisibility(VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Saves the lift position before calling super, because super.onTouchEvent dispatches the
        // click on ACTION_UP and the listener set in bindClickListener reads these fields.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
            rawUpX = (int) event.getRawX();
            rawUpY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public FiveElementView getEndingCardFiveElementView() {
        // Returns null in portrait or for an unsupported ad, so callers must check for null;
        // before any bind call the stored ad is still null.
        if (isLandscape() && FiveElementUtils.isSupported(ad)) {
            return fiveElementView;
        } else {
            return null;
        }
    }

    /**
     * 绑定数据
     */
    public void bindFiveElement(AdItem2 ad, String source) {
        this.ad = ad;
        // Fills and shows the five-element view only in landscape with a supported ad; otherwise
        // it stays hidden, but the ad is still stored.
        if (isLandscape() && FiveElementUtils.isSupported(ad)) {
            fiveElementView.bindData(ad, source);
            fiveElementView.setVisibility(VISIBLE);
        }
    }

    public void setIconImage(byte[] bytes, File file) {
        // Hands the icon view both sources, the raw bytes and the file, to load from.
        iconView.loadImage(bytes, file);
    }

    /**
     * 绑定基础数据
     */
    public void bindAd(AdItem2 ad, String source) {
        this.ad = ad;
        // The shared binder gets the title, install view and this card together with a background
        // style picked from the current orientation.
        AdStyleBinder.bind(context, ad, titleView, source, installView, this,
                isLandscape() ? BackgroundFactory.Style.LANDSCAPE : BackgroundFactory.Style.PORTRAIT,
                isLandscape() ? 2 : 0);
    }


    /**
     * 绑定广告交互事件
     */
    public void bindClickListener(final AdItem2 ad, final AdWidgetClickListener listener) {
        this.ad = ad;
        // A null listener leaves the icon without a click handler, though the card itself still
        // gets one below.
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(listener);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Starts from an empty AdClickParams, so the listener is still called if
                    // building the params throws; if only ClickReporter.report throws, the
                    // listener gets the fully built params.
                    AdClickParams params = new AdClickParams();
                    try {
                        // Uses the coordinates saved by onTouchEvent on the last ACTION_UP and
                        // tags the event as a card-area click.
                        params = AdClickParams.create(rawUpX, rawUpY, upX, upY, false, ClickArea.CARD)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setJump(NativeManager.getInstance().handlerJump(v));

                        ClickReporter.report(v, params);
                    } catch (Throwable e) {
                    }
                    listener.onAdWidgetClick(v, params);
                }
            }
        });
        // Checks the ad just stored above; in portrait the five-element view does not exist.
        if (isLandscape() && FiveElementUtils.isSupported(this.ad)) {
            fiveElementView.setOnADWidgetClickListener(listener);
        }

    }

    public void showDefaultDesc() {
        // Sets the text directly, so unlike setDesc it does not adjust the button margin for the
        // line count.
        descView.setText(TextFormatter.format(StringDecoderB.decrypt(new byte[]{}, 17),
                StringDecoderB.decrypt(new byte[]{}, 229)
                , StringDecoder.decrypt2(new byte[]{}, 225)
                , StringDecoder.decrypt2(new byte[]{}, 233)));
    }
}
