/*
 * Tracks a cumulative usage amount in private preferences and uses a lazily loaded level to decide
 * whether a new amount of the given size is allowed. init opens the preferences and loads the
 * stored count, and it must run before any other method because every other method reads or writes
 * prefs. recordReward adds a successful amount to the stored counters and hands it to the
 * dispatcher in HostRegistry. checkLimit compares the dispatcher's used time and the requested
 * amount against level-based thresholds. When a request is refused, showTipDialog posts a centered
 * tip dialog to TaskRunner.
 */
package com.RenveTro.UsMGS.payment;

import dispatch.ModuleDispatcher;

import app.support.Prefs;
import app.support.Logger;
import app.support.TaskRunner;
import app.support.ScreenMetricsProvider;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.NativeConfig;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

import resources.LegacyPlugin;
import resources.ScreenSize;
import resources.AdContext;

import registry.HostRegistry;

import app.startup2.SdkAgent;

import config2.PromoConfig;
import android.content.Context;

public class UsageLimiter {

    /**
     * Stays null until init runs, so calls made before init throw NullPointerException.
     */
    public SharedPreferences prefs;
    /**
     * A value of -1 means not loaded yet; checkLimit fills it once, and the instance keeps that
     * value afterwards.
     */
    public int vipLevel = -1;
    /**
     * This is an in-memory running total, and recordReward and checkLimit can overwrite it with
     * the dispatcher's value.
     */
    public int usedTime;

    public UsageLimiter() {
        prefs = null;
        vipLevel = -1;
        usedTime = 0;
    }

    public void init(String prefsName)
    {
        // the file name is a hidden string whose stand-in text may hold a path separator, which a preferences name can't
        prefs = PaymentManager.instance().getApplication().getApplicationContext().getSharedPreferences(android.net.Uri.encode(prefsName), Context.MODE_PRIVATE);
        // A missing key gives 0; resetMonthIfNeeded may then zero it again if the stored timestamp
        // falls in another month.
        usedTime = prefs.getInt(StringDecoder.decrypt2(new byte[0], 246), 0);
        resetMonthIfNeeded();
    }

    public void resetMonthIfNeeded()
    {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar lastCalendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        nowCalendar.setTimeInMillis(now);
        int currentMonth = nowCalendar.get(Calendar.MONTH);
        // The stored time defaults to now, so on first use both months match and nothing is
        // cleared.
        long lastTime = prefs.getLong(StringDecoderB.decrypt(new byte[0], 200), now);
        lastCalendar.setTimeInMillis(lastTime);
        // Only the month field is compared, not the year, so the same month in two different years
        // counts as the same month.
        int lastMonth = lastCalendar.get(Calendar.MONTH);
        // 跨月
        if(currentMonth != lastMonth)
        {
            // Clears a stored count and the in-memory total; the timestamp read above is left
            // unchanged here.
            prefs.edit()
                    .putInt(StringDecoder.decrypt2(new byte[0], 88), 0)
                    .apply();
            usedTime = 0;
        }
    }

    public void addUsed(int amount)
    {
        usedTime += amount;
        // The value written is the full running total after adding amount, not amount alone.
        int used = getUsed();
        prefs.edit()
                .putInt(StringDecoderB.decrypt(new byte[0], 78), used)
                .apply();
        // The month total is read from preferences and grows by amount on each call; for example,
        // 300 stored plus 200 gives 500.
        int monthTotal = amount + getMonthTotal();
        prefs.edit()
                .putInt(StringDecoder.decrypt2(new byte[0], 42), monthTotal)
                .apply();
    }

    public void recordReward(PayParams payParams)
    {
        // The month rollover check runs first, so a new month starts from zero before this amount
        // is added.
        resetMonthIfNeeded();
        // Only error code 0 is recorded; any other code leaves both the counters and the timestamp
        // untouched.
        if(payParams.getErrorCode() == 0)
        {
            addUsed(payParams.getPayMethod());
            long now = System.currentTimeMillis();
            prefs.edit()
                    .putLong(StringDecoderB.decrypt(new byte[0], 249), now)
                    .apply();

            try
            {
                ModuleDispatcher dispatcher = HostRegistry.dispatcher;
                if (dispatcher != null)
                {
                    dispatcher.dispatch(payParams.getPayMethod());
                    // The dispatcher's value replaces the local total that addUsed just built. Any
                    // failure here is swallowed, and the local value then stays.
                    usedTime = HostRegistry.dispatcher.fetchUsedTime();
                }
            } catch (Throwable ignored) {}
        }
    }

    public int getMonthTotal()
    {
        return prefs.getInt(StringDecoder.decrypt2(new byte[0], 199), 0);
    }

