package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The ad tag of an ad page: a small icon and the tag's text on a background. */
public class AdTagView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        iconView = new ImageView(context);
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(size, size));
        textView = new TextView(context);
        addView(textView);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /** The tag's text size (sp) and colour. */
    public void setTextStyle(int sizeSp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
    }

    /** The tag's icon (hidden when there is none) and text: the title, or the content when there is no title. */
    public void setTagData(Bitmap icon, String title, String content, boolean showContent) {
        iconView.setImageBitmap(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        textView.setText(showContent || TextUtils.isEmpty(title) ? content : title);
    }
}
