/*
 * Builds a modal dialog that shows a price and a message, and passes button presses on to
 * listeners the caller sets. The constructor runs setupContent, which looks up two layout
 * resources by name in the app package and picks a builder: inflateLayout if the first exists,
 * inflateSplitLayout if only the second exists, otherwise setupDefaultLayout. Each builder fills
 * the shared view fields and wires click handlers that read positiveListener and negativeListener
 * when the click happens. Because of this, listeners set after construction still take effect.
 * buttonOrder is read from shared preferences before any builder runs and decides which row starts
 * selected or comes first.
 */
package com.RenveTro.UsMGS.payment;

import app.support.SharedPrefs;
import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.util.DensityUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.plugin.LegacyPlugin;

public class ConfirmDialog extends Dialog {
    /**
     * Assigned by inflateLayout and inflateSplitLayout; setupDefaultLayout writes the price
     * through a local lookup, so this field stays null with the default layout.
     */
    public TextView priceView;
    public TextView messageView;
    /**
     * Assigned only by inflateLayout, where it is the button that actually runs a listener, chosen
     * by positiveSelected.
     */
    public ImageView confirmButton;
    /**
     * Each builder wires this differently: the default layout hides it until a listener is set,
     * inflateLayout only uses it to move the selection, and inflateSplitLayout calls
     * negativeListener from it directly.
     */
    public View negativeButton;
    public View positiveButton;
    /**
     * Dismisses the dialog in every builder that finds it.
     */
    public ImageView closeButton;

    /**
     * Assigned only in setupDefaultLayout, so setTitle has no visible effect with the other two
     * layouts.
     */
    public TextView titleView;

    /**
     * Found only in setupDefaultLayout; setProgress needs both this and progressIcon to be
     * non-null.
     */
    public TextView progressText;

    public ImageView progressIcon;

    /**
     * Stored rather than bound to views, so the click handlers always call whichever listener is
     * current at click time.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;

    /**
     * Read only by the confirm button in inflateLayout. It starts true, buttonOrder may change it
     * during the build, and taps on the positive or negative row change it afterwards.
     */
    public boolean positiveSelected = true;

    /**
     * Any value other than 0 or 1 matches no switch case, which leaves row backgrounds and order
     * as the XML defines them.
     */
    public int buttonOrder;// 0：前者在前，1：后者在前

    /**
     * Resized in landscape by both inflate builders.
     */
    public LinearLayout contentLayout;

    /**
     * Present only in the split layout, where it is placed above contentLayout and slightly
     * overlapping it.
     */
    public ImageView decorImage;

    public LinearLayout firstRowLayout;

    /**
     * Kept as an id as well as a view, because RelativeLayout rules such as BELOW take the
     * anchor's id.
     */
    public int firstRowId;

    public LinearLayout secondRowLayout;

    public int secondRowId;

    /**
     * Builds everything at once, so the buttonOrder preference must already hold the wanted value
     * when the dialog is constructed.
     */
    public ConfirmDialog(Context context, int price, String messsage) {
        super(context);
        setupContent(context, price, messsage);
    }

