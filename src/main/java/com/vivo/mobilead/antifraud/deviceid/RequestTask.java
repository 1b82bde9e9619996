/*
 * Sends a device id to the anti-fraud server on a background task. execute passes the enabled flag
 * to runTask, which does nothing unless the global option allows requests. Inside the task, the id
 * provider and the fallback provider are asked for fresh values, and a null provider leaves its
 * field as it was (null from the constructors). The request settings are built from the fallback
 * value and the option's timeouts, and the id's bytes are sent with the stored callback. The
 * static get and set helpers are how the anonymous task reaches this instance's private fields.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.strings2.StringDecoderB;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.http.RequestConfig;
import com.vivo.mobilead.antifraud.http.RequestSender;
import com.vivo.mobilead.antifraud.task.BackgroundTask;

public class RequestTask {
    private static boolean debugMode;
    private static boolean asyncEnabled;
    private String tag;
    /**
     * Passed as BackgroundTask's first argument, by way of execute.
     */
    boolean enabled;
    /**
     * Comes from the constructor's retryCount and is passed as BackgroundTask's second argument.
     */
    int maxAttempts;
    private RequestTask.IdProvider idSource;
    private RequestTask.FallbackProvider fallbackSource;
    private String deviceId;
    private String fallbackId;
    private static String PACKAGE_NAME = "com.vivo.mobilead.antifraud";
    private static String BUILD_TYPE = "release";
    private static String cachedValue = "";
    private static int pendingCode = -1;
    private static String pendingId = "";

    RequestSender.Callback<?> callback;

    public interface IdProvider {
        String getId();
    }

    public interface FallbackProvider {
        String getFallbackId();
    }

    /**
     * Leaves the providers, callback and tag null, enabled false and maxAttempts 0.
     */
    public RequestTask() {
        deviceId = null;
        fallbackId = null;
    }

    public RequestTask(IdProvider idProvider, FallbackProvider fallbackProvider, boolean enabled,
                       int retryCount, RequestSender.Callback<?> callback, String tag) {
        deviceId = null;
        fallbackId = null;
        idSource = idProvider;
        fallbackSource = fallbackProvider;
        this.enabled = enabled;
        this.maxAttempts = retryCount;
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * The parameter hides the field of the same name, and execute passes that field.
     * VivoAntiFraud.init must have set the option first, because it is read here without a null
     * check.
     */
    void runTask(boolean enabled) {
        if (VivoAntiFraud.option.isRequestEnabled()) {
            new BackgroundTask(enabled, maxAttempts, false, 0L,
                    false) {
                @Override
                public final void run() {
                    try {
                        // The providers are read on the background thread at run time rather than
                        // at construction, so the request uses the values they give at that
                        // moment.
                        if (RequestTask.getIdSource(RequestTask.this) != null) {
                            RequestTask.setDeviceId(RequestTask.this,
                                    RequestTask.getIdSource(RequestTask.this).getId());
                        }

                        if (RequestTask.getFallbackSource(RequestTask.this) != null) {
                            RequestTask.setFallbackId(RequestTask.this,
                                    RequestTask.getFallbackSource(RequestTask.this)
                                            .getFallbackId());
                        }

                        // The fallback value is the config's first argument. The timeouts come
                        // from the global option as it stores them (10000 each by default).
                        RequestConfig transmitter = RequestConfig.create(
                                RequestTask.getFallbackId(RequestTask.this),
                                VivoAntiFraud.option.getConnectTimeout(),
                                VivoAntiFraud.option.getReadTimeout());

                        String asRequest = StringDecoderB.decrypt2(new byte[]{}, 37);
                        String contains = RequestTask.getDeviceId(RequestTask.this);
                        // True when the device id contains the decoded marker string. It is passed
                        // to send as its second argument.
                        boolean isAsRequest = contains.contains(asRequest);

                        // The id is encoded with the charset named by the second decoded string.
                        // The server's answer goes to the callback given at construction.
                        new RequestSender()
                                .withConfig(transmitter)
                                .send(
                                        RequestTask.getDeviceId(RequestTask.this)
                                                .getBytes(
                                                        StringDecoderB.decrypt2(
                                                                new byte[]{}, 46)),
                                        isAsRequest, null, callback);

                    } catch (Exception e) {
                    }
                }
            }.submit();
        }
    }

    /**
     * Runs with the enabled flag fixed at construction.
     */
    public final void execute() {
        this.runTask(enabled);
    }

    /**
     * Each setter returns the value it stored, so a caller can assign and use the value in one
     * expression.
     */
    public static String setDeviceId(RequestTask task, String value) {
        task.deviceId = value;
        return value;
    }

    public static IdProvider getIdSource(RequestTask task) {
        return task.idSource;
    }

    public static String getDeviceId(RequestTask task) {
        return task.deviceId;
    }

    public static FallbackProvider getFallbackSource(RequestTask task) {
        return task.fallbackSource;
    }

    public static String setFallbackId(RequestTask task, String value) {
        task.fallbackId = value;
        return value;
    }

    public static String getFallbackId(RequestTask task) {
        return task.fallbackId;
    }
}
