/*
 * Lays out a full-screen ending screen. A centre-cropped background image fills the view. A 313dp
 * right-hand column holds an EndingCardView3, and an AdInfoView is pinned to the column's bottom.
 * A top-right control depends on mode: a text close view for 0, a RewardCloseView for 1. Most
 * S3View setters forward to the card, while button text and button clicks go both to the base
 * class and to the card. Touch points recorded on ACTION_UP feed the background click report built
 * in setBgClick. relocateInstallButton and bringOverlaysToFront move children after creation, and
 * the former depends on laid-out positions.
 */
package com.vivo.ad.endcard;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.label.AdLabelView;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdInfoView;
import com.vivo.mobilead.unified.base.view.reward.RewardCloseView;
import com.vivo.mobilead.util.AdMarkUtils;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.ButtonStyleUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.ad.model.AdItem2;

import java.io.File;

public class FullScreenAdView extends AdBaseView implements S3View {

    private ImageView backgroundImage;
    private RelativeLayout contentLayout;
    private EndingCardView3 endingCardView;
    private AdWidgetClickListener clickListener;
    /**
     * Mode 0 creates closeView and mode 1 creates rewardView. Any other value creates neither, and
     * every mode-guarded method below then does nothing.
     */
    private int mode = 0;
    /**
     * These four fields are written only on ACTION_UP. touchX/touchY are relative to this view;
     * the raw pair is relative to the screen.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;

    /**
     * These static accessors are how the anonymous listeners below read the recorded touch point
     * and the label.
     */
    public static int getRawTouchX(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.rawTouchX;
    }

    public static int getRawTouchY(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.rawTouchY;
    }

    public static int getTouchX(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.touchX;
    }

    public static int getTouchY(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.touchY;
    }

    public static AdLabelView getAdLabelView(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.adLabelView;
    }

    /**
     * Stays null until createAdLabel runs, which is why bringOverlaysToFront checks it.
     */
    private AdLabelView adLabelView;

    private String defaultText = StringDecoder.decode(new byte[]{}, 190);
    private String defaultDesc = StringDecoderB.decode(new byte[]{}, 92);
    private String defaultLabel = StringDecoder.decode(new byte[]{}, 241);

    public FullScreenAdView(Context context, int mode) {
        super(context, null);
        initView(context, mode);
    }

