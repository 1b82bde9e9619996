/*
 * Builds the SDK's dialog body in code. It is a vertical stack of a title, a text, and a row of
 * two equal-width buttons on a white card with rounded corners. Callers fill in texts and
 * listeners through the getters.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK dialogs' content: title, text and a left and a right button, built in code. */
public class DialogLayout extends LinearLayout {
    /**
     * The type only changes how the body text is aligned; everything else is laid out the same.
     */
    public enum Type {
        TYPE_CENTER,
        TYPE_LEFT
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, Type.TYPE_CENTER);
    }

    public DialogLayout(Context context, Type type) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(20);
        // There are 20dp of padding on the left, top and right but only 12dp at the bottom,
        // because the button row adds its own height below the text.
        setPadding(pad, pad, pad, dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(12));
        setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // TYPE_LEFT aligns the body text to the start edge; any other type centres it.
        contentView.setGravity(type == Type.TYPE_LEFT ? Gravity.START : Gravity.CENTER);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = button(context, Color.DKGRAY);
        // The right button is drawn in the blue accent and the left one in dark grey. The row is
        // always left, then right.
        rightButton = button(context, Color.rgb(0x41, 0x6f, 0xfc));
        // A width of 0 with weight 1 on each button makes the two split the row's width equally,
        // each 44dp tall.
        buttons.addView(leftButton, new LayoutParams(0, dp(44), 1f));
        buttons.addView(rightButton, new LayoutParams(0, dp(44), 1f));
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(16);
        addView(buttons, buttonsParams);
    }

    /**
     * The buttons start with no text or listener; callers set both through getLeftButton and
     * getRightButton.
     */
    private TextView button(Context context, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    private int dp(float value) {
        // The cast truncates, so at density 2.625, dp(20) = 52.5 becomes 52 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * This gives the size a caller should add the view with: 300dp wide and as tall as its
     * content. Nothing in this class applies it.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() { return titleView; }
    public TextView getContentView() { return contentView; }
    public TextView getLeftButton() { return leftButton; }
    public TextView getRightButton() { return rightButton; }
}
