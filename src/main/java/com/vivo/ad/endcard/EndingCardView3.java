/*
 * Builds an ad end card in code: an icon, title, description, a horizontal score row and a button
 * container holding the install view, added in that order to a vertically centred column. The
 * constructors all lead to initView, which creates every child view, so the setters are safe to
 * call once the card is constructed. The LayoutParams of the title, description, score row, button
 * container and install view are kept in fields. The top-margin and size setters change those
 * objects and reapply them. bindAdData hands the title, install view and optionally the card
 * itself to AdViewBinder.
 */
package com.vivo.ad.endcard;

import strings.AppInfo;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdLinearView;
import com.vivo.mobilead.unified.base.view.clickable.RoundedIconView;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.TextSelector;

import java.io.File;

/**
 * End card with the app icon, title, description, a score row
 * (rating, download count, app size) and an install button, stacked vertically.
 */
public class EndingCardView3 extends LinearLayout {

    /**
     * Child views created once in initView; the setters below only restyle or refill them and
     * never replace them.
     */
    private TextView titleView;
    private TextView descView;
    private RatingView ratingView;
    private TextView downloadCountView;
    private TextView appSizeView;
    private ClickableAdLinearView installView;
    private RoundedIconView iconView;
    private LinearLayout scoreLayout;

    private LinearLayout btnLayout;

    /**
     * Kept so the setters can change margins or sizes on the same object that is attached to the
     * view, then reapply it so the view is laid out again.
     */
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams scoreParams;
    private LinearLayout.LayoutParams btnLayoutParams;
    private LinearLayout.LayoutParams installParams;

    public EndingCardView3(Context context) {
        this(context, null);
    }