    private void initView(Context context, int mode) {
        this.mode = mode;
        backgroundImage = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundImage.setLayoutParams(layoutParams);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contentLayout = new RelativeLayout(context);
        // The generated id is required because the info view's ALIGN_LEFT rule refers to this
        // layout by id.
        contentLayout.setId(ViewIdGenerator.generateViewId());
        endingCardView = new EndingCardView3(context);
        endingCardView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 39)));
        endingCardView.setTitleTextSize(20);
        endingCardView.setTitleTextColor(StringDecoderB.decode(new byte[]{}, 207));
        endingCardView.setTitleTop(DensityUtils.dip2px(context, 12));
        endingCardView.setDescTextSize(14);
        endingCardView.setDescTextColor(StringDecoderB.decode(new byte[]{}, 1));
        endingCardView.setDescTop(DensityUtils.dip2px(context, 4));
        endingCardView.setDownloadCountTextSize(13);
        endingCardView.setDownloadTextColor(StringDecoderB.decode(new byte[]{}, 37));
        endingCardView.setAppSizeTextColor(StringDecoderB.decode(new byte[]{}, 62));
        // The bounds are set here because the card receives a drawable it draws at its existing
        // bounds, as in AppInfoView.
        Drawable iconDrawable = BitmapLoader.loadDrawable(context, StringDecoderB.decode(new byte[]{}, 172));
        if (iconDrawable != null) {
            iconDrawable.setBounds(0, 0, DensityUtils.dip2px(context, iconDrawable.getMinimumWidth()),
                DensityUtils.dip2px(context, iconDrawable.getIntrinsicHeight()));
            endingCardView.setDownloadIcon(iconDrawable);
        }
        endingCardView.setScoreTextSize(13, 14);
        endingCardView.setScoreTop(DensityUtils.dip2px(context, 27));
        endingCardView.setInstallTop(DensityUtils.dip2px(context, 15));
        endingCardView.setInstallSize(DensityUtils.dip2px(context, 167), DensityUtils.dip2px(context, 33));
        // With 34dp of padding on each side of the 313dp card, 245dp is left for content.
        endingCardView.setPadding(DensityUtils.dip2px(context, 34), 0, DensityUtils.dip2px(context, 34), 0);
        LayoutParams contentLayoutParams = new LayoutParams(DensityUtils.dip2px(context, 313), LayoutParams.MATCH_PARENT);
        contentLayout.addView(endingCardView, contentLayoutParams);

        // The close control is built here but added only after the background, column and info
        // view. Later children draw on top in a RelativeLayout.
        if (mode == 0) {
            closeView = new TextView(getContext());
            closeView.setBackground(BackgroundFactory.createRounded(context, 18, StringDecoderB.decode(new byte[]{}, 119)));
            closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            closeView.setPadding(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7), DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7));
            closeView.setTextColor(Color.WHITE);
            closeView.setText(StringDecoderB.decode(new byte[]{}, 162));
            LayoutParams closeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
            closeLayoutParams.topMargin = DensityUtils.dip2px(context, 15);
            closeView.setLayoutParams(closeLayoutParams);
        }
        if(mode == 1){
            rewardView = new RewardCloseView(context);
            LayoutParams rewardParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rewardParams.rightMargin = DensityUtils.dip2px(
                    getContext(), 15);
            rewardParams.topMargin = DensityUtils.dip2px(
                    getContext(), 24);
            rewardView.setBackground(BackgroundFactory.createRoundedWithBorder(getContext(), 20,
                    StringDecoderB.decode(new byte[]{}, 216), StringDecoderB.decode(new byte[]{}, 252), 0.33f));
            rewardView.setPadding(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4),
                    DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4));
            rewardParams.addRule(ALIGN_PARENT_RIGHT);
            rewardParams.addRule(ALIGN_PARENT_TOP);
            rewardView.setLayoutParams(rewardParams);
            // The reward control's close button starts hidden; showCloseButton and hideCloseButton
            // toggle it later.
            rewardView.hideCloseButton();
        }
        // The add order sets drawing order: background first, then the right column, then the info
        // view, then the mode control on top.
        addView(backgroundImage);
        LayoutParams contentParams = new LayoutParams(DensityUtils.dip2px(context, 313), LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(contentLayout, contentParams);

        infoView = new AdInfoView(context);
        LayoutParams infoViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoViewLayoutParams.leftMargin = DensityUtils.dip2px(context, 37.33f);
        infoViewLayoutParams.rightMargin = DensityUtils.dip2px(context, 37.33f);
        infoViewLayoutParams.bottomMargin = DensityUtils.dip2px(context, 23);
        infoViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Together with ALIGN_PARENT_RIGHT, this stretches the info view across the column's
        // 313dp, inside its 37.33dp side margins.
        infoViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, contentLayout.getId());
        addView(infoView, infoViewLayoutParams);

        if (mode == 0) {
            addView(closeView);
        }
        if(mode == 1){
            addView(rewardView);
        }

    }

    @Override
    public void relocateInstallButton() {
        // Moves the card's install button out of its row and onto this root view at the same spot,
        // so it can be drawn above other children.
        LinearLayout linearLayout = endingCardView.getEndingCardBtnLayout();
        linearLayout.removeView(endingCardView.getAdInstallView());
        // A placeholder of 167x33 dp matches the size given in setInstallSize, so the row keeps
        // its height after the button leaves.
        linearLayout.addView(new View(getContext()),
            new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 167), DensityUtils.dip2px(getContext(), 33)));
        // The button keeps its LayoutParams object after removal, so its original width and height
        // can still be read.
        LinearLayout.LayoutParams originalParams = (LinearLayout.LayoutParams) endingCardView.getAdInstallView()
            .getLayoutParams();
        LayoutParams buttonParams = new LayoutParams(originalParams.width, originalParams.height);
        // getTop values are only meaningful after layout. Called before the first layout, both are
        // 0 and the button lands at the top.
        buttonParams.topMargin = endingCardView.getTop() + linearLayout.getTop();
        // (313 - 167) / 2 = 73, so a 167dp button with a 73dp right margin is centred in the 313dp
        // right-aligned column.
        buttonParams.rightMargin = DensityUtils.dip2px(getContext(), 73);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(endingCardView.getAdInstallView(), buttonParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The point is stored before super.onTouchEvent, which is where the click fires on
        // ACTION_UP, so setBgClick reads this tap's point.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setBgClick(final AdWidgetClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // If building or reporting the params throws, this default object is what the
                // listener receives, and the listener is still called.
                AdClickParams params = new AdClickParams();
                try {
                    params = com.vivo.mobilead.model.AdClickParams.create(getRawTouchX(FullScreenAdView.this),
                            getRawTouchY(FullScreenAdView.this),
                            getTouchX(FullScreenAdView.this),
                            getTouchY(FullScreenAdView.this),
                            false, ClickArea.BACKGROUND)
                            .setArea(NativeManager.getInstance().getArea(view))
                            .setHandlerJump(NativeManager.getInstance().handlerJump(view));
                    ClickReporter.report(view, params);
                } catch (Throwable e) {
                }
                if (listener != null) {
                    listener.onAdWidgetClick(view, params);
                }
            }
        });
        // The same listener also handles taps on the card's icon.
        if (endingCardView != null) {
            endingCardView.setIconClick(listener);
        }
    }

    @Override
    public void setCloseClick(OnClickListener listener) {
        // Only the control that initView created for the current mode is wired; other modes ignore
        // the listener.
        if (mode == 0) {
            closeView.setOnClickListener(listener);
        }
        if(mode == 1){
            rewardView.setCloseListener(listener);
        }
    }

    @Override
    public void setRewardText(String rewardText) {
        if(mode == 1){
            rewardView.setRewardText(rewardText);
        }
    }

    /**
     * Each call builds and adds a new label at the top left. The field keeps only the latest one,
     * which is the one bringOverlaysToFront re-adds.
     */
    public void createAdLabel(String label, String adTag, String brandLogo) {
        adLabelView = new AdLabelView.Builder(getContext(), label, adTag, brandLogo)
                .build();
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.topMargin  = layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 20);
        addView(adLabelView, layoutParams);
    }

    @Override
    public void addAdLabel(String label, String adTag, String brandLogo) {
        createAdLabel(label, adTag, brandLogo);
    }

    @Override
    public void loadIcon(byte[] iconByte, File iconFile) {
        endingCardView.loadIcon(iconByte, iconFile);
    }

    @Override
    public void showCloseButton() {
        if(mode == 1){
            rewardView.showCloseButton();
        }
    }

    @Override
    public void bringOverlaysToFront() {
        // Posting defers the work to a later pass of the UI thread, after views added in the
        // current pass. This includes the install button from relocateInstallButton.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (rewardView != null) {
                    // A view must be detached from its parent before addView. Re-adding it as the
                    // last child draws it above everything else.
                    if (rewardView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rewardView.getParent()).removeView(rewardView);
                    }
                    addView(rewardView);
                }
                if (closeView != null) {
                    if (closeView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) closeView.getParent()).removeView(closeView);
                    }
                    addView(closeView);
                }
                if (getAdLabelView(FullScreenAdView.this) != null) {
                    if (getAdLabelView(FullScreenAdView.this).getParent() instanceof ViewGroup) {
                        ((ViewGroup) getAdLabelView(FullScreenAdView.this).getParent()).removeView(getAdLabelView(FullScreenAdView.this));
                    }
                    addView(getAdLabelView(FullScreenAdView.this));
                }
            }
        });
    }

    @Override
    public void hideCloseButton() {
        if(mode == 1){
            rewardView.hideCloseButton();
        }
    }

    @Override
    public void setBtnClick(AdWidgetClickListener listener) {
        super.setBtnClick(listener);
        // Stored for showAdMark. If this has not run yet, showAdMark passes null.
        clickListener = listener;
        endingCardView.setBtnClick(listener);
    }

    @Override
    public void setBtnText(AdItem2 adItem) {
        super.setBtnText(adItem);
        endingCardView.setBtnText(adItem);
        // The style is copied from the base class's button to the card's install view, so both
        // buttons look the same.
        ButtonStyleUtils.syncStyle(getContext(), btnView, adItem, endingCardView.getAdInstallView());

    }

    @Override
    public void bindAd(AdItem2 adItem, String imageHash) {
        super.bindAd(adItem, imageHash);
        endingCardView.bindAdData(adItem, imageHash, false);
    }

    @Override
    public void applyRewardMode() {
        if(mode == 1){
            endingCardView.applyRewardMode();
        }
    }

    @Override
    public void setBg(Bitmap bitmap) {
        backgroundImage.setImageBitmap(bitmap);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setAppSize(long appSize) {
        endingCardView.setAppSize(appSize);
    }

    @Override
    public void setDesc(String desc) {
        endingCardView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        endingCardView.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        endingCardView.setIcon(bitmap);
    }

    @Override
    public void setScore(float score) {
        endingCardView.setScore(score);
    }

    @Override
    public void setScoreState(boolean isShow) {
        endingCardView.setLlScoreState(isShow);
    }

    @Override
    public void setTitle(String title) {
        endingCardView.setTitle(title);
    }

    @Override
    public void showAdMark(AdItem2 adItem, boolean isShowAdTag,
        String brandLogo) {
        super.showAdMark(adItem, isShowAdTag, brandLogo);
        if (infoView != null) {
            infoView.showAdMark(adItem, isShowAdTag, brandLogo);
        }
        // The existing adMarkView goes in and the result replaces it. clickListener is whatever
        // setBtnClick last stored, or null if it has not run.
        adMarkView = AdMarkUtils.attach(getContext(), true, this, adItem, adMarkView, clickListener);
    }
}
