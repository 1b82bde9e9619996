/*
 * Shows a still-image ad as if it were a video in a BaseVideoView. bindAd loads the first image
 * URL into a full-size AdImageView; when the bitmap arrives it reports prepared, posts the start,
 * and runs a one-second progress timer. The timer thread posts each tick to the main looper, where
 * position grows by 1000 ms until it reaches videoDuration; handleCompletion then reports and
 * releases. playState, position and progressScheduler are shared by the timer thread and
 * main-thread runnables. initViews must run before bindAd, because bindAd writes into reportData.
 */
package com.vivo.mobilead.player;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.view.AdImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoAdPlayer extends BaseVideoView {


    /**
     * Y of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private float startY;
    private static final String TAG = VideoLog.class.getSimpleName();
    private AdPlayerCallback mediaCallback;
    private AdImageView adWidget;
    // 1 init, 4 playing, 5 paused, 6 resumed, 10 completed, 11 stopped
    private int playState = 1;
    /**
     * Non-null while a timer runs; startProgressTimer checks it to avoid starting a second timer,
     * and stopProgressTimer clears it.
     */
    private ScheduledExecutorService progressScheduler;

    /**
     * Length in ms. If no ad detail was bound it stays 0, and the first tick completes playback at
     * once.
     */
    private int videoDuration;
    /**
     * Raised to videoDuration in bindAd whenever it is smaller.
     */
    private int maxDuration;
    /**
     * Elapsed ms reported to callbacks; only main-thread runnables change it, adding 1000 after
     * each report.
     */
    private int position;
    /**
     * Set to 0 on release and returned by getLastCurrentPosition.
     */
    private long lastPosition;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Recorded from isActiveState() when focus is lost, so a player that was already paused stays
     * paused when focus returns.
     */
    private boolean resumeOnFocus = true;
    /**
     * Fallback duration in seconds; getDuration overwrites it with the ad detail's value whenever
     * there is one.
     */
    private int defaultDuration = 15;
    private AdItem2 adInfo;
    private AdReportData reportData;




    public VideoAdPlayer(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.ANDROID;
    }

    @Override
    public void initViews() {
        // Creates the image widget filling this view and forwards its clicks as performClick on
        // the player, then creates reportData.
        adWidget = new AdImageView(getContext());
        adWidget.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        adWidget.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View triggerView, AdClickParams params) {
                performClick();
            }
        });
        addView(adWidget);
        setBackgroundColor(Color.BLACK);
        reportData = new AdReportData();
        initControls();
    }

    @Override
    public void bindAd(AdItem2 adInfo) {
        this.adInfo = adInfo;
        reportData.adId = adInfo.getAdId();
        AdMaterial baseAdMaterial = adInfo.getMaterial();
        String imageUrl = "";
        // Only the first image URL is used. With no material, no list or an empty URL nothing
        // loads, so onPrepared is never called and the timer never starts.
        if (baseAdMaterial != null && baseAdMaterial.getImageUrls() != null && baseAdMaterial.getImageUrls().size() > 0) {
            imageUrl = baseAdMaterial.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {

                @Override
                public void onImageLoaded(String url, Bitmap bitmap) {
                    // The timer is started here and again inside onPlayStarted; the second call
                    // stops at the non-null scheduler check.
                    adWidget.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onPrepared();
                    }
                    onPlayStarted();
                    startProgressTimer();
                }

                @Override
                public void onFailed(VivoAdError error) {
                    Logger.error(StringDecoderB.decrypt2(new byte[]{}, 173), StringDecoderB.decrypt2(new byte[]{}, 182) + error.getErrorMsg());
                    if (mediaCallback != null) {
                        // A failed image load is reported to the callback as a video error with
                        // code 40214.
                        mediaCallback.onVideoError(40214, 0, error.getErrorMsg());
                    }
                }
            });
        }

        AdDetail adDetail = adInfo.getAdDetail();
        if (adDetail != null) {
            // The duration arrives in seconds: 15 becomes 15000 ms, which gives 15 progress
            // reports (0 to 14000) before completion, provided each posted step runs before the
            // next tick.
            videoDuration = adDetail.getDuration() * 1000;
            maxDuration = adDetail.getMaxDuration();
            if (maxDuration < videoDuration) {
                maxDuration = videoDuration;
            }
        }
    }

    public void startProgressTimer() {
        if (progressScheduler != null) {
            return;
        }
        progressScheduler = Executors.newSingleThreadScheduledExecutor();
        // Ticks every 1000 ms on a separate thread, with the first tick immediately; every state
        // change is posted to mainHandler.
        progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A cleared or shut-down scheduler triggers release, and this run still continues
                // with the checks below.
                if (progressScheduler == null || progressScheduler.isShutdown()) {
                    release();
                }
                // position is read on the timer thread but changed on the main thread, so this
                // sees its value from before any step that is still queued.
                if (position >= videoDuration) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            handleCompletion();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mediaCallback != null) {
                                // The current position is reported before it is advanced, so the
                                // first report is 0.
                                mediaCallback.onProgress(position, getDuration());
                            }
                            position += 1000;
                        }
                    });
                }

            }
        }, 0L, 1000L, TimeUnit.MILLISECONDS);

    }

    public void stopProgressTimer() {
        try {
            if (progressScheduler != null) {
                // shutdownNow cancels future ticks, but runnables already posted to mainHandler
                // still run; clearing the field lets startProgressTimer create a new executor.
                progressScheduler.shutdownNow();
                progressScheduler = null;
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void release() {
        // position is not reset here, so a timer started later continues counting from the old
        // value.
        lastPosition = 0;
        stopProgressTimer();
        stopAndHide();
    }

    private void stopAndHide() {
        try {
            // State 11 is set at once on the calling thread. The view changes are posted because
            // release can run on the timer thread.
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    overlayView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });

        } catch (Exception e) {
            Logger.error(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resumePlayback();
            }
        } else {
            // Resume on regaining focus only if the player was in state 4 or 6 when focus was
            // lost.
            resumeOnFocus = isActiveState();
            pausePlayback();
        }
    }

    @Override
    public void pausePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only states 4 and 6 can pause; any other state makes this a no-op, so
                    // repeated pauses report onVideoPause only once.
                    if (playState == 4 || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        overlayView.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    Logger.error(StringDecoderB.decrypt2(new byte[]{}, 232), "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void resumePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only state 5 resumes. The timer restarts from the kept position, so progress
                    // continues where it paused.
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        overlayView.setVisibility(GONE);
                        playState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    Logger.error(StringDecoder.decrypt2(new byte[]{}, 37), "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public int getDuration() {

        // Seconds times 1000, taken from the ad detail when there is one; otherwise the stored
        // value, 15 at first, gives 15000.
        if (adInfo != null && adInfo.getAdDetail() != null) {
            defaultDuration = adInfo.getAdDetail().getDuration();
            return defaultDuration * 1000;
        } else {
            return defaultDuration * 1000;
        }
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void setNeedLooper(boolean needLooper) {

    }

    @Override
    public void setMediaCallback(AdPlayerCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public boolean isActiveState() {
        // True only while playing (4) or resumed (6).
        return playState == 4 || playState == 6;
    }

    public void onPlayStarted() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {

                try {
                    // No state is checked before onVideoStart, so the start is reported whatever
                    // state the player is in when this runnable runs.
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    playState = 4;
                    overlayView.setVisibility(GONE);
                    setKeepScreenOn(true);

                    startProgressTimer();

                } catch (Exception e) {
                    Logger.error(StringDecoder.decrypt2(new byte[]{}, 246), "" + e.getMessage());
                }

            }
        });

    }
    public void handleCompletion() {
        // Runs on the main thread from the timer's final post. It marks state 10, notifies the
        // callback, reports play status 1, then release sets state 11 and stops the timer.
        playState = 10;
        if (mediaCallback!=null){
            mediaCallback.onVideoCompletion();
        }
        reportData.playStatus = 1;
        ErrorReporter.report(reportData.adId, reportData.positionId, reportData.requestId, reportData.materialId, 1,
                reportData.mediaId,reportData.sourceAppend,reportData.reportToken, null, reportData.extraParam);
        release();

    }

    @Override
    public void setOnTouchListenerIntercept(boolean needAdClickIntercept) {
        // Replaces any earlier touch listener on this view; it returns false except in the one
        // case below, so other handling still sees the events.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float disY = event.getY();
                        // When needAdClickIntercept is true, the drag filter is off and every up
                        // event passes through; only vertical movement is measured.
                        if (!needAdClickIntercept && Math.abs(disY - startY) > DensityUtils.dip2px(getContext(), 5)) {   //只有小于5dp才是click
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
