/*
 * An activity sized and centered like a dialog that shows agreement text with tappable links, an
 * optional age-tip image and close, negative and positive buttons, then records the user's choice.
 * onCreate reads layout and link settings from PromoConfig and the company index from the
 * launching intent, then tags each button 1, 2 or 3 so onClick can dispatch on the tag. The status
 * code from RemoteConfig, read through getAgreementFlag, decides which buttons appear and whether
 * leaving first opens a confirmation dialog built by showCancelDialog and createMyDialog.
 * Accepting calls FileOpener accept and starts its worker, declining calls clear and stops it, and
 * both paths finish the activity; acceptance may also schedule the age dialog on whatever activity
 * is on top afterwards.
 */
package com.ralmevio;

import app.support.AppUtils;
import support.Logger;
import app.support.MainHandler;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import display.DensityUtils2;

import config2.PromoConfig;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.libExtention.AdEventTracker;
import com.libExtention.Drawables;
import com.libExtention.LegacyPlugin;
import com.libExtention.AnalyticsPlugin;
import com.libExtention.FileOpener;
import com.libExtention.ViewIds;

import ui.dialog.CenteredDialog;

import app.config2.RemoteConfig;

import app.startup2.EventTracker;
import app.startup2.SdkAgent;

public class AgreementActivity extends FragmentActivity implements View.OnClickListener {

    private final String TAG = StringDecoderB.decrypt(new byte[]{}, 74);
    /**
     * Layout type set in onCreate from PromoConfig.loadLayoutType; it selects the age-tip drawable
     * and is passed to resolveActionUrl when that image is tapped.
     */
    int flag = 0;
    /**
     * Made INVISIBLE while the confirmation dialog is open and VISIBLE again when the user backs
     * out of it.
     */
    private View rootView = null;
    /**
     * Assigned before the dialog is shown, because its own button listeners reach it through this
     * field to cancel it.
     */
    private Dialog cancelDialog;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;

    private ImageView ageAppropriateTips;
    //处理不同公司情况下的事件フラグ
    int companyIndex = 0;
    /**
     * Milliseconds between acceptance and the age dialog; finish() runs right after posting, so
     * the dialog lands on the activity that is on top 1.5 seconds later.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;
    /**
     * Kept as a field so the confirm button's listener can cancel the dialog it belongs to.
     */
    private Dialog mLimitDialog;

