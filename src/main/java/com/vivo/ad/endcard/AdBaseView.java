/*
 * Abstract base for full-page ad layouts. It creates the clickable install button in the
 * constructor and stores the current ad whenever the button text, the ad binding or the ad mark is
 * set. Subclasses implement the layout-specific setters (title, icon, score, background, close and
 * reward controls) and decide where the install button and overlays go.
 */
package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdInfoView;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdLinearView;
import com.vivo.mobilead.unified.base.view.reward.RewardCloseView;

import java.io.File;

/**
 * Base of the full-page ad views: it holds the ad, the ad's install button, and the controls each page
 * places (close text, reward bar, ad-facts row, ad mark); the page lays out and fills the rest.
 */
public abstract class AdBaseView extends RelativeLayout {
    /**
     * These control fields are never assigned here, so they stay null until a subclass sets them.
     */
    protected TextView closeView;
    protected RewardCloseView rewardView;
    protected AdInfoView infoView;
    protected BaseAdClickView btnView;
    protected View adMarkView;
    protected AdItem2 adItem;

    public AdBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button exists from construction, so setBtnClick and setBtnText work before any
        // subclass layout runs.
        btnView = new ClickableAdLinearView(context);
    }

    public void setBtnClick(AdWidgetClickListener listener) {
        btnView.setOnAWClickListener(listener);
    }

    public void setBtnText(AdItem2 adItem) {
        this.adItem = adItem;
        btnView.setText(adItem);
    }

    public void bindAd(AdItem2 adItem, String imageHash) {
        this.adItem = adItem;
        // Hands this view to the button. imageHash is not used here.
        btnView.adView(this);
    }

    public void showAdMark(AdItem2 adItem, boolean isShowAdTag, String brandLogo) {
        // Only records the ad; placing a label is done through the abstract addAdLabel.
        this.adItem = adItem;
    }

    public abstract void relocateInstallButton();

    public abstract void setBgClick(AdWidgetClickListener listener);

    public abstract void setCloseClick(OnClickListener listener);

    public abstract void setRewardText(String rewardText);

    public abstract void addAdLabel(String label, String adTag, String brandLogo);

    public abstract void loadIcon(byte[] iconByte, File iconFile);

    public abstract void showCloseButton();

    public abstract void bringOverlaysToFront();

    public abstract void hideCloseButton();

    public abstract void applyRewardMode();

    public abstract void setBg(Bitmap bitmap);

    public abstract View getView();

    public abstract void setAppSize(long appSize);

    public abstract void setDesc(String desc);

    public abstract void setDownloadCount(String downloadCount);

    public abstract void setIcon(Bitmap bitmap);

    public abstract void setScore(float score);

    public abstract void setScoreState(boolean isShow);

    public abstract void setTitle(String title);
}