    /**
     * Returns true when the amount is refused, after queuing a tip dialog. Returns false when it
     * is allowed or when the check is skipped.
     */
    public boolean checkLimit(int amount)
    {
        String storageFlag = NativeConfig.readValue(StringDecoder.decrypt2(new byte[0], 249));
        // The check is skipped when the config value is absent or equals one given string, unless
        // PromoConfig is in test mode.
        if((storageFlag == null || storageFlag.equalsIgnoreCase(StringDecoderB.decrypt(new byte[0], 124))) && !PromoConfig.getInstance().isTestMode())
            return false;

        try
        {
            ModuleDispatcher dispatcher = HostRegistry.dispatcher;
            if (dispatcher != null)
            {
                usedTime = dispatcher.fetchUsedTime();
            }
        } catch (Throwable ignored) {}

        if(vipLevel == -1)
        {
            String key;
            String def;
            if (TextUtils.isEmpty(Prefs.getString(StringDecoderB.decrypt(new byte[0], 163), ""))) {
                key = StringDecoderB.decrypt(new byte[0], 143);
                def = StringDecoderB.decrypt(new byte[0], 51);
            } else {
                key = StringDecoder.decrypt2(new byte[0], 96);
                def = StringDecoder.decrypt2(new byte[0], 218);
            }
            // Which preference key and default get parsed depends on whether another stored string
            // is empty. parseInt throws NumberFormatException for non-numeric text.
            vipLevel = Integer.parseInt(Prefs.getString(key, def));
        }
        boolean notify = false;
        String msg = "";
        String log = StringDecoderB.decrypt(new byte[0], 118) + usedTime + StringDecoderB.decrypt(new byte[0], 43) + vipLevel + StringDecoderB.decrypt(new byte[0], 84) + (usedTime + amount);
        Logger.logInfo(StringDecoderB.decrypt(new byte[0], 168), log);

        // Levels below 8, including negatives, are always refused. Levels 18 and above are never
        // refused.
        if(vipLevel < 0)
        {
            msg = StringDecoderB.decrypt(new byte[0], 117);
            notify = true;
        } else
        if(vipLevel < 8)
        {
            msg = StringDecoder.decrypt2(new byte[0], 11);
            notify = true;
        } else
        if(vipLevel < 16)
        {
            // Level 8 to 15 allows at most 5000 per amount and 20000 in total. For example, used
            // 18000 plus 3000 gives 21000, which is refused, and left is 2000.
            if(amount > 5000 || usedTime + amount > 20000)
            {
                // Left is clamped at zero when usage already exceeds the cap, then divided by 100
                // before formatting; 2000 becomes 20.
                float left = 20000-usedTime;
                if(left < 0) {
                    left = 0;
                }
                NumberFormat numberFormat = new DecimalFormat(StringDecoderB.decrypt(new byte[0], 22));
                String formattedLeft = numberFormat.format(left/100);
                msg = StringDecoder.decrypt2(new byte[0], 14) + formattedLeft + StringDecoder.decrypt2(new byte[0], 150);
                notify = true;
            }
        } else
        if(vipLevel < 18)
        {
            // Level 16 to 17 has the same check with doubled limits: 10000 per amount and 40000 in
            // total.
            if(amount > 10000 || usedTime + amount > 40000)
            {
                float left = 40000-usedTime;
                if(left < 0) {
                    left = 0;
                }
                NumberFormat numberFormat = new DecimalFormat(StringDecoder.decrypt2(new byte[0], 122));
                String formattedLeft = numberFormat.format(left/100);
                msg = StringDecoderB.decrypt(new byte[0], 162) + formattedLeft + StringDecoderB.decrypt(new byte[0], 130);
                notify = true;
            }
        }
        if(notify)
        {
            showTipDialog(msg);
            return true;
        }
        return false;
    }

    public int getUsed()
    {
        return usedTime;
    }

    public final void showTipDialog(final String msg)
    {
        // The dialog is built inside the posted runnable, so checkLimit returns before the dialog
        // appears.
        TaskRunner.post(new Runnable()
        {
            @Override
            public void run()
            {
                final Dialog dialog = new Dialog(SdkAgent.getInstance().currentContext(), AdContext.dialogTheme);
                dialog.setCancelable(true);
                // The back key closes the dialog, but a touch outside does not.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams windowParams = window.getAttributes();
                    if (windowParams != null) {
                        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        windowParams.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(windowParams);
                }

                LinearLayout layout = (LinearLayout) LayoutInflater.from(SdkAgent.getInstance().currentContext()).inflate(ScreenSize.tipLayout, null);
                TextView messageView = (TextView) layout.findViewById(LegacyPlugin.messageId);
                TextView buttonView = (TextView) layout.findViewById(LegacyPlugin.buttonId);
                ScreenMetricsProvider screenMetrics = ScreenMetricsProvider.forContext(SdkAgent.getInstance().currentContext());
                int dialogWidth = screenMetrics.widthPx();
                // The content width is four fifths of the screen width; for example, a 1080 px
                // screen gives 864.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth*4/5,LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(layout, params);
                buttonView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The button only closes the dialog and reports nothing back to
                        // checkLimit's caller.
                        dialog.cancel();
                    }
                });
                messageView.setText(msg);
                dialog.show();
            }
        });
    }
}
