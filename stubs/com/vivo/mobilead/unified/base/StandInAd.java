// Stand-in for the vivo ad network SDK: how the stand-in answers a load. A request with a position id
// gets one plain ad made from the request (a view showing the position id on a placeholder colour);
// a request without one gets "no fill". Answers arrive on the main thread, as the network's do.
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StandInAd {
    public static final int NO_FILL = 402;

    private StandInAd() {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * Answers a load the way every stand-in ad does: on the main thread, {@code fill} gets the position id when
     * the ad has what it needs to make its answer ({@code canAnswer}) and a position id; else {@code noFill} runs.
     */
    public static void answerLoad(boolean canAnswer, String positionId, Runnable noFill, Consumer<String> fill) {
        post(() -> {
            if (!canAnswer || !fills(positionId)) {
                noFill.run();
                return;
            }
            fill.accept(positionId);
        });
    }

    /** Answers the load of a unified ad: one on the activity, or "no fill" ({@link #noFill()}) without one. */
    public static void answerLoad(Activity activity, String positionId, Consumer<VivoAdError> failed,
                                  Consumer<String> fill) {
        answerLoad(activity != null, positionId, () -> failed.accept(noFill()), fill);
    }

    public static boolean fills(String positionId) {
        return positionId != null && !positionId.isEmpty();
    }

    public static VivoAdError noFill() {
        return new VivoAdError(NO_FILL, "no ad");
    }

    public static String title(String positionId) {
        return "Ad " + positionId;
    }

    public static String text(String positionId) {
        return "Sponsored content for " + positionId;
    }

    public static TextView plainView(Context context, String positionId, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(title(positionId));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(40, 90, 160));
        view.setMinHeight(120);
        view.setOnClickListener(onClick);
        return view;
    }

    /** Puts a full-screen plain ad on the activity: tapping the ad is a click, its "X" closes it. */
    public static FrameLayout showFullScreen(Activity activity, String positionId, View.OnClickListener onClick,
                                             final View.OnClickListener onClose) {
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(200, 0, 0, 0));
        overlay.addView(plainView(activity, positionId, onClick),
                new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(overlay);
                onClose.onClick(v);
            }
        });
        overlay.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        activity.addContentView(overlay, new FrameLayout.LayoutParams(-1, -1));
        return overlay;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