    /**
     * getIdentifier returns 0 when no resource has that name, so a value above 0 means the app
     * ships that layout. The first layout wins when both exist.
     */
    public void setupContent(Context context, int price, String messsage) {
        int unionLayoutId = getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 34), StringDecoderB.decrypt(new byte[]{}, 52), getContext().getPackageName());
        int splitLayoutId = getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 166), StringDecoder.decrypt2(new byte[]{}, 106), getContext().getPackageName());
        // Must run before either inflate builder, because both switch on buttonOrder; 0 is the
        // default when the preference is missing.
        buttonOrder = SharedPrefs.getInt(StringDecoderB.decrypt(new byte[]{}, 93), StringDecoder.decrypt2(new byte[]{}, 132), 0);
        Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 219), StringDecoder.decrypt2(new byte[]{}, 39) + buttonOrder + StringDecoderB.decrypt(new byte[]{}, 110) + price + StringDecoder.decrypt2(new byte[]{}, 251) + splitLayoutId + StringDecoder.decrypt2(new byte[]{}, 174) + unionLayoutId);
        // Prefer the combined layout, then the split layout, else the built-in default
        if (unionLayoutId > 0) {
            inflateLayout(context, price, messsage, unionLayoutId);
        } else if (splitLayoutId > 0) {
            inflateSplitLayout(context, price, messsage, splitLayoutId);
        } else {
            setupDefaultLayout(context, price, messsage);
        }
    }

    /**
     * Sizes the window to wrap its content and centres it. It then inflates the fallback layout,
     * attaches it, and only after that looks views up by name through the dialog.
     */
    public final void setupDefaultLayout(Context context, int price, String messsage) {
        String packageName = context.getPackageName();
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        int resId = context.getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 61), StringDecoderB.decrypt(new byte[]{}, 1), context.getPackageName());
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(resId, null);

        // Searched inside the detached layout before setContentView, so it uses the layout's own
        // findViewById; it receives fixed text, not the caller's message.
        TextView messageView = (TextView) layout.findViewById(LegacyPlugin.messageId);
        messageView.setText(StringDecoder.decrypt2(new byte[]{}, 252));
        // Must come before the this.findViewById calls below, since those search the dialog's
        // attached content view.
        this.setContentView(layout);

        int dialogBackgroundId = context.getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 150), StringDecoder.decrypt2(new byte[]{}, 233), packageName);
        getWindow().setBackgroundDrawableResource(dialogBackgroundId);

        // Zero or negative prices leave whatever text the layout already holds.
        if (price > 0) {
            NumberFormat nf = new DecimalFormat(StringDecoderB.decrypt(new byte[]{}, 86));
            TextView priceView = (TextView) this.findViewById(context.getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 198), StringDecoderB.decrypt(new byte[]{}, 167), context.getPackageName()));
            if (priceView != null) {
                // price is in hundredths; for example, 1990 becomes 19.9 before the DecimalFormat
                // pattern is applied, and a fixed suffix is then appended.
                priceView.setText(nf.format(price / 100.0) + StringDecoder.decrypt2(new byte[]{}, 11));
            }
        }

        // An empty message keeps the layout's own text.
        if (messsage.length() > 0) {
            TextView msgView = (TextView) this.findViewById(context.getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 36), StringDecoderB.decrypt(new byte[]{}, 32), context.getPackageName()));
            if (msgView != null) {
                // Horizontal scrolling with a repeat limit of -1 lets a marquee-style text run
                // without end, and a marquee in Android only scrolls while the view is focused or
                // selected, hence the focus request.
                msgView.setHorizontallyScrolling(true);
                msgView.setMarqueeRepeatLimit(-1);
                msgView.setClickable(true);
                msgView.setFocusableInTouchMode(true);
                msgView.requestFocus();
                msgView.setText(messsage);
            }
        }

        // Kept in fields so a later setProgress call can fill in and reveal them.
        this.progressText = (TextView) this.findViewById(context.getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 219), StringDecoderB.decrypt(new byte[]{}, 66), context.getPackageName()));
        this.progressIcon = (ImageView) this.findViewById(context.getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 22), StringDecoderB.decrypt(new byte[]{}, 113), context.getPackageName()));

        ImageView closeButton = (ImageView) this.findViewById(context.getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 94), StringDecoderB.decrypt(new byte[]{}, 118), context.getPackageName()));
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        // The wrapper reads positiveListener at click time, so it is enough for
        // setPositiveListener to just store the listener.
        this.positiveButton = this.findViewById(context.getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 240), StringDecoderB.decrypt(new byte[]{}, 36), context.getPackageName()));
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });
        }
        // Hidden by default; setPositiveListener makes it visible when given a non-null listener.
        positiveButton.setVisibility(View.GONE);

        this.negativeButton = this.findViewById(context.getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 15), StringDecoderB.decrypt(new byte[]{}, 24), context.getPackageName()));
        if (negativeButton != null) {
            this.negativeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (negativeListener != null) {
                        negativeListener.onClick(view);
                    }
                }
            });
        }
        negativeButton.setVisibility(View.GONE);

        // Stored for setTitle, which writes into this view rather than the window title.
        this.titleView = (TextView) this.findViewById(context.getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 77), StringDecoderB.decrypt(new byte[]{}, 25), context.getPackageName()));
    }

    /**
     * f is a fraction: 0.35 shows 35 and 0.999 shows 99, because the cast truncates. A value of 0
     * or below changes nothing and does not hide views already shown, and nothing happens unless
     * both progress views exist.
     */
    public void setProgress(float f) {
        if (f > 0.0f && progressText != null && progressIcon != null) {
            progressText.setText(StringDecoder.decrypt2(new byte[]{}, 36) + (int) (f * 100) + StringDecoderB.decrypt(new byte[]{}, 52));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overrides Dialog.setTitle so the text goes into the layout's own title view. Empty text is
     * ignored, and so is the call when no title view was found.
     */
    @Override
    public void setTitle(CharSequence charSequence) {
        if (charSequence.length() > 0 && this.titleView != null) {
            this.titleView.setText(charSequence);
        }
    }

    /**
     * A null listener hides the button and a non-null one shows it. In inflateLayout the stored
     * listener is reached through the confirm button, not through this button.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        int visible = View.VISIBLE;
        if (listener == null) {
            visible = View.GONE;
        }
        this.positiveButton.setVisibility(visible);
        this.positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        int visible = View.VISIBLE;
        if (listener == null) {
            visible = View.GONE;
        }
        this.negativeButton.setVisibility(visible);
        this.negativeListener = listener;
    }

    /**
     * Makes the window fullscreen with no decor padding and a transparent background, so the
     * MATCH_PARENT content covers the screen and draws its own panels. The area behind is dimmed
     * to half. Both inflate builders call this after setContentView.
     */
    public final void applyWindowStyle() {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setDimAmount(0.5f);
    }

    /**
     * Selection-style layout: tapping the positive or negative row only highlights it by swapping
     * two background resources. The confirm button then runs the listener of the highlighted row,
     * and the close button dismisses the dialog.
     */
    public final void inflateLayout(Context context, int price, String messsage, int layoutId) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(layoutId, null);
        contentLayout = (LinearLayout) layout.findViewById(this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 68), StringDecoder.decrypt2(new byte[]{}, 155), this.getContext().getPackageName()));
        messageView = (TextView) layout.findViewById(this.getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 182), StringDecoderB.decrypt(new byte[]{}, 92), this.getContext().getPackageName()));
        priceView = (TextView) layout.findViewById(this.getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 195), StringDecoderB.decrypt(new byte[]{}, 183), this.getContext().getPackageName()));
        positiveButton = layout.findViewById(this.getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 29), StringDecoder.decrypt2(new byte[]{}, 138), this.getContext().getPackageName()));
        negativeButton = layout.findViewById(this.getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 203), StringDecoderB.decrypt(new byte[]{}, 171), this.getContext().getPackageName()));
        closeButton = (ImageView) layout.findViewById(this.getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 103), StringDecoder.decrypt2(new byte[]{}, 152), this.getContext().getPackageName()));
        confirmButton = (ImageView) layout.findViewById(this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 96), StringDecoderB.decrypt(new byte[]{}, 67), this.getContext().getPackageName()));
        // Used as the highlighted background, while messageColorId serves as the unhighlighted
        // one, whatever the resource names suggest.
        int buttonColorId = this.getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 214), StringDecoder.decrypt2(new byte[]{}, 204), this.getContext().getPackageName());
        int messageColorId = this.getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 13), StringDecoderB.decrypt(new byte[]{}, 193), this.getContext().getPackageName());
        int firstRadioId = this.getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 27), StringDecoderB.decrypt(new byte[]{}, 225), this.getContext().getPackageName());
        int secondRadioId = this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 34), StringDecoder.decrypt2(new byte[]{}, 244), this.getContext().getPackageName());
        LinearLayout firstLayout = (LinearLayout) layout.findViewById(firstRadioId);
        LinearLayout secondLayout = (LinearLayout) layout.findViewById(secondRadioId);

        // Order 0 preselects the positive row and order 1 preselects the negative row, which sets
        // both the highlight and what confirm will run.
        switch (buttonOrder) {
            case 0:
                positiveSelected = true;
                firstLayout.setBackgroundResource(buttonColorId);
                secondLayout.setBackgroundResource(messageColorId);
                break;
            case 1:
                positiveSelected = false;
                firstLayout.setBackgroundResource(messageColorId);
                secondLayout.setBackgroundResource(buttonColorId);
                break;
        }

        if (price > 0) {
            NumberFormat nf = new DecimalFormat(StringDecoder.decrypt2(new byte[]{}, 35));
            if (priceView != null) {
                String priceStr = nf.format(price / 100.0);
                // Here the fixed text is placed before the formatted amount, whereas the other
                // builders append theirs after it.
                priceView.setText(StringDecoderB.decrypt(new byte[]{}, 226) + priceStr);
            }
        }

        if (!TextUtils.isEmpty(messsage) && messageView != null) {
            messageView.setText(messsage);
            messageView.setHorizontallyScrolling(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();
            // Clicking the message requests focus again, so the marquee resumes if focus had moved
            // elsewhere.
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                }
            });
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Selection only: these taps never call a listener, which keeps the confirm button as the
        // single place that acts.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveSelected = true;
                firstLayout.setBackgroundResource(buttonColorId);
                secondLayout.setBackgroundResource(messageColorId);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveSelected = false;
                secondLayout.setBackgroundResource(buttonColorId);
                firstLayout.setBackgroundResource(messageColorId);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 97), StringDecoderB.decrypt(new byte[]{}, 46) + positiveSelected);
                // With no listener for the selected row, confirm does nothing. Nothing in this
                // handler dismisses the dialog either; that is left to the listener.
                if (positiveSelected) {
                    if (positiveListener == null) {
                        return;
                    }
                    positiveListener.onClick(view);
                } else {
                    if (negativeListener == null) {
                        return;
                    }
                    negativeListener.onClick(view);
                }
            }
        });

        // Screen size in pixels, compared below to detect landscape.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int s_width = dm.widthPixels;
        int s_height = dm.heightPixels;
        // In this builder buttonHeight and the initial contentHeight feed only the log line.
        int buttonHeight = DensityUtils.dp2px(this.getContext(), 60);

        int contentHeight = DensityUtils.dp2px(this.getContext(), 350);
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 186), StringDecoderB.decrypt(new byte[]{}, 143) + contentHeight + StringDecoder.decrypt2(new byte[]{}, 19) + s_height + StringDecoderB.decrypt(new byte[]{}, 252) + s_width + StringDecoderB.decrypt(new byte[]{}, 27) + buttonHeight);

        // Landscape: shrinks the message and title text to 12 and pins the content panel to a
        // fixed width, centred, with a height that wraps its content.
        if (s_width > s_height) {
            TextView messageView = (TextView) layout.findViewById(this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 89), StringDecoder.decrypt2(new byte[]{}, 250), this.getContext().getPackageName()));
            TextView titleView = (TextView) layout.findViewById(this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 84), StringDecoder.decrypt2(new byte[]{}, 146), this.getContext().getPackageName()));
            if (messageView != null && titleView != null) {
                messageView.setTextSize(12);
                titleView.setTextSize(12);
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 20), StringDecoderB.decrypt(new byte[]{}, 133));
            }
            // 70% of screen height with a floor from dp2px(280); for a 1080-pixel-tall screen this
            // gives 756 unless the floor is larger. The result is only logged, because the params
            // below use WRAP_CONTENT for height.
            contentHeight = (int) (s_height * 0.7);
            int defHeight = DensityUtils.dp2px(this.getContext(), 280);
            if (contentHeight < defHeight) {
                contentHeight = defHeight;
            }
            int contentWidth = DensityUtils.dp2px(this.getContext(), 320);
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 111), StringDecoderB.decrypt(new byte[]{}, 161) + contentWidth + StringDecoderB.decrypt(new byte[]{}, 192) + contentHeight);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(params);
        }
        // Android requires window features to be requested before content is added, so this must
        // precede setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        applyWindowStyle();
    }

    /**
     * Two-row layout in which each row's button calls its listener directly, with no selection
     * step. The rows are stacked in buttonOrder order, decorImage sits above the content panel,
     * and sizes are recomputed for landscape or portrait.
     */
    public final void inflateSplitLayout(Context context, int price, String messsage, int layoutId) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(layoutId, null);
        // These ids are needed both for lookups and as anchors in the RelativeLayout rules further
        // down.
        int splitdialogearnId = this.getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 93), StringDecoder.decrypt2(new byte[]{}, 73), this.getContext().getPackageName());
        int bgId = this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 72), StringDecoderB.decrypt(new byte[]{}, 27), this.getContext().getPackageName());
        int messageId = this.getContext().getResources().getIdentifier(StringDecoder.decrypt2(new byte[]{}, 141), StringDecoder.decrypt2(new byte[]{}, 253), this.getContext().getPackageName());
        int titleId = this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 220), StringDecoderB.decrypt(new byte[]{}, 100), this.getContext().getPackageName());
        int confirmId = this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 113), StringDecoderB.decrypt(new byte[]{}, 39), this.getContext().getPackageName());
        int negativeId = this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 224), StringDecoder.decrypt2(new byte[]{}, 96), this.getContext().getPackageName());
        int closeId = this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 62), StringDecoder.decrypt2(new byte[]{}, 85), this.getContext().getPackageName());
        firstRowId = this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 174), StringDecoderB.decrypt(new byte[]{}, 2), this.getContext().getPackageName());
        secondRowId = this.getContext().getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 89), StringDecoderB.decrypt(new byte[]{}, 241), this.getContext().getPackageName());
        contentLayout = (LinearLayout) layout.findViewById(bgId);
        decorImage = (ImageView) layout.findViewById(splitdialogearnId);

        messageView = (TextView) layout.findViewById(messageId);
        priceView = (TextView) layout.findViewById(titleId);
        positiveButton = layout.findViewById(confirmId);
        negativeButton = layout.findViewById(negativeId);
        closeButton = (ImageView) layout.findViewById(closeId);
        firstRowLayout = (LinearLayout) layout.findViewById(firstRowId);
        secondRowLayout = (LinearLayout) layout.findViewById(secondRowId);

        RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Order 0 puts the second row below the first with a 10dp gap. Order 1 moves the first row
        // below the second, so the second appears on top. In both cases the moved row's XML layout
        // params are replaced entirely.
        switch (buttonOrder) {
            case 0:
                secondParams.addRule(RelativeLayout.BELOW, firstRowId);
                secondParams.topMargin = DensityUtils.dp2px(context, 10);
                secondRowLayout.setLayoutParams(secondParams);
                break;
            case 1:
                secondParams.addRule(RelativeLayout.BELOW, secondRowId);
                secondParams.topMargin = DensityUtils.dp2px(context, 10);
                firstRowLayout.setLayoutParams(secondParams);
                break;
        }

        if (price > 0) {
            NumberFormat nf = new DecimalFormat(StringDecoderB.decrypt(new byte[]{}, 159));
            if (priceView != null) {
                String priceStr = nf.format(price / 100.0);
                // The formatted amount, such as 19.9 for a price of 1990, is followed by a fixed
                // suffix.
                priceView.setText(priceStr + StringDecoder.decrypt2(new byte[]{}, 201));
            }
        }

        // An empty message leaves the layout text as it is; otherwise the same marquee and focus
        // setup as inflateLayout is applied.
        if (messsage.length() > 0 && messageView != null) {
            messageView.setText(messsage);
            messageView.setHorizontallyScrolling(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                }
            });
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Unlike inflateLayout, a tap here runs the listener at once.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int s_width = dm.widthPixels;
        int s_height = dm.heightPixels;

        int buttonHeight = DensityUtils.dp2px(this.getContext(), 60);
        int contentHeight = DensityUtils.dp2px(this.getContext(), 350);

        Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 84), StringDecoderB.decrypt(new byte[]{}, 5) + contentHeight + StringDecoder.decrypt2(new byte[]{}, 7) + s_width + StringDecoderB.decrypt(new byte[]{}, 140) + s_height);
        // Landscape: the panel's size is derived from contentHeight, capped at the screen height.
        // For example, if dp2px gives 700 for 350 and 120 for 60 on a 720-pixel-tall screen,
        // contentHeight stays 700 and the panel is 580 wide and 560 tall once 10dp (20 pixels) is
        // taken off.
        if (s_width > s_height) {
            if (contentHeight > s_height) {
                contentHeight = s_height;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentHeight - buttonHeight, contentHeight - buttonHeight - DensityUtils.dp2px(this.getContext(), 10));
            // The negative bottom margin of one button height shifts the centred panel relative to
            // the screen centre.
            params.bottomMargin = -buttonHeight;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(params);

            Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 29), StringDecoder.decrypt2(new byte[]{}, 186) + contentHeight);
            Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 189), StringDecoder.decrypt2(new byte[]{}, 123) + buttonHeight);

            // decorImage is as wide as contentHeight minus 140dp, for example 700 minus 280, which
            // gives 420 at the same density. It sits above the panel, and its -34dp bottom margin
            // pulls it down onto the panel's top edge.
            int padding = DensityUtils.dp2px(this.getContext(), 70);
            params = new RelativeLayout.LayoutParams(contentHeight - padding * 2, buttonHeight);
            params.bottomMargin = DensityUtils.dp2px(this.getContext(), -34);
            params.topMargin = DensityUtils.dp2px(this.getContext(), 10);
            params.addRule(RelativeLayout.ABOVE, bgId);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            decorImage.setLayoutParams(params);

            // A 40dp square close button placed to the right of decorImage; its anchor is
            // decorImage's id, so decorImage must stay in the layout.
            int filgessize = DensityUtils.dp2px(this.getContext(), 40);
            params = new RelativeLayout.LayoutParams(filgessize, filgessize);
            params.addRule(RelativeLayout.RIGHT_OF, splitdialogearnId);
            params.leftMargin = DensityUtils.dp2px(this.getContext(), 10);
            params.topMargin = DensityUtils.dp2px(this.getContext(), 18);
            closeButton.setLayoutParams(params);

        } else {
            // Portrait: the panel spans the width minus 30dp on each side at the fixed
            // contentHeight. decorImage uses 70dp side insets and a -22dp overlap, and the close
            // button keeps its XML position.
            int padding = DensityUtils.dp2px(this.getContext(), 30);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
            params.rightMargin = padding;
            params.leftMargin = padding;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(params);

            padding = DensityUtils.dp2px(this.getContext(), 70);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
            params.rightMargin = padding;
            params.leftMargin = padding;
            params.bottomMargin = DensityUtils.dp2px(this.getContext(), -22);
            params.addRule(RelativeLayout.ABOVE, bgId);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            decorImage.setLayoutParams(params);
        }
        // As in inflateLayout, the feature request has to come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        applyWindowStyle();
    }
}
