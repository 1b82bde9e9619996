/*
 * Builds a rounded white sheet for an app ad: a title from the app facts, then a scrolling body.
 * Depending on the page number, the body holds either one permission row per permission or a
 * single text. Each showPage call rebuilds the whole content view and records the page and body,
 * so getPage and getBody reflect the last page built. The dislike callback and source are only
 * stored and handed back.
 */
package com.vivo.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.b.PermissionRow;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.FiveElementInfo;
import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The detail sheet of an app ad: page 0 its privacy policy, page 1 its permissions (one row each), page 2
 * its introduction, all taken from the ad's app facts.
 */
public class AdDialog extends Dialog {
    public static final int PAGE_PRIVACY = 0;
    public static final int PAGE_PERMISSIONS = 1;
    public static final int PAGE_INTRODUCTION = 2;

    /** Hears about the user's choices in the sheet; the dislike menu passes its own on. */
    public interface DislikeCallback {
    }

    private final Context context;
    private final AdItem2 ad;
    private final String source;
    private DislikeCallback dislikeCallback;
    private LinearLayout body;
    /**
     * Stays -1 until a page is first built.
     */
    private int page = -1;

    public AdDialog(Context context, AdItem2 ad, String source) {
        super(context);
        this.context = context;
        this.ad = ad;
        this.source = source;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public void setDislikeCallback(DislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public DislikeCallback getDislikeCallback() {
        return dislikeCallback;
    }

    public String getSource() {
        return source;
    }

    public int getPage() {
        return page;
    }

    public void show(int page) {
        showPage(page);
    }

    /** Fills the sheet with {@code page} and shows it over a running activity. */
    public void showPage(int page) {
        this.page = page;
        // The content is set before the finishing check, so page and body are updated even when
        // the dialog is not shown. The width is fixed at 320 dp and the height wraps its content.
        setContentView(buildPage(page), new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Showing a dialog over a finishing activity can fail for lack of a valid window, so
        // showing is skipped there. A context that is not an activity is always shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        show();
    }

    /** The rows of the page's body: a permission row each on page 1, one text otherwise. */
    public LinearLayout getBody() {
        return body;
    }

    private View buildPage(int page) {
        // A missing ad or "fiveElement" object gives null info. The title is then empty, and the
        // body has no rows on page 1 or one empty text otherwise.
        FiveElementInfo info = ad == null ? null : ad.getFiveElementInfo();
        int padding = DensityUtils.dp2px(context, 16f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dp2px(context, 10f));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setTextColor(Color.BLACK);
        title.setText(info == null ? "" : info.getTitle());
        root.addView(title);

        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        if (page == PAGE_PERMISSIONS) {
            if (info != null) {
                for (Permission permission : info.getPermissions()) {
                    // A row that comes back null is left out, so the body may hold fewer rows than
                    // there are permissions.
                    View row = new PermissionRow(context).showItem(permission);
                    if (row != null) {
                        body.addView(row);
                    }
                }
            }
        } else {
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            text.setTextColor(Color.DKGRAY);
            // Every page number other than 1 lands here. Page 0 shows the privacy address as plain
            // text, and any other value, 2 or not, shows the introduction.
            String content = info == null ? null
                    : page == PAGE_PRIVACY ? info.getPrivacyUrl() : info.getIntroduction();
            text.setText(TextUtils.isEmpty(content) ? "" : content);
            body.addView(text);
        }
        // Wrapping the body in a ScrollView lets long lists or texts scroll inside the sheet
        // instead of stretching it.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
