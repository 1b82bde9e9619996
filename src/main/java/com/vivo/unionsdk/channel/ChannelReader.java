/*
 * Reads the channel value embedded in the app's own installed APK on a worker thread and hands it
 * to a ChannelInfoCallback. readChannel wraps the package name and callback in ChannelReadTask.
 * The task picks a reader by the APK's mode and reports the channel, or an empty string when
 * reading throws or, with StartupManager enabled, the result is not valid.
 */
package com.vivo.unionsdk.channel;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.auth.StartupManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * 描述：读取渠道类。<br/>
 */
public class ChannelReader {

    /**
     * 获取渠道号
     *
     * @param context   上下文
     * @param callback  接口回调
     */
    public static void readChannel(Context context, ChannelInfoCallback callback) {
        ChannelReader.ChannelReadTask readTask = new ChannelReader.ChannelReadTask(context, context.getPackageName(), callback);
        ThreadUtils.runOnWorkerThread(readTask);
    }

    public static class ChannelReadTask extends SafetyTask {

        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // Without a callback there is nowhere to deliver the result, so the APK is not read at
            // all.
            if (callback == null) {
                return;
            }

            ChannalInfo channalInfo;
            try{
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);

                // sourceDir is the path of the installed base APK, which the channel readers
                // parse.
                File apk = new File(appInfo.sourceDir);

                // Mode 1 and mode 2 replace the generic reading with the V1 or V2 reader; any
                // other mode keeps the ChannelReaderUtil result.
                int mode = ChannelReaderUtil.getMode(apk, packageName);
                channalInfo = ChannelReaderUtil.readChannel(apk, packageName);
                if (mode == 1) {
                    channalInfo = V1ChannelReader.readChannel(apk, packageName);
                } else if (mode == 2) {
                    channalInfo = V2ChannelReader.readChannl(apk, packageName);
                }

                if (!channalInfo.isRight()) {
                    // The empty-string result only applies while StartupManager is enabled;
                    // otherwise an invalid result falls through and its getChannel value is
                    // reported as is.
                    if (StartupManager.getInstance().isEnabled()) {
                        // 获取不到渠道号
                        if (channalInfo.mException != null) {
                            LOG.i(StringDecoderB.decrypt(new byte[]{},234), StringDecoder.decrypt2(new byte[]{},160), channalInfo.mException);
                        } else {
                            LOG.i(StringDecoder.decrypt2(new byte[]{},231), StringDecoderB.decrypt(new byte[]{},63));
                        }
                        callback.onReadResult("");
                        return;
                    }
                }

                String mChannel = channalInfo.getChannel();
                LOG.i(StringDecoder.decrypt2(new byte[]{},244), StringDecoder.decrypt2(new byte[]{},57) + mChannel);
                callback.onReadResult(mChannel);
            } catch (Exception exception) {
                LOG.e(StringDecoder.decrypt2(new byte[]{},77), StringDecoder.decrypt2(new byte[]{},237), exception);
                callback.onReadResult("");
            }
        }
    }
}