    public EndingCardView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndingCardView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

    }

    private void initView(Context context) {
        // Every size in this method is given in dp and turned into pixels with
        // DensityUtils.dip2px, so the card scales with screen density.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(DensityUtils.dip2px(context, 34), DensityUtils.dip2px(context, 34),
                DensityUtils.dip2px(context, 34), DensityUtils.dip2px(context, 34));

        // The icon is a fixed 67 dp square with 16 dp rounded corners, the same radius
        // createRoundBackground uses for the dialog background.
        iconView = new RoundedIconView(context, DensityUtils.dip2px(context, 16));
        LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 67),
                DensityUtils.dip2px(context, 67));
        iconView.setLayoutParams(iconParams);

        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 15);
        titleView.setLayoutParams(titleParams);
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecoderB.decode(new byte[]{}, 116), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(AppInfo.decode(new byte[]{}, 195)));

        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descView.setLayoutParams(descParams);
        // Converting 15 dp to pixels and passing COMPLEX_UNIT_PX gives the same result as the
        // title's COMPLEX_UNIT_DIP call. The later size setters follow this px pattern.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        // Long descriptions are cut after two lines. The 0.7 alpha dims the text relative to its
        // colour.
        descView.setMaxLines(2);
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 217)));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);

        scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 20);
        scoreLayout.setLayoutParams(scoreParams);

        ratingView = new RatingView(context);

        View divider = new View(context);
        View secondDivider = new View(context);

        // Both dividers share this one params object, so changing it later changes both: a 1 by 6
        // dp bar with 8 dp of space on each side.
        LayoutParams dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 6));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 8);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 8);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor(AppInfo.decode(new byte[]{}, 157)));
        secondDivider.setLayoutParams(dividerParams);
        secondDivider.setBackgroundColor(Color.parseColor(AppInfo.decode(new byte[]{}, 229)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(AppInfo.decode(new byte[]{}, 105)));
        Drawable downLoadDrawable = BitmapLoader.loadDrawable(context, AppInfo.decode(new byte[]{}, 37));
        if (downLoadDrawable != null) {
            // setCompoundDrawables draws the drawable using its own bounds, so they must be set
            // first. If the drawable fails to load, the count is shown with no icon.
            downLoadDrawable.setBounds(0, 0, DensityUtils.dip2px(context, downLoadDrawable
                    .getMinimumWidth()), DensityUtils.dip2px(context, downLoadDrawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, downLoadDrawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }

        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(AppInfo.decode(new byte[]{}, 195)));

        // Child order fixes the row: rating, divider, download count, divider, app size.
        scoreLayout.addView(ratingView);
        scoreLayout.addView(divider);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(secondDivider);
        scoreLayout.addView(appSizeView);

        // The container has a fixed size of 200 by 41 dp. The install view wraps its content and
        // is centred horizontally inside it until setInstallSize gives it explicit dimensions.
        btnLayoutParams = new LayoutParams(DensityUtils.dip2px(context, 200),
                DensityUtils.dip2px(context, 41));
        btnLayoutParams.topMargin = DensityUtils.dip2px(context, 20);
        btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        btnLayout.setLayoutParams(btnLayoutParams);

        installParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        installView = new ClickableAdLinearView(context);
        installView.initStyle();
        btnLayout.addView(installView, installParams);

        // Adding order sets the vertical stacking. Each child's topMargin sets the gap above it.
        addView(iconView);
        addView(titleView);
        addView(descView);
        addView(scoreLayout);
        addView(btnLayout);


    }

    public void loadIcon(byte[] playPageBitmap, File file) {

        iconView.loadImage(playPageBitmap, file);
    }

    /**
     * top is in pixels and replaces the 4 dp default. The other *Top setters work the same way on
     * their own params.
     */
    public void setDescTop(int top) {
        descParams.topMargin = top;
        descView.setLayoutParams(descParams);
    }

    /**
     * Does nothing when listener is null. Otherwise the icon forwards each click, with its view
     * and click params, to listener unchanged.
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

    public void setInstallTop(int top) {
        btnLayoutParams.topMargin = top;
        btnLayout.setLayoutParams(btnLayoutParams);
    }

    /**
     * GONE removes the row from layout as well as hiding it, so the button container moves up
     * under the description.
     */
    public void setLlScoreState(boolean isShow) {
        if (isShow) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(GONE);
        }
    }

    public void setScoreTop(int top) {
        scoreParams.topMargin = top;
        scoreLayout.setLayoutParams(scoreParams);
    }


    public void setTitleTop(int top) {
        titleParams.topMargin = top;
        titleView.setLayoutParams(titleParams);
    }


    /**
     * width and height are in pixels and are applied to the install view inside the 200 by 41 dp
     * container, not to the container itself.
     */
    public void setInstallSize(int width, int height) {
        installParams.width = width;
        installParams.height = height;
        installView.setLayoutParams(installParams);
        installView.setRefreshECommercial(true);
    }

    /**
     * White fill with 16 dp corners, used only by setIsDialog.
     */
    private Drawable createRoundBackground(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(context, 16));
        gradientDrawable.setColor(Color.WHITE);
        return gradientDrawable;
    }

    /**
     * The two calls differ only in the last argument: this card when canClick is true, or null
     * otherwise.
     */
    public void bindAdData(AdItem2 AdItem2, String appStore, boolean canClick) {
        if (canClick) {
            AdViewBinder.bind(getContext(), AdItem2, titleView, appStore, installView,
                    EndingCardView3.this);
        } else {
            AdViewBinder.bind(getContext(), AdItem2, titleView,
                    appStore, installView, null);
        }
    }


    public void setDefaultDesc() {

        // TextSelector.select picks one of these four texts as the description, replacing any text
        // set earlier.
        descView.setText(TextSelector.select(AppInfo.decode(new byte[]{}, 15), AppInfo.decode(new byte[]{}, 56), StringDecoderB.decode(new byte[]{}, 155),
                AppInfo.decode(new byte[]{}, 158)));
    }



    /** The score row's sizes in dp: the app size's text and the stars. */
    public void setScoreTextSize(int textSize, int starSize) {
        // Only the app size text changes here. The download count keeps its size until
        // setDownloadCountTextSize is called. The star size is converted once and used for both
        // width and height.
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(getContext(), textSize));
        int star = DensityUtils.dip2px(getContext(), starSize);
        ratingView.setStarSize(star, star);
    }

    /** On a reward page a click anywhere on the card counts as a click on the install button. */
    public void applyRewardMode() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                installView.onClick(v);
            }
        });
    }

    /**
     * Unlike setScoreTextSize, the values go to setStarSize without dp conversion.
     */
    public void setRatingSize(int viewWidth, int viewHeight) {
        ratingView.setStarSize(viewWidth, viewHeight);
    }

    public BaseAdClickView getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public void setAppSize(long appSize) {
        try {
            // Integer division truncates, so 5000 becomes 4 and anything below 1024 becomes 0. Any
            // exception is swallowed and the previous text stays.
            appSizeView.setText(appSize / 1024 + AppInfo.decode(new byte[]{}, 23));
        } catch (Exception e) {

        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string. This setter and the
     * other hex colour setters do not catch it.
     */
    public void setAppSizeTextColor(String hexColor) {
        appSizeView.setTextColor(Color.parseColor(hexColor));
    }

    public void setBtnClick(AdWidgetClickListener listener) {
        installView.setOnAWClickListener(listener);
    }

    public void setBtnText(AdItem2 AdItem2) {
        installView.setText(AdItem2);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDescTextColor(String hexColor) {
        descView.setTextColor(Color.parseColor(hexColor));
    }

    public void setDescTextSize(int size) {
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(getContext(), size));
    }

    public void setDownloadCount(String count) {
        downloadCountView.setText(count);
    }

    public void setDownloadCountTextSize(int size) {
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(getContext(), size));
    }

    /**
     * The drawable is drawn with its current bounds, which start empty unless the caller sets
     * them, so an unbounded drawable shows nothing. Passing null removes the icon.
     */
    public void setDownloadIcon(Drawable downLoadDrawable) {
        downloadCountView.setCompoundDrawables(null, null, downLoadDrawable, null);
    }

    public void setDownloadTextColor(String hexColor) {
        downloadCountView.setTextColor(Color.parseColor(hexColor));
    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    /**
     * false leaves the current background in place. It does not remove a background set by an
     * earlier true call.
     */
    public void setIsDialog(boolean isDialog) {
        if (isDialog) {
            setBackground(createRoundBackground(getContext()));
        }
    }

    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(String hexColor) {
        titleView.setTextColor(Color.parseColor(hexColor));
    }

    /**
     * size is in dp and converted to pixels, giving the same scale as the 22 dp default set in
     * initView.
     */
    public void setTitleTextSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(getContext(), size));
    }

}
