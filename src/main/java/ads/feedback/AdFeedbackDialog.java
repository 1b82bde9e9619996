/*
 * Builds a bottom sheet for giving feedback on an ad. It has optional title/url rows taken from
 * the ad's server config, a complaint row that reports the ad and opens a browser for it, and a
 * cancel row. The constructor reads the options first and then builds the vertical container once.
 * show() wraps that container in a transparent, full-width Dialog at the bottom of the activity.
 * Each row's click calls dismissDialog() before any browser launch, and the container also
 * dismisses the dialog on a configuration change.
 */
package ads.feedback;

import app.util.ActivityFinder;
import app.util.BitHelper;
import app.util.Logger;
import app.util.ShapeFactory;

import entry.AdInfo;
import entry.ServerConfig;

import net.valmedex.browser.InnerBrowserLauncher;

import report.FeedbackReporter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdFeedbackDialog implements FeedbackReporter.ReportCallback {

    public final Activity activity;
    public final AdInfo ad;
    public final String adId;
    public FeedbackListener feedbackListener;
    public Dialog dialog;
    public DismissingLayout container;
    /**
     * Flat array of alternating title and url entries; with an odd length, the last entry is
     * ignored.
     */
    public String[] optionPairs;

    public AdFeedbackDialog(Activity activity, AdInfo ad) {
        this.activity = activity;
        this.ad = ad;
        // The ad must be non-null, because getAdId() runs before any check.
        this.adId = ad.getAdId();
        // With no activity, nothing is built, so container stays null and show() returns early.
        if (activity == null) {
            return;
        }
        // The options must be loaded before buildContent(), since the option and complaint rows
        // both read optionPairs.
        checkAdSdk();
        buildContent();
    }

    public AdFeedbackDialog(Context context, AdInfo ad) {
        this(ActivityFinder.findActivity(context), ad);
    }

    public final View createDivider(int height) {
        View view = new View(activity);
        view.setBackgroundColor(0xFFE8E8E8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
        return view;
    }

    public final TextView createItemView() {
        TextView view = new TextView(activity);
        view.setTextColor(0xFF333333);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setHeight(BitHelper.dpToPx(activity, 57));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return view;
    }

    public final void addOptionItems() {
        if (optionPairs == null) {
            return;
        }
        int length = optionPairs.length;
        // i indexes each url, so for length 5 the loop takes pairs (0,1) and (2,3), and entry 4 is
        // dropped.
        for (int i = 1; i < length; i += 2) {
            String title = optionPairs[i - 1];
            final String url = optionPairs[i];
            // A pair missing either part produces no row and no divider.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                continue;
            }

            TextView itemView = createItemView();
            // Only the row from the first pair gets the rounded top; rows from later pairs get
            // plain white.
            if (i == 1) {
                itemView.setBackgroundDrawable(createRoundedBackground());
            } else {
                itemView.setBackgroundColor(0xFFFFFFFF);
            }
            itemView.setText(title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the browser opens for this option's url.
                    dismissDialog();
                    InnerBrowserLauncher.openInnerBrowserUrl(url);
                }
            });
            container.addView(itemView);
            container.addView(createDivider(2));
        }
    }

    public final void addCancelButton() {
        // An 8dp light-grey gap separates the cancel row from the rows above it.
        View separator = createDivider(BitHelper.dpToPx(activity, 8));
        separator.setBackgroundColor(0xFFF7F7F7);
        container.addView(separator);
        TextView cancelItem = createItemView();
        cancelItem.setText("取消");
        cancelItem.setBackgroundColor(0xFFFFFFFF);
        container.addView(cancelItem);
        cancelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Gives the topmost row of the sheet its rounded white top, with a 12dp radius.
     */
    public final ShapeDrawable createRoundedBackground() {
        float radius = BitHelper.dpToPx(activity, 12);
        return ShapeFactory.createRoundRect(radius, radius, 0, 0, 0xFFFFFFFF, 0xFF);
    }

    public void dismissDialog() {
        // Any failure while dismissing is only logged, so a click handler never throws from here.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable t) {
            Logger.error(t.getMessage(), t);
        }
    }

    public final void addComplaintButton() {
        TextView complaintItem = createItemView();
        complaintItem.setText("投诉此广告");
        // With fewer than two option entries no option row can exist, so the complaint row is
        // topmost and takes the rounded top.
        if (optionPairs != null && optionPairs.length >= 2) {
            complaintItem.setBackgroundColor(0xFFFFFFFF);
        } else {
            complaintItem.setBackgroundDrawable(createRoundedBackground());
        }
        container.addView(complaintItem);
        complaintItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // report the ad, then open the complaint page for it
                FeedbackReporter.getInstance().report(adId, AdFeedbackDialog.this);
                dismissDialog();
                InnerBrowserLauncher.openInnerBrowser(ad, adId);
            }
        });
    }

    /**
     * Build content of a dialog.
     */
    public void buildContent() {
        // The order of the add calls below sets the sheet's top-to-bottom order: options,
        // complaint, then cancel.
        container = new DismissingLayout(activity, this);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addOptionItems();
        addComplaintButton();
        addCancelButton();
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    /** Reads the feedback options (title/url pairs) that the ad network's settings give for this ad. */
    public final void checkAdSdk() {
        ServerConfig config = ad == null ? null : ad.getServerConfig();
        optionPairs = config == null ? null : config.getFeedbackOptions();
    }

    /** Shows the sheet at the bottom of the activity, full width. */
    public void show() {
        // A sheet is never shown for a finishing activity or when construction was skipped.
        if (activity == null || container == null || activity.isFinishing()) {
            return;
        }
        // The Dialog is created on the first show() and reused by later calls.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(container);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window lets only the rows' own backgrounds show, including the
                // rounded corners.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public interface FeedbackListener {
    }

    public static class DismissingLayout extends LinearLayout {

        /**
         * Back-reference used to dismiss the sheet that hosts this layout.
         */
        public final AdFeedbackDialog owner;

        public DismissingLayout(Context context, AdFeedbackDialog owner) {
            super(context);
            this.owner = owner;
            setOrientation(VERTICAL);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // dismiss the dialog on configuration change
            owner.dismissDialog();
        }
    }
}
