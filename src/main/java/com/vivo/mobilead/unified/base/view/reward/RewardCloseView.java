/*
 * Builds the reward ad's top bar in code as a vertically centred row of reward text, a thin
 * divider and a close icon. The text starts hidden and shows only when set to non-empty text,
 * while callers show or hide the close icon. Every visibility change recomputes the divider, so it
 * appears only when both neighbours show.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/** The top bar of a reward ad: the reward's text and, once the reward may be left, a close button. */
public class RewardCloseView extends LinearLayout {
    private final TextView rewardText;
    private final View divider;
    private final ImageView closeButton;

    public RewardCloseView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        rewardText = new TextView(context);
        rewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rewardText.setTextColor(Color.WHITE);
        // Stays hidden until setRewardText gives non-empty text, so a bar with no text shows only
        // the close icon.
        rewardText.setVisibility(GONE);
        addView(rewardText);
        divider = new View(context);
        // A half-transparent white line, 1 dp wide and 12 dp tall, with 8 dp on each side.
        divider.setBackgroundColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        LayoutParams dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 12));
        dividerParams.leftMargin = dividerParams.rightMargin = DensityUtils.dip2px(context, 8);
        addView(divider, dividerParams);
        closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int size = DensityUtils.dip2px(context, 18);
        addView(closeButton, new LayoutParams(size, size));
        // Run once here so that the divider starts hidden, because the text is gone while the
        // close icon is visible.
        updateDivider();
    }

    /** The reward's text (hidden when there is none). */
    public void setRewardText(String text) {
        rewardText.setText(text);
        // Null or "" hides the text and with it the divider; for example, "+1" with the close icon
        // showing makes all three visible.
        rewardText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        updateDivider();
    }

    public void setCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void showCloseButton() {
        closeButton.setVisibility(VISIBLE);
        updateDivider();
    }

    public void hideCloseButton() {
        closeButton.setVisibility(GONE);
        updateDivider();
    }

    /** The divider only stands between a shown reward text and a shown close button. */
    private void updateDivider() {
        divider.setVisibility(rewardText.getVisibility() == VISIBLE && closeButton.getVisibility() == VISIBLE
                ? VISIBLE : GONE);
    }
}