    /** An intent that opens the consent dialog for a company index (the extra this dialog reads). */
    public static Intent intentFor(Context context, int companyIndex) {
        Intent intent = new Intent(context, AgreementActivity.class);
        // This key must match the one onCreate reads with getIntExtra, or the index silently falls
        // back to 0.
        intent.putExtra(StringDecoderB.decrypt(new byte[]{}, 26), companyIndex);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //targetSdk>=28且系统为8.0/8.1时不设置屏幕方向
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P) {
            // With targetSdk of at least 28 on API 26 or 27 the orientation request is skipped and
            // only logged; every other combination applies the same configured orientation.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&  Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
                Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 111), StringDecoderB.decrypt(new byte[]{}, 245));
            } else {
                setRequestedOrientation(PromoConfig.getInstance().getScreenOrientation());
            }


        } else {
            setRequestedOrientation(PromoConfig.getInstance().getScreenOrientation());
        }
        //设置Fullscreen
        PromoConfig.getInstance().applyFullscreenIfEnabled(this);
        super.onCreate(savedInstanceState);
        setContentView(AdEventTracker.activityLayout);
        rootView = findViewById(ViewIds.rootLayout);
        // Full width, height wrapped to content and centered gravity give the activity its
        // dialog-like shape.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView pp = findViewById(ViewIds.privacyText);
        TextView tos = findViewById(ViewIds.termsText);
        TextView storage = findViewById(ViewIds.storageText);
        // All three link lines start hidden; the loop reveals each one whose marker substring
        // appears in any configured URL, and nothing hides it again.
        pp.setVisibility(View.GONE);
        tos.setVisibility(View.GONE);
        storage.setVisibility(View.GONE);

        String[] urls = PromoConfig.getInstance().getUrls();
        if (null != urls && urls.length > 0) {
            for (int i = 0; i < PromoConfig.getInstance().getUrls().length; i++) {
                String url = PromoConfig.getInstance().getUrls()[i];
                // One URL can match several markers; for example a URL containing the first two
                // markers reveals both the terms and privacy lines while storage stays hidden.
                if (url.contains(StringDecoder.decrypt2(new byte[]{}, 82))) {
                    tos.setVisibility(View.VISIBLE);
                    tos.setText(getResources().getString(AnalyticsPlugin.termsPrefix) + getResources().getString(AnalyticsPlugin.termsTitle));
                }
                if (url.contains(StringDecoder.decrypt2(new byte[]{}, 88))) {
                    pp.setVisibility(View.VISIBLE);
                    pp.setText(getResources().getString(AnalyticsPlugin.privacyPrefix) + getResources().getString(AnalyticsPlugin.privacyTitle));
                }
                if (url.contains(StringDecoder.decrypt2(new byte[]{}, 26))) {
                    storage.setVisibility(View.VISIBLE);
                    storage.setText(getResources().getString(AnalyticsPlugin.storagePrefix) + getResources().getString(AnalyticsPlugin.storageTitle));
                }
            }
        } else {
            // With a null or empty URL list only the terms line is shown.
            tos.setVisibility(View.VISIBLE);
            tos.setText(getResources().getString(AnalyticsPlugin.termsPrefix) + getResources().getString(AnalyticsPlugin.termsTitle));
        }

        //获取intent中的companyIndex
        Intent data = getIntent();
        companyIndex = data.getIntExtra(StringDecoderB.decrypt(new byte[]{}, 26), 0);
        //初始化布局
        TextView desc = (TextView) findViewById(ViewIds.descriptionText);
        // LinkMovementMethod is what lets the ClickableSpans in this text receive taps.
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        // Argument 0 selects the main-screen text and its character offsets; the confirmation
        // dialog uses 1.
        desc.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(ViewIds.closeButton);
        // Tags 1 close, 3 negative, 2 positive drive the switch in onClick; the age-tip image has
        // no tag and reaches the else branch there.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(ViewIds.negativeButton);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(ViewIds.positiveButton);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(ViewIds.ageTipsImage);

        Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 192), StringDecoder.decrypt2(new byte[]{}, 225) + PromoConfig.getInstance().loadLayoutType());
        flag = PromoConfig.getInstance().loadLayoutType();
        // Types 1 to 3 show the matching drawable; any other value, including 0, hides the image.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(Drawables.ageTipsForTypeOne));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(Drawables.ageTipsForTypeTwo));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(Drawables.ageTipsForTypeThree));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // This local flag is the agreement status, not the layout-type field; only statuses 4, 5
        // and 6 show the negative button.
        int flag = getAgreementFlag();
        if (flag == 4 || flag == 5 || flag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        AppUtils.initActivity(this);
        EventTracker.trackName(StringDecoder.decrypt2(new byte[]{}, 11));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity itself consumes no touch events.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is swallowed, so the screen can only be left through its buttons; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // A null tag means the tapped view is not one of the three buttons.
        if (v.getTag() != null) {
            switch ((int) v.getTag()) {
                case 1:
                    EventTracker.trackName(StringDecoder.decrypt2(new byte[]{}, 149));
                    int flag1 = getAgreementFlag();
                    // Close asks for confirmation for statuses 2, 3, 5 and 6 and declines at once
                    // otherwise; status -1 becomes 6 and so asks.
                    if (flag1 == 2 || flag1 == 3 || flag1 == 5 || flag1 == 6) {
                        showCancelDialog(flag1);
                        return;
                    } else {
                        closeDialog();
                        return;
                    }
                case 2:
                    EventTracker.trackName(StringDecoderB.decrypt(new byte[]{}, 244));
                    // Acceptance marks the choice and starts the worker when one exists; the
                    // confirmation dialog's left button repeats this same sequence.
                    FileOpener.forActivity(this).accept();
                    if (FileOpener.forActivity(this).worker != null) {
                        FileOpener.forActivity(this).worker.start();
                    }
                    if (enableEighteenAgeLimit()) {
                        // Posted before finish(); showAgeDialog returns without showing anything
                        // if no top activity exists when the runnable fires.
                        MainHandler.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(SdkAgent.getInstance().getTopActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                    break;
                case 3:
                    EventTracker.trackName(StringDecoderB.decrypt(new byte[]{}, 25));
                    int flag = getAgreementFlag();
                    // Negative confirms only for statuses 5 and 6; status 4, the other one that
                    // shows this button, declines straight away.
                    if (flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (v.getId() == ViewIds.ageTipsImage) {
                // Uses the layout-type field, not an agreement status; an empty or null URL leaves
                // the tap with no effect.
                String url = PromoConfig.getInstance().resolveActionUrl(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    PromoConfig.getInstance().showInfoDialog(this, url);
                }
            }
        }

    }

    @NonNull
    private SpannableStringBuilder createSpannableString(int flag) {
        String ruleUrl = PromoConfig.getInstance().getLinkText();
        // Whether PromoConfig supplies link text picks between two resource strings and decides
        // whether the third range is colored and clickable.
        String descStr = TextUtils.isEmpty(ruleUrl) ? getResources().getString(AnalyticsPlugin.descNoLink) : getResources().getString(AnalyticsPlugin.descWithLink);
        int portraitNameStart;
        int tosStart;
        int storageStart;
        int portraitNameCount;
        int storageCount;
        if (flag == 1) {
            descStr = TextUtils.isEmpty(ruleUrl) ? getResources().getString(AnalyticsPlugin.dialogDescNoLink) : getResources().getString(AnalyticsPlugin.dialogDescWithLink);
            portraitNameStart = 2;
            portraitNameCount = 4;
            tosStart = 7;
            storageStart = 12;
            storageCount = 6;
        } else {
            portraitNameStart = 7;
            tosStart = 14;
            storageStart = 21;
            portraitNameCount = 6;
            storageCount = 8;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(descStr);

        if (TextUtils.isEmpty(ruleUrl)) {
            // Without link text only two ranges are colored and the third gets no span at all.
            ForegroundColorSpan portraitSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 17)));
            spannableStringBuilder.setSpan(portraitSpan, portraitNameStart, portraitNameStart + portraitNameCount, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan ppSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 238)));
            spannableStringBuilder.setSpan(ppSpan, tosStart, tosStart + portraitNameCount, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ForegroundColorSpan tosSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 242)));
            spannableStringBuilder.setSpan(tosSpan, portraitNameStart, portraitNameStart + portraitNameCount, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan ppSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 58)));
            spannableStringBuilder.setSpan(ppSpan, tosStart, tosStart + portraitNameCount, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan storageSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 47)));
            spannableStringBuilder.setSpan(storageSpan, storageStart, storageStart + storageCount, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Each ClickableSpan logs an event and opens a RemoteConfig page for companyIndex;
        // updateDrawState repaints the link color and removes the default underline.
        ClickableSpan tosSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventTracker.trackName(StringDecoder.decrypt2(new byte[]{}, 58));
                RemoteConfig.getSharedInstance().openSecondaryPage(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor((StringDecoder.decrypt2(new byte[]{}, 19))));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan ppSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig.getSharedInstance().openPrimaryPage(AgreementActivity.this, companyIndex);
                EventTracker.trackName(StringDecoder.decrypt2(new byte[]{}, 32));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor((StringDecoderB.decrypt(new byte[]{}, 112))));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan storageSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig.getSharedInstance().openAdPage(AgreementActivity.this, companyIndex);
                EventTracker.trackName(StringDecoder.decrypt2(new byte[]{}, 100));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor((StringDecoder.decrypt2(new byte[]{}, 26))));
                ds.setUnderlineText(false);
            }
        };
        // Clickable spans reuse the same ranges as the color spans above, so color and tap target
        // line up.
        spannableStringBuilder.setSpan(tosSpan, portraitNameStart, portraitNameStart + portraitNameCount, 0);
        spannableStringBuilder.setSpan(ppSpan, tosStart, tosStart + portraitNameCount, 0);
        // The third link is clickable only when link text exists, matching the third color span.
        if (!TextUtils.isEmpty(ruleUrl)) {
            spannableStringBuilder.setSpan(storageSpan, storageStart, storageStart + storageCount, 0);
        }
        return spannableStringBuilder;
    }

    private void showCancelDialog(final int flag) {
        // Left button accepts just like the positive button; right button declines for statuses 3
        // and 6 and otherwise returns to the main screen; the close image always returns to the
        // main screen.
        EventTracker.trackName(StringDecoderB.decrypt(new byte[]{}, 138));
        cancelDialog = createMyDialog(this,
                "",
                getString(AnalyticsPlugin.cancelDialogLeftText),
                getString(AnalyticsPlugin.cancelDialogRightText),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackName(StringDecoderB.decrypt(new byte[]{}, 103));
                        cancelDialog.cancel();
                        FileOpener.forActivity(AgreementActivity.this).accept();
                        if (FileOpener.forActivity(AgreementActivity.this).worker != null) {
                            FileOpener.forActivity(AgreementActivity.this).worker.start();
                        }
                        if (enableEighteenAgeLimit()) {
                            MainHandler.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(SdkAgent.getInstance().getTopActivity());
                                }
                            }, DELAYED_SHOW_AGE_TIP);
                        }
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackName(StringDecoderB.decrypt(new byte[]{}, 142));
                        // The captured flag is the status at the moment the dialog opened, not a
                        // fresh read.
                        if (flag == 3 || flag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackName(StringDecoder.decrypt2(new byte[]{}, 156));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Not cancelable and blind to outside touches, so only the three controls can dismiss it.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden after show() so the confirmation replaces the main content; every return path
        // restores it.
        rootView.setVisibility(View.INVISIBLE);
    }

    @NonNull
    private Dialog createMyDialog(Context ctx, String message, String tvLeft, String tvRight, View.OnClickListener leftListener, View.OnClickListener rightListener, View.OnClickListener closeListener) {
        // CenteredDialog receives width 330.0F, wrap-content height, the dialog layout and style;
        // the content view is then set from the same layout.
        final Dialog dlgJoin = new CenteredDialog(ctx, 330.0F, ViewGroup.LayoutParams.WRAP_CONTENT, AdEventTracker.cancelDialogLayout, LegacyPlugin.cancelDialogStyle);
        dlgJoin.setContentView(AdEventTracker.cancelDialogLayout);
        TextView descText = (TextView) dlgJoin.findViewById(ViewIds.dialogMessage);
        Button btnLeft = (Button) dlgJoin.findViewById(ViewIds.dialogLeftButton);
        Button btnRight = (Button) dlgJoin.findViewById(ViewIds.dialogRightButton);
        AppCompatImageView imageView = (AppCompatImageView) dlgJoin.findViewById(ViewIds.dialogCloseImage);
        descText.setMovementMethod(LinkMovementMethod.getInstance());
        // Dialog text comes from createSpannableString(1), its shorter text and offsets, with
        // links made tappable as on the main screen.
        descText.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btnLeft.setText(tvLeft);
        btnRight.setText(tvRight);
        // A null listener leaves that control with no click handler.
        if (leftListener != null) {
            btnLeft.setOnClickListener(leftListener);
        }
        if (rightListener != null) {
            btnRight.setOnClickListener(rightListener);
        }
        if (closeListener != null) {
            imageView.setOnClickListener(closeListener);
        }
        return dlgJoin;
    }

    private int getAgreementFlag() {
        // A status of -1 is treated as 6, the strictest case: negative shown, both close and
        // negative confirm, and the right button declines.
        int codeIndex = RemoteConfig.getSharedInstance().getStatusCode();
        if (codeIndex == -1) {
            codeIndex = 6;
        }
        return codeIndex;
    }

    private void closeDialog() {
        // Counterpart of acceptance: clears the choice and stops the worker, if one exists, before
        // finishing.
        FileOpener.forActivity(this).clear();
        if (FileOpener.forActivity(this).worker != null) {
            FileOpener.forActivity(this).worker.stop();
        }
        finish();
    }

    private boolean enableEighteenAgeLimit() {
        // Returns true only when the configured value, lowercased, equals the decoded constant; a
        // missing or empty value returns false.
        String isEnableEighteenAgeLimit = PromoConfig.getInstance().getString2(StringDecoder.decrypt2(new byte[]{}, 119));
        if (TextUtils.isEmpty(isEnableEighteenAgeLimit)) {
            return false;
        }
        return (isEnableEighteenAgeLimit.toLowerCase().equals(StringDecoderB.decrypt(new byte[]{}, 171)));
    }

    /**
     * 年龄提示弹框
     */
    private void showAgeDialog(Context context) {
        // The top activity may be null once this activity has finished, in which case no dialog is
        // shown.
        if (context == null) {
            return;
        }
        mLimitDialog = new Dialog(context, LegacyPlugin.ageDialogStyle);
        // Inflated with no parent, so the window width and height are set explicitly below.
        View contentView = LayoutInflater.from(context).inflate(AdEventTracker.ageDialogLayout, null);
        ((TextView) contentView.findViewById(ViewIds.ageDialogConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button is the only way to dismiss this dialog, since it is neither
                // cancelable nor closed by outside touches.
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(contentView);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window window = mLimitDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is 300 converted by dpToPx for this context; height wraps the content.
        attributes.width = DensityUtils2.dpToPx(context, 300.0F);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        mLimitDialog.show();
    }
}
