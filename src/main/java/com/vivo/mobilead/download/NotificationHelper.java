/*
 * Shows a single progress notification for downloads, owned by whichever task tag reaches it
 * first. init must run before showProgress, or every call returns at once. showProgress claims
 * ownership and creates the channel on Android O+ once. It reuses one builder, refreshes the large
 * icon when the icon URL changes, then posts id 11. cancel removes id 11 and releases ownership,
 * so another tag can take over.
 */
package com.vivo.mobilead.download;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobad.R;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.util.BitmapLoader;

/**
 * 通知栏 展示下载进度
 */
public class NotificationHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static NotificationHelper instance;
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private Context context;
    /**
     * Empty means no owner. The first showProgress tag claims it, and only cancel clears it.
     */
    private String ownerTag = "";
    private NotificationChannel channel;
    private String iconUrl;
    private Bitmap icon;

    private NotificationHelper() {

    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化一次即可
     *
     * @param context
     */
    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 132));
        this.context = context;
    }

    public void showProgress(float progress, String iconUrl, String tag) {
        if (notificationManager == null || context == null) {
            return;
        }
        // 只展示当前占用通知的下载任务
        if (!TextUtils.isEmpty(ownerTag) && !ownerTag.equals(tag)) {
            return;
        }
        ownerTag = tag;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            channel = new NotificationChannel(StringDecoderB.decode(new byte[]{}, 3),
                    StringDecoderB.decode(new byte[]{}, 234),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(StringDecoderB.decode(new byte[]{}, 203));
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null,
                    null);
            notificationManager.createNotificationChannel(channel);
        }
        // The builder is created once and reused, so each call only overwrites the title, icon and
        // progress on it.
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, StringDecoder.decode(new byte[]{}, 233));
            } else {
                builder = new Notification.Builder(context);
            }
            builder
                    .setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            icon = FileCache.getInstance().getBitmap(this.iconUrl);
            builder.setLargeIcon(icon);
        }
        // This retries the cache when no icon is held. If the cache still has nothing, a bundled
        // bitmap is loaded as the fallback.
        if (icon == null) {
            icon = FileCache.getInstance().getBitmap(this.iconUrl);
            if (icon == null) {
                icon = BitmapLoader.loadBitmap(context, StringDecoderB.decode(new byte[]{}, 173));
            }
            builder.setLargeIcon(icon);
        }
        if (builder != null && notificationManager != null) {
            // Progress is truncated to an int: 42.7 becomes 42 both in the title and on the 0–100
            // bar.
            builder.setContentTitle(StringDecoderB.decode(new byte[]{}, 15) + (int) (progress) + StringDecoder.decode(new byte[]{}, 189));
            builder.setProgress(100, (int) progress, false);
            // The fixed id 11 makes each post replace the previous notification, and it is the id
            // cancel removes.
            notificationManager.notify(11, builder.build());
        }


    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        ownerTag = "";
    }
}
