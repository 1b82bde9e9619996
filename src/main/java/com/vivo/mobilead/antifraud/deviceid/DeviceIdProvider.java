/*
 * Obtains a device identifier, from a server request or from local sources, through one shared
 * instance. The instance is built through Holder, and its constructor wires three pieces: a retry
 * task that waits out offline periods, a request callback that parses the server reply, and a
 * RequestTask that is handed this object as both id source and fallback source. handleResponse
 * stores a server-issued id and notifies the registered server-id callback. getDeviceId answers
 * synchronously by trying the cached, persisted, stored and freshly generated ids in that order,
 * and falls back to an encoded error report.
 */
package com.vivo.mobilead.antifraud.deviceid;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.context.ConfigManager;
import com.vivo.mobilead.antifraud.context.ExceptionReporter;
import com.vivo.mobilead.antifraud.context.ServerConfig;
import com.vivo.mobilead.antifraud.context.report.FailedRequestCache;
import com.vivo.mobilead.antifraud.context.settings.CacheSettings;
import com.vivo.mobilead.antifraud.env.NetworkState;
import com.vivo.mobilead.antifraud.http.RequestConfig;
import com.vivo.mobilead.antifraud.http.RequestSender;
import com.vivo.mobilead.antifraud.task.BackgroundTask;
import com.vivo.mobilead.antifraud.task.TaskScheduler;
import com.vivo.mobilead.antifraud.util.IoUtils;
import com.vivo.mobilead.antifraud.util.StringCodec;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 设备ID提供者
 * 提供设备ID的获取与生成功能
 */
public class DeviceIdProvider implements RequestTask.IdProvider, RequestTask.FallbackProvider {
    private static final String EMPTY_TAG = null;
    private static final int ERROR_CODE_LEVEL1 = -1;
    private static final int ERROR_CODE_LEVEL2 = -2;
    private static final int ERROR_CODE_LEVEL3 = -3;
    private static int DEFAULT_ERROR_CODE = -4;

    private RequestTask requestTask;
    private BackgroundTask retryTask;

    /**
     * Static accessors let the anonymous retry task reach these private fields through its
     * captured self reference.
     */
    public static AtomicInteger getRequestCount(DeviceIdProvider provider) {
        return provider.requestCount;
    }

    public static RequestTask getRequestTask(DeviceIdProvider provider) {
        return provider.requestTask;
    }

    /**
     * Counts consecutive offline retries of retryTask, and is reset to zero once a request is
     * actually run.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);

    /**
     * Returns null for an empty suffix. A suffix that starts with a fixed marker is returned
     * unchanged. Otherwise the prefix is kept bare when it starts with its own marker, and gets
     * one of two leading constants, chosen by isHttps, when it does not. An empty prefix, or one
     * equal to the suffix, is first replaced by a constant.
     */
    public static String buildPath(String prefix, String suffix, boolean isHttps) {
        if (TextUtils.isEmpty(suffix)) {
            return null;
        } else {
            if (TextUtils.isEmpty(prefix)) {
                prefix = StringDecoder.decrypt2(new byte[]{}, 93);
            }
            if (suffix.startsWith(StringDecoderB.decrypt2(new byte[]{}, 164))) {
                return suffix;
            } else {
                StringBuilder sb;
                if (prefix.startsWith(StringDecoder.decrypt2(new byte[]{}, 111))) {
                    sb = new StringBuilder();
                } else {
                    if (prefix.equals(suffix)) {
                        prefix = StringDecoder.decrypt2(new byte[]{}, 61);
                    }
                    if (isHttps) {
                        sb = new StringBuilder(StringDecoder.decrypt2(new byte[]{}, 92));
                    } else {
                        sb = new StringBuilder(StringDecoderB.decrypt2(new byte[]{}, 40));
                    }
                }
                return sb.append(prefix).append(suffix).toString();
            }
        }
    }

    private DeviceIdProvider() {
        DeviceIdProvider self = this;
        this.retryTask = new BackgroundTask(true, 1) {
            @Override
            public final void run() {
                try {
                    // The config is read on every run, so a change to the server retry count takes
                    // effect on the next attempt.
                    ServerConfig config = ConfigManager.getInstance().getConfig();
                    // 无网络时按服务器配置的次数延迟重试
                    if (config != null &&
                            config.getRetryCount() > 0 &&
                            !NetworkState.isConnected() &&
                            DeviceIdProvider.getRequestCount(self).incrementAndGet() <=
                                    config.getRetryCount()) {
                        TaskScheduler.getInstance()
                                .schedule(this, 1, 1000L, false);
                        return;
                    }
                    DeviceIdProvider.getRequestCount(self).set(0);
                    RequestTask task = DeviceIdProvider.getRequestTask(self);
                    // Passes the task's own enabled flag back into runTask.
                    task.runTask(task.enabled);
                } catch (Exception e) {
                }
            }
        }

        ;
        this.serverRequest = new RequestSender.Callback<Object>(true, 2) {
            @Override
            public final void onSuccess(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    String codeKey = StringDecoder.decrypt2(new byte[]{}, 118);
                    int errorCode = jsonResponse.getInt(codeKey);
                    // Only code 1100 counts as success. Any other code is routed through onError
                    // with that code.
                    if (errorCode != 1100) {
                        onError("", errorCode);
                    } else if (this.request.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_CODE_LEVEL3);
                    } else if (!self.handleResponse(jsonResponse)) {
                        onError("", errorCode);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean onError(String response, int errorCode) {
                // For code 1902, while another attempt is allowed, the request body is replaced
                // with a newly generated id before the base class handles the error.
                if (errorCode == 1902 && this.request.attempt + 1 < this.request.maxAttempts) {
                    RequestSender.Request request = this.request;
                    String id = DeviceIdGenerator.getInstance()
                            .generate(VivoAntiFraud.option.isIdFlagEnabled() ? 1 : 0);
                    request.body = id.getBytes();
                }
                // The failed body and url are cached and the server-id callback is notified only
                // when the base callback returns true.
                boolean processed = super.onError(response, errorCode);
                if (processed) {
                    FailedRequestCache.getInstance().save(new String(this.request.body),
                            this.request.url);
                    // Codes 0 and 1 map to -1, codes 2 and 3 map to -2, and every other code maps
                    // to -3. For example, 1902 reports -3.
                    int errorCodeTmp = errorCode != 0 && errorCode != 1 ? (errorCode == 2 || errorCode == 3) ? -2 : -3 : -1;
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCodeTmp);
                    }
                }
                return processed;
            }
        };
        this.requestTask = new RequestTask(this, this, true, 1, this.serverRequest, "");
    }

    /**
     * Public entry to the private constructor; the byte argument is ignored.
     */
    public DeviceIdProvider(byte marker) {
        this();
    }

    private RequestSender.Callback<?> serverRequest;

    public static DeviceIdProvider getInstance() {
        return Holder.getInstance();
    }

    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback,
                                      boolean force) {
        // Each call starts a new thread, so repeated calls can run requests concurrently.
        new Thread(new DeviceIdRequest(this, force, callback)).start();
    }

    /**
     * optInt defaults to -1, so settings are updated only when both keys are present and
     * non-negative. Note the argument order: batch size first, then interval.
     */
    private static void applyServerConfig(JSONObject config) {
        int cacheInterval = config.optInt(
                StringDecoderB.decrypt2(new byte[]{}, 58), -1);
        int batchSize = config.optInt(StringDecoder.decrypt2(new byte[]{},
                209), -1);
        if (cacheInterval >= 0 && batchSize >= 0) {
            CacheSettings.getInstance()
                    .update(batchSize, cacheInterval);
        }
    }

    /**
     * The JVM initialises Holder on first access, so INSTANCE is created lazily and only once,
     * even under concurrent first calls.
     */
    public static final class Holder {
        private static final DeviceIdProvider INSTANCE = new DeviceIdProvider(
                (byte) 0);

        private Holder() {
        }

        public static DeviceIdProvider getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns false when the data object is missing (getJSONObject throws) or the id is empty. The
     * cache settings in the data object are applied before the id check, so they take effect even
     * when the id is rejected.
     */
    public final boolean handleResponse(JSONObject json) {
        String deviceId;
        try {
            JSONObject dataObj = json.getJSONObject(
                    StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 151)));
            deviceId = dataObj.optString(
                    StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 132)));

            int cacheInterval = dataObj.optInt(StringDecoderB.decrypt2(new byte[]{}, 112), -1);
            int batchSize = dataObj.optInt(StringDecoder.decrypt2(new byte[]{}, 181), -1);
            if (cacheInterval >= 0 && batchSize >= 0) {
                CacheSettings.getInstance()
                        .update(batchSize, cacheInterval);
            }

            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        try {
            // Persisting and notifying happen in a separate try, so a failure here is swallowed
            // and the method still returns true.
            DeviceIdManager.getInstance().saveAll(deviceId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The in-memory id is set only when a server-id callback is registered.
                AppContextHolder.serverId = deviceId;
                String callbackMessage = StringDecoderB.decrypt2(new byte[]{}, 233) + deviceId;
                VivoAntiFraud.getServerIdCallback().onSuccess(callbackMessage);
            }
            TaskScheduler.onServerIdReady();
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Synchronized so that concurrent callers do not race on AppContextHolder.serverId. Lookup
     * order is in-memory id, persisted primary id, stored id, then a generated id. Each source
     * prepends its own constant, so the returned string shows where it came from.
     */
    public final synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(AppContextHolder.serverId)) {
            return StringDecoderB.decrypt2(new byte[]{}, 216) + AppContextHolder.serverId;
        } else {
            String persistedId = DeviceIdManager.getInstance().getPrimaryId();
            if (!TextUtils.isEmpty(persistedId)) {
                // Caches the persisted id in memory, so later calls return from the first branch.
                // The stored id from the generator is not cached this way.
                AppContextHolder.serverId = persistedId;
                return StringDecoderB.decrypt2(new byte[]{}, 44) + AppContextHolder.serverId;
            } else {
                String idFromFile = DeviceIdGenerator.getInstance().readStoredId();
                if (!TextUtils.isEmpty(idFromFile)) {
                    return StringDecoder.decrypt2(new byte[]{}, 195) + idFromFile;
                } else if (VivoAntiFraud.option == null) {
                    String exClassName = StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 4));
                    try {
                        String stack = ExceptionReporter.getInstance()
                                .buildReport(new IllegalAccessException(exClassName));
                        return StringDecoderB.decrypt2(new byte[]{}, 235) + IoUtils.bytesToHex(stack.getBytes());
                    } catch (Exception ex) {
                        // If building the report fails, the exception text is Base64-encoded
                        // instead, joined with a constant separator.
                        return StringDecoder.decrypt2(new byte[]{}, 142) + Base64.encodeToString(
                                (exClassName + StringDecoder.decrypt2(new byte[]{}, 107) + ex).getBytes(),
                                Base64.DEFAULT);
                    }
                } else {
                    // Passes flag 1 or 0 depending on the options' id flag. getId below adds bit 2
                    // as well.
                    String idFromProvider = DeviceIdGenerator.getInstance()
                            .generate(
                                    VivoAntiFraud.option.isIdFlagEnabled() ? 1 : 0);
                    if (!TextUtils.isEmpty(idFromProvider)) {
                        try {
                            return StringDecoder.decrypt2(new byte[]{}, 123) +
                                    IoUtils.bytesToHex(idFromProvider.getBytes());
                        } catch (Exception ex) {
                            try {
                                String errStack = ExceptionReporter.getInstance()
                                        .buildReport(ex);
                                return StringDecoder.decrypt2(new byte[]{}, 33) +
                                        IoUtils.bytesToHex(errStack.getBytes());
                            } catch (Exception ex2) {
                                return StringDecoderB.decrypt2(new byte[]{}, 158) +
                                        Base64.encodeToString(ex2.toString().getBytes(),
                                                Base64.DEFAULT);
                            }
                        }
                    } else {
                        // An empty generated id is reported as a hex-encoded IllegalStateException
                        // report.
                        try {
                            String emptyIdStack = ExceptionReporter.getInstance()
                                    .buildReport(new IllegalStateException());
                            return StringDecoder.decrypt2(new byte[]{}, 173) +
                                    IoUtils.bytesToHex(emptyIdStack.getBytes());
                        } catch (IOException ex) {
                            return StringDecoder.decrypt2(new byte[]{}, 219) +
                                    Base64.encodeToString(ex.toString().getBytes(),
                                            Base64.DEFAULT);
                        }
                    }
                }
            }
        }
    }

    /**
     * Submits the retry task, which may delay the request while the device is offline.
     */
    public final void triggerRetry() {
        this.retryTask.submit();
    }

    /**
     * Called by RequestTask through the IdProvider interface.
     */
    @Override
    public String getId() {
        int routeFlags = 0;

        // 获取服务器配置
        ServerConfig config = ConfigManager.getInstance()
                .getConfig();
        // Bit 2 is set when there is no server config or when the config enables full ids, and bit
        // 1 follows the id flag. With no config and the flag on, the flags are 3; with full ids
        // disabled and the flag off, they are 0.
        boolean serverOverride = config == null || config.isFullIdEnabled();
        routeFlags |= (serverOverride ? 2 : 0);
        routeFlags |= (VivoAntiFraud.option.isIdFlagEnabled() ? 1 : 0);
        return DeviceIdGenerator.getInstance().generate(routeFlags);
    }

    /**
     * Called by RequestTask through the FallbackProvider interface; returns the fallback id from
     * the configured options.
     */
    @Override
    public String getFallbackId() {
        return VivoAntiFraud.option.getFallbackId();
    }
}
