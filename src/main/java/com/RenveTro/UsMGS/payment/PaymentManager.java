/*
 * Manages payment channels and helper plugins for the host app, and routes each order and its
 * result between the game and those channels. applicationAttachBaseContext reads XML asset entries
 * into the static channel and plugin class-name lists and a name-to-priority map, derives
 * marketType from that map, and then creates the plugins by reflection. init, which
 * activityOnCreate calls, creates the channels by reflection and starts them. processOrder checks
 * each order and either passes it to a channel's pay or fails it through dispatchOrder;
 * submitPayOrder hands finished orders to the result callbacks, or queues them in pendingOrders
 * until a callback is added. The config must load before loadPluginsOnce and init read the static
 * lists, and activity lifecycle calls are forwarded only to channels that report isInited.
 */
package com.RenveTro.UsMGS.payment;

import app.support.AppUtils;
import app.support.AssetConfigLoader;
import app.support.Prefs;
import support.Logger;
import app.support.MainHandler;
import app.support.SharedPrefs;
import app.support.TaskRunner;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import analytics.AnalyticsManager;

import app.model.RequestConfig;
import app.model.SessionInfo;

import app.startup2.SdkAgent;

import config2.PromoConfig;

import display.DensityUtils2;

import app.tasks.ThreadPool;

import host.HostRegistry;

import config.ConfigClient;

import com.pay.PayContext;
import com.o.sdk.base.BaseSdk;
import com.o.sdk.pay.PaySdk;
import com.nativeconfig.NativeConfig;
import com.device.info.DeviceInfo;
import com.sdk.ui.PayManager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import base.SingletonBase;

import res.LegacyPlugin;
import res.ScreenSize;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import android.view.Window;
import android.view.Gravity;

/**
 * Used as a process-wide singleton through instance(); the one-time steps (config, plugins, init)
 * are guarded by flags that are checked and set while holding this object's lock.
 */
public class PaymentManager extends SingletonBase {

    /**
     * Used by dispatchOrder through payRequestHandler to route a failed order a second time.
     */
    public interface PayRequestCallback {
        void onPayRequest(PayParams payOrder);
    }

    /**
     * Filled by loadPayTypeConfig, with each class name kept once; loadPluginsOnce reads the
     * plugin list and init reads the channel list. Both lists are static, so every reader sees the
     * same contents.
     */
    public static final List<String> pluginClassNames = new ArrayList<>();
    public static final List<String> channelClassNames = new ArrayList<>();

    /**
     * Cached pay type; 0 means not yet read, and loadSavedPayType then falls back to preferences.
     */
    public int savedPayType;
    /**
     * Maps each configured name to its priority, which defaults to 1; refreshMarketType reads only
     * the values.
     */
    public final HashMap<String, Integer> payTypeMap = new HashMap<>();
    /**
     * 0 means no market type; refreshMarketType sets it from payTypeMap.
     */
    public int marketType = 0;

    /**
     * Channels in the order of channelClassNames; findChannelByPayType and isPayTypeAvailable use
     * the first channel whose pay type matches.
     */
    public final List<PaySdk> channels = new ArrayList<>();
    /**
     * initChannel removes plugins from this list once they report isInited.
     */
    public final List<BaseSdk> plugins = new ArrayList<>();
    /**
     * Orders that submitPayOrder accepted while no result callback was registered;
     * addPayResultCallback replays them and then clears the list.
     */
    public final List<PayParams> pendingOrders = new ArrayList<>();
    /**
     * openExitGame tries openExitGameCallback first, then this fallback, and shows the built-in
     * exit dialog only when both are null.
     */
    public Runnable exitGameFallback = null;
    public Runnable openExitGameCallback = null;
    public Runnable moreGameCallback = null;
    /**
     * While this callback is non-null, isCertificationed returns false.
     */
    public Runnable certificationCallback = null;
    /**
     * Run by the exit dialog's OK button, but only when supportCallback is null.
     */
    public Runnable finishCallback = null;
    public Runnable supportCallback = null;
    public Runnable vivoPrivilegeCallback = null;
    /**
     * Run again each time the privilege callback is set through setvivoPrivilegeGame.
     */
    public Runnable pendingVivoCallback = null;
    public String payInfoText = "";
    /**
     * 0 means unresolved; getDefaultPayType then derives it from requestedPayType.
     */
    public int defaultPayType = 0;
    /**
     * Starts at -1, so the first setRequestedPayType call with any other value counts as a change.
     */
    public int requestedPayType = -1;
    /**
     * The last config URL handed to downloadFile. It is set before the download runs, so a given
     * URL is attempted only once.
     */
    public String downloadedUrl = "";
    public boolean initialized = false;
    public boolean configLoaded = false;
    public boolean pluginsLoaded = false;
    public PayResultListener statusListener = null;
    public List<PayResultCallback> payResultCallbacks = new ArrayList<>();
    /**
     * Any value above 0 counts as processing in isPayProcessing, and setPayStatus never replaces a
     * 2.
     */
    public int payStatus = 0;

    public String logTag = StringDecoderB.decode(new byte[]{}, 217);

    public interface PayResultCallback {
        public void onPayResult(PayParams payOrder);
    }

    public interface PaySubResultCallback {
    }

    public List<PaySubResultCallback> subResultCallbacks = new ArrayList<>();

    /**
     * Sends the order to the channel with pay type 13, but only when that channel exists and is
     * initialized; in every other case the order is dropped here.
     */
    public PayRequestCallback payRequestHandler = new PayRequestCallback() {
        @Override
        public void onPayRequest(PayParams payOrder) {
            PaySdk channel = findChannelByPayType(13);
            if (channel != null && channel.isInited()) {
                Logger.logDebug(logTag, StringDecoder.decrypt2(new byte[]{}, 156));
                channel.pay(SdkAgent.getInstance().getTopActivity(), payOrder);
            }
        }
    };

    /**
     * checkLimit gates the amount in processOrder, and recordReward logs every order that
     * dispatchOrder handles.
     */
    public UsageLimiter orderTracker = new UsageLimiter();
    public CertificationListener certificationListener = null;
    /**
     * Only assigned inside main-thread runnables, which keeps its show and dismiss calls in order.
     */
    public ProgressDialog loadingDialog = null;

    /**
     * All work runs on the main thread. savePayType runs first, so even a rejected order updates
     * the saved pay type. The checks run in this order: the tracker limit, a non-positive amount,
     * a missing or type-0 channel, then an uninitialized channel. Each one fails the order with
     * error code 1 through dispatchOrder. For example, an amount of 0 with no limit hit fails at
     * the second check.
     */
    public void processOrder(PayParams payOrder) {
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int amount = payOrder.getPayMethod();
                int payType = payOrder.getPayType();
                PaymentManager.this.savePayType(payType);
                // The limit check comes before the amount check, so a limited amount fails here
                // even when it is positive.
                if (PaymentManager.this.orderTracker != null && PaymentManager.this.orderTracker.checkLimit(amount)) {
                    Logger.logDebug(PaymentManager.this.logTag, StringDecoderB.decode(new byte[]{}, 240) + amount);
                    payOrder.setErrorCode(1);
                    payOrder.setOrderNo(StringDecoderB.decode(new byte[]{}, 215));
                    PaymentManager.this.dispatchOrder(payOrder);
                } else if (amount <= 0) {
                    Logger.logDebug(PaymentManager.this.logTag, StringDecoder.decrypt2(new byte[]{}, 37) + amount);
                    payOrder.setErrorCode(1);
                    payOrder.setOrderNo(StringDecoderB.decode(new byte[]{}, 255));
                    PaymentManager.this.dispatchOrder(payOrder);
                } else {
                    PaySdk channel = PaymentManager.this.findChannelByPayType(payType);
                    // A channel whose pay type is 0 is treated the same as no channel.
                    if (channel == null || channel.getPayType() == 0) {
                        Logger.logDebug(PaymentManager.this.logTag, StringDecoder.decrypt2(new byte[]{}, 236) + (channel != null ? "" + channel.getPayType() : ""));
                        payOrder.setErrorCode(1);
                        payOrder.setOrderNo(StringDecoderB.decode(new byte[]{}, 234));
                        PaymentManager.this.dispatchOrder(payOrder);
                        return;
                    }
                    // The channel's pay info is applied before the init check, so an order that
                    // fails below still carries it.
                    payOrder.applyPayInfo(channel);
                    // Starts initialization but still fails this order; the caller has to send it
                    // again once the channel is ready.
                    if (!channel.isInited()) {
                        Logger.logDebug(PaymentManager.this.logTag, StringDecoder.decrypt2(new byte[]{}, 195));
                        channel.init(SdkAgent.getInstance().currentContext());
                        payOrder.setErrorCode(1);
                        payOrder.setOrderNo(StringDecoderB.decode(new byte[]{}, 75));
                        PaymentManager.this.dispatchOrder(payOrder);
                        return;
                    }
                    Logger.logDebug(PaymentManager.this.logTag, StringDecoder.decrypt2(new byte[]{}, 15) + payOrder.getPrepayId());
                    Logger.logDebug(PaymentManager.this.logTag, StringDecoder.decrypt2(new byte[]{}, 67) + channel.getPayType());
                    channel.pay(SdkAgent.getInstance().getTopActivity(), payOrder);
                }
            }
        });
    }

    public static PaymentManager instance() {
        return (PaymentManager) SingletonBase.getInstance(PaymentManager.class);
    }

    public int getMarketType() {
        return this.marketType;
    }

    /**
     * The pay type is resolved only when the requested value changes, and that happens later on
     * the main thread, because resolvePayType can start channel initialization. For example, a
     * request of 2 resolves to 1 when a type-1 channel is available, and otherwise to 0.
     */
    public void setRequestedPayType(final int payType) {
        if (requestedPayType != payType) {
            this.requestedPayType = payType;
            TaskRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    int resolved = PaymentManager.this.resolvePayType(payType);
                    if (resolved != PaymentManager.this.getDefaultPayType()) {
                        PaymentManager.this.setDefaultPayType(resolved);
                    }
                }
            });
        }
        // Runs on every call, even when the pay type is unchanged. A non-empty URL that differs
        // from the last one is downloaded into the app's files directory on the thread pool.
        final String url = NativeConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 61));
        if (url.length() > 0 && !this.downloadedUrl.equals(url)) {
            this.downloadedUrl = url;
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PaymentManager paymentManager = PaymentManager.this;
                    paymentManager.downloadFile(paymentManager.getApplication().getFilesDir().getAbsolutePath(), url);
                }
            });
        }
    }

    /**
     * Runs on the caller's thread and skips null entries.
     */
    public final void dispatchPayResult(final PayParams payOrder) {
        if (this.payResultCallbacks.isEmpty()) {
            return;
        }
        for (PayResultCallback callback : this.payResultCallbacks) {
            if (callback == null) {
                continue;
            }
            callback.onPayResult(payOrder);
        }
    }

    /**
     * Returns the launcher icon's bitmap directly when it is a BitmapDrawable; any other drawable
     * is drawn onto a new bitmap.
     */
    public final Bitmap getAppIconBitmap() {
        Drawable drawable = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        Logger.logDebug(this.logTag, StringDecoder.decrypt2(new byte[]{}, 211) + drawable.getClass().getName());
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return drawableToBitmap(drawable);
    }

    /**
     * Logs each configured channel and plugin class name, or a single line for an empty list.
     */
    public final void logConfiguredClasses() {
        if (!channelClassNames.isEmpty()) {
            for (String entry : channelClassNames) {
                Logger.logDebug(this.logTag, StringDecoderB.decode(new byte[]{}, 227) + entry);
            }
        } else {
            Logger.logDebug(this.logTag, StringDecoderB.decode(new byte[]{}, 70));
        }
        if (pluginClassNames.isEmpty()) {
            Logger.logDebug(this.logTag, StringDecoderB.decode(new byte[]{}, 213));
            return;
        }
        for (String pluginName : pluginClassNames) {
            Logger.logDebug(this.logTag, StringDecoderB.decode(new byte[]{}, 69) + pluginName);
        }
    }

    /**
     * Writes payType to preferences when the stored value is 0 or differs from it, and always
     * updates the in-memory copy. Pay types 10 and 11 also increase OrderManager's retry count.
     */
    public void savePayType(int payType) {
        int pt = Prefs.getInt(StringDecoderB.decode(new byte[]{}, 128), 0);
        if (pt == 0 || pt != payType) {
            Prefs.putInt(StringDecoderB.decode(new byte[]{}, 97), payType);
        }
        this.savedPayType = payType;
        if (11 == payType || 10 == payType) {
            OrderManager.getInstance().incrementRetry();
        }
    }

    // A status of 2 is final and is not overwritten.
    public void setPayStatus(int payStatus) {
        int currentPayStatus = this.payStatus;
        if (currentPayStatus != 2) {
            this.payStatus = payStatus;
        }
    }

    /**
     * Null callbacks are ignored and duplicates are not checked. Queued orders are replayed to
     * every registered callback, including the new one, and then cleared, so each queued order is
     * delivered at most once per flush.
     */
    public void addPayResultCallback(PayResultCallback callback) {
        if (callback == null) {
            return;
        }
        this.payResultCallbacks.add(callback);
        List<PayParams> payOrders = this.pendingOrders;
        if (payOrders != null && payOrders.size() > 0) {
            for (PayParams po : this.pendingOrders) {
                dispatchPayResult(po);
            }
            this.pendingOrders.clear();
        }
    }

    /**
     * Returns true as soon as any channel has pay type 104, 106, 107 or 113. init reports this
     * result to HostRegistry's channel listener.
     */
    public final boolean hasSpecialPayType(List<PaySdk> channels) {
        if (channels == null || channels.size() == 0) {
            return false;
        }
        for (int i = 0; i < channels.size(); i++) {
            PaySdk sdk = channels.get(i);
            int type = sdk.getPayType();
            if (type == 104 || type == 106 || type == 107 || type == 113) {
                return true;
            }
        }
        return false;
    }

    public void setDefaultPayType(int payType) {
        this.defaultPayType = payType;
    }

    /**
     * Returns marketType when its channel is available and 0 otherwise. The availability check can
     * start that channel's initialization.
     */
    public final int getAvailableMarketType() {
        return isPayTypeAvailable(this.marketType) ? this.marketType : 0;
    }

    public PaySdk findChannelByPayType(int targetPayType) {
        for (PaySdk channel : this.channels) {
            if (channel.getPayType() == targetPayType) {
                return channel;
            }
        }
        return null;
    }

    public Context getContext() {
        return SdkAgent.getInstance().currentContext();
    }

    public void runFinishCallback() {
        if (this.finishCallback != null) {
            this.finishCallback.run();
        }
    }

    /**
     * A stored value of 0 is read again on every call, because 0 also means not yet loaded.
     */
    public int loadSavedPayType() {
        if (this.savedPayType == 0) {
            this.savedPayType = Prefs.getInt(StringDecoder.decrypt2(new byte[]{}, 179), 0);
        }
        return this.savedPayType;
    }

    public boolean isPayProcessing() {
        return this.payStatus > 0;
    }

    /**
     * Clears both static lists and the map, then parses each asset entry as XML. From the root it
     * takes the first element of each of four tags: class names are added only when not already
     * present, and a name maps to its priority. A missing or empty priority defaults to 1, an
     * empty name is skipped, and a repeated name overwrites the earlier priority. An IO or parse
     * error stops the remaining entries and is logged, but logConfiguredClasses still runs. An
     * empty entry list returns before that logging.
     */
    public final void loadPayTypeConfig(Context context) {
        pluginClassNames.clear();
        channelClassNames.clear();
        this.payTypeMap.clear();
        try {
            List<String> entries = AssetConfigLoader.loadEntries(context, ConfigClient.getInstance().getString(StringDecoder.decrypt2(new byte[]{}, 193)));
            if (entries == null || entries.size() == 0) {
                Logger.logDebug(this.logTag, StringDecoder.decrypt2(new byte[]{}, 210));
                return;
            }
            Logger.logDebug(this.logTag, StringDecoderB.decode(new byte[]{}, 3) + entries.size());
            for (String config : entries) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new ByteArrayInputStream(config.getBytes()));
                Element root = doc.getDocumentElement();
                if (root != null) {
                    Element channelTag = (Element) root.getElementsByTagName(StringDecoderB.decode(new byte[]{}, 191)).item(0);
                    if (channelTag != null && !channelClassNames.contains(channelTag.getTextContent())) {
                        channelClassNames.add(channelTag.getTextContent());
                    }
                    Element pluginTag = (Element) root.getElementsByTagName(StringDecoder.decrypt2(new byte[]{}, 8)).item(0);
                    if (pluginTag != null && !pluginClassNames.contains(pluginTag.getTextContent())) {
                        pluginClassNames.add(pluginTag.getTextContent());
                    }
                    Element nmaeTag = (Element) root.getElementsByTagName(StringDecoder.decrypt2(new byte[]{}, 91)).item(0);
                    String name = nmaeTag != null ? nmaeTag.getTextContent() : "";
                    Element priorityTag = (Element) root.getElementsByTagName(StringDecoder.decrypt2(new byte[]{}, 173)).item(0);
                    int priority = 1;
                    if (priorityTag != null && priorityTag.getTextContent() != null && priorityTag.getTextContent().length() > 0) {
                        priority = Integer.parseInt(priorityTag.getTextContent());
                    }
                    if (name.length() > 0) {
                        this.payTypeMap.put(name, Integer.valueOf(priority));
                    }
                }
            }
        } catch (IOException e) {
            Logger.logInfo(this.logTag, StringDecoderB.decode(new byte[]{}, 165) + e.getMessage());
        } catch (ParserConfigurationException e2) {
            Logger.logInfo(this.logTag, StringDecoderB.decode(new byte[]{}, 3) + e2.getMessage());
        } catch (SAXException e3) {
            Logger.logInfo(this.logTag, StringDecoderB.decode(new byte[]{}, 231) + e3.getMessage());
        }
        logConfiguredClasses();
    }

    /**
     * This and the other activity* and reportGameInfo methods forward the call only to channels
     * that report isInited.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PaySdk channel : this.channels) {
            if (channel.isInited()) {
                channel.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * On the first create, initialized is still false, so the intent is not forwarded; after that,
     * init does nothing. A later activity that implements PayContext has its launch intent
     * forwarded like a new intent.
     */
    public void activityOnCreate(Activity activity) {
        if (this.initialized && activity.getIntent() != null && (activity instanceof PayContext)) {
            activityOnNewIntent(activity.getIntent());
        }
        init(activity);
    }

    public void activityOnDestroy(Activity activity) {
        for (PaySdk channel : this.channels) {
            if (channel.isInited()) {
                channel.onDestroy(activity);
            }
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (PaySdk channel : this.channels) {
            if (channel.isInited()) {
                channel.onNewIntent(intent);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (PaySdk channel : this.channels) {
            if (channel.isInited()) {
                channel.onPause(activity);
            }
        }
        // Pausing also releases OrderManager's pending work, and activityOnResume asks it to
        // retry.
        OrderManager.getInstance().onRelease();
    }

    public void activityOnResume(Activity activity) {
        for (PaySdk channel : this.channels) {
            if (channel.isInited()) {
                channel.onResume(activity);
            }
        }
        OrderManager.getInstance().retryPending();
    }

    public void activityOnStart(Activity activity) {
        for (PaySdk channel : this.channels) {
            if (channel.isInited()) {
                channel.onStart(activity);
            }
        }
    }

    public void addPaySubResultCallback(PaySubResultCallback callback) {
        if (callback == null) {
            return;
        }
        this.subResultCallbacks.add(callback);
    }

    /**
     * The config has to load before the plugins, because loadPluginsOnce builds plugins from the
     * class names that the config step fills in.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        loadConfigOnce(application);
        loadPluginsOnce();
        for (BaseSdk plugin : this.plugins) {
            plugin.attachBaseContext(application, context);
        }
    }

    public void applicationOnCreate(Application application) {
        for (BaseSdk plugin : this.plugins) {
            plugin.onCreate(application);
        }
    }

    public Application getApplication() {
        return SdkAgent.getInstance().getApplication();
    }

    /**
     * The default is derived from requestedPayType only while it is 0 and a positive type has been
     * requested. The market type replaces a default below 10 whenever it is non-zero. For example,
     * with marketType 11, a default of 1 returns 11 and a default of 10 returns 10.
     */
    public int getDefaultPayType() {
        if (this.defaultPayType == 0) {
            int i = this.requestedPayType;
            if (i > 0) {
                setDefaultPayType(resolvePayType(i));
            }
        }
        return (getMarketType() == 0 || this.defaultPayType >= 10) ? this.defaultPayType : getMarketType();
    }

    /**
     * Runs once per instance under its lock. Channel classes that fail to load or instantiate, or
     * that do not extend PaySdk, are skipped without logging. Channels whose pay attribute is 1
     * are created but not initialized here. OrderManager and SharedPrefs are then set up, and the
     * host listener learns whether any special pay type is present.
     */
    public void init(Context context) {
        synchronized (this) {
            if (!this.initialized) {
                this.initialized = true;
                this.orderTracker.init(StringDecoder.decrypt2(new byte[]{120, 54, 55, 74, 113, 77, 87, 103, 47, 52, 47, 117, 108, 56, 105, 54, 51, 55, 122, 84, 111, 99, 85, 61, 10}, 177));
                for (String className : channelClassNames) {
                    ClassLoader loader = getClass().getClassLoader();
                    try {
                        Class<?> channelClass = loader.loadClass(className);
                        if (PaySdk.class.isAssignableFrom(channelClass)) {
                            PaySdk channel = (PaySdk) channelClass.newInstance();
                            this.channels.add(channel);
                        }
                    } catch (Exception e) {
                    }
                }
                boolean hasRetry = false;
                for (PaySdk channel2 : this.channels) {
                    if (channel2.getPayAttribute() != 1) {
                        initChannel(channel2);
                    } else if (!hasRetry) {
                        hasRetry = true;
                    }
                }
                OrderManager.getInstance().init(context);
                SharedPrefs.init(getContext());
                if (HostRegistry.channelListener != null) {
                    HostRegistry.channelListener.onChannelsLoaded(hasSpecialPayType(this.channels));
                }
            }
        }
    }

    /**
     * Certification counts as done when no certification callback is registered.
     */
    public boolean isCertificationed() {
        return this.certificationCallback == null;
    }

    /**
     * Returns true when the device feature tags contain a particular tag, or when either exit hook
     * is registered.
     */
    public boolean isExitGame() {
        if (DeviceInfo.getFeatureTags().contains(StringDecoder.decrypt2(new byte[]{}, 106))) {
            return true;
        }
        return (this.openExitGameCallback == null && this.exitGameFallback == null && this.openExitGameCallback == null) ? false : true;
    }

    public boolean isMoreGame() {
        return this.moreGameCallback != null;
    }

    /**
     * An initialized channel is reported to PayManager with its fee info once isInitFinished, or
     * with an empty string before that, and counts as ready. Otherwise the method removes plugins
     * that have finished initializing, and returns false without starting the channel while a
     * plugin that is not yet initialized shares its pay type. Only after that does it start the
     * channel and return init's result.
     */
    public final boolean initChannel(PaySdk channel) {
        if (channel.isInited()) {
            if (channel.isInitFinished()) {
                PayManager.onChannelInited(channel.getPayType(), channel.getFeeInfoString());
            } else {
                PayManager.onChannelInited(channel.getPayType(), "");
            }
            return true;
        }
        Iterator<BaseSdk> iterator = this.plugins.iterator();
        while (iterator.hasNext()) {
            BaseSdk exist = iterator.next();
            if (exist.isInited()) {
                iterator.remove();
            } else if (exist.getPayType() == channel.getPayType()) {
                return false;
            }
        }
        return channel.init(SdkAgent.getInstance().currentContext());
    }

    /**
     * Only orders with error code 0 reach analytics, and the pay method value is divided by 100
     * for the amount: 600 becomes 6.0. Any Throwable is caught, so an analytics failure never
     * stops the payment flow.
     */
    public void payThroughGateway(PayParams payOrder) {
        Logger.logNotice(this.logTag, StringDecoder.decrypt2(new byte[]{}, 46) + payOrder.getErrorCode());
        if (payOrder.getErrorCode() == 0) {
            try {
                AnalyticsManager.getInstance().pay(payOrder.getPayMethod() / 100.0f, payOrder.getPrepayId(), 1, payOrder.getPayMethod(), payOrder.getPayType());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first value found in HashMap iteration order that is not 10, 11 or 13 becomes the market
     * type, so with several such values the winner is unspecified. Otherwise both 10 and 11 give
     * 13, 11 alone gives 11, and 10 alone gives 10. For example, {a:10, b:11} gives 13, and a map
     * holding only 13s gives 0.
     */
    public final void refreshMarketType() {
        if (this.payTypeMap.isEmpty()) {
            this.marketType = 0;
            return;
        }
        for (String key : this.payTypeMap.keySet()) {
            Integer value = this.payTypeMap.get(key);
            if (value.intValue() != 13 && value.intValue() != 11 && value.intValue() != 10) {
                this.marketType = value;
                return;
            }
        }
        boolean hasBothTypes = this.payTypeMap.containsValue(10) && this.payTypeMap.containsValue(11);
        if (hasBothTypes) {
            this.marketType = 13;
        } else if (this.payTypeMap.containsValue(11)) {
            this.marketType = 11;
        } else if (this.payTypeMap.containsValue(10)) {
            this.marketType = 10;
        } else {
            this.marketType = 0;
        }
    }

    /**
     * Loading runs once under the instance lock, and the market type is derived only after the map
     * has been filled.
     */
    public void loadConfigOnce(Context context) {
        synchronized (this) {
            if (!this.configLoaded) {
                this.configLoaded = true;
                loadPayTypeConfig(context);
                refreshMarketType();
                Logger.logDebug(this.logTag, StringDecoder.decrypt2(new byte[]{}, 242) + this.marketType);
            }
        }
    }

    public void setVivoPendingCallback(Runnable callback) {
        this.pendingVivoCallback = callback;
    }

    /**
     * Needs positive intrinsic width and height, because Bitmap.createBitmap rejects sizes of 0 or
     * below. The canvas is ARGB_8888 at the drawable's intrinsic size.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the exit dialog each time it is called; the user cannot dismiss it with the back
     * button. openExitGame calls it on the main thread, which is needed because it creates and
     * shows views.
     */
    public void showExitDialog() {
        View customDialogView = (LinearLayout) LayoutInflater.from(SdkAgent.getInstance().currentContext()).inflate(ScreenSize.dialogExit, null);
        ImageView dialog_exit_img = (ImageView) customDialogView.findViewById(LegacyPlugin.dialogExitImg);
        TextView dialog_exit_title = (TextView) customDialogView.findViewById(LegacyPlugin.dialogExitTitle);
        TextView dialog_exit_title_tip = (TextView) customDialogView.findViewById(LegacyPlugin.dialogExitTitleTip);
        TextView dialog_exit_ok = (TextView) customDialogView.findViewById(LegacyPlugin.dialogExitOk);
        TextView dialog_exit_cancel = (TextView) customDialogView.findViewById(LegacyPlugin.dialogExitCancel);
        final Dialog dlgExit = new Dialog(SdkAgent.getInstance().currentContext());
        dlgExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgExit.setCancelable(false);
        WindowManager.LayoutParams params1 = dlgExit.getWindow().getAttributes();
        // 4098 is SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) combined with SYSTEM_UI_FLAG_IMMERSIVE
        // (4096), so the navigation bar stays hidden while the dialog is open.
        params1.systemUiVisibility = 4098;
        dlgExit.getWindow().setAttributes(params1);
        // The width is 300dp, cut to nine tenths of the screen width when wider. For example, at
        // density 3 that is 900px; on a 720px screen it becomes 648px.
        int dialogWidth = DensityUtils2.dpToPx(SdkAgent.getInstance().currentContext(), 300.0f);
        int alertWidth = dialogWidth;
        if (dlgExit.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            dlgExit.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            if (dialogWidth > screenWidth) {
                alertWidth = (screenWidth * 9) / 10;
            }
        }
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(alertWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        l.gravity = Gravity.CENTER;
        dlgExit.setContentView(customDialogView, l);
        Logger.logDebug(this.logTag, StringDecoderB.decode(new byte[]{}, 214));
        String iconSetting = PromoConfig.getInstance().getString2(StringDecoder.decrypt2(new byte[]{}, 158));
        // When the setting matches, the icon is made INVISIBLE, so it still takes up its space in
        // the layout.
        if (iconSetting.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 212))) {
            dialog_exit_img.setVisibility(View.INVISIBLE);
        } else {
            dialog_exit_img.setImageBitmap(getAppIconBitmap());
        }
        String countryCode = DeviceInfo.getCountryCode();
        String language = Locale.getDefault().getLanguage();
        boolean isSpecialRegion = countryCode.equals(StringDecoder.decrypt2(new byte[]{}, 115)) || countryCode.equals(StringDecoder.decrypt2(new byte[]{}, 73)) || countryCode.equals(StringDecoder.decrypt2(new byte[]{}, 8));
        Logger.logDebug(this.logTag, StringDecoderB.decode(new byte[]{}, 76) + countryCode + StringDecoder.decrypt2(new byte[]{}, 65) + language + StringDecoderB.decode(new byte[]{}, 85) + isSpecialRegion);
        // Locale.TRADITIONAL_CHINESE and Locale.CHINESE have the same language code. Every
        // Chinese-language device therefore takes this first branch, and the next branch is
        // reached only through isSpecialRegion.
        if (language.equals(Locale.CHINESE.getLanguage())) {
            if (StringDecoder.decrypt2(new byte[]{}, 33).equals(countryCode)) {
                dialog_exit_title.setText(StringDecoder.decrypt2(new byte[]{}, 179));
                dialog_exit_title_tip.setText(StringDecoder.decrypt2(new byte[]{}, 162));
                dialog_exit_ok.setText(StringDecoder.decrypt2(new byte[]{}, 163));
                dialog_exit_cancel.setText(StringDecoderB.decode(new byte[]{}, 193));
            } else {
                dialog_exit_title.setText(StringDecoderB.decode(new byte[]{}, 74));
                dialog_exit_title_tip.setText(StringDecoder.decrypt2(new byte[]{}, 199));
                dialog_exit_ok.setText(StringDecoder.decrypt2(new byte[]{}, 58));
                dialog_exit_cancel.setText(StringDecoder.decrypt2(new byte[]{}, 148));
            }
        } else if (language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) || isSpecialRegion) {
            dialog_exit_title.setText(StringDecoderB.decode(new byte[]{}, 74));
            dialog_exit_title_tip.setText(StringDecoder.decrypt2(new byte[]{}, 199));
            dialog_exit_ok.setText(StringDecoder.decrypt2(new byte[]{}, 58));
            dialog_exit_cancel.setText(StringDecoder.decrypt2(new byte[]{}, 148));
        } else {
            dialog_exit_title.setText(StringDecoder.decrypt2(new byte[]{}, 193));
            dialog_exit_title_tip.setText(StringDecoderB.decode(new byte[]{}, 255));
            dialog_exit_ok.setText(StringDecoderB.decode(new byte[]{}, 241));
            dialog_exit_cancel.setText(StringDecoder.decrypt2(new byte[]{}, 171));
        }
        // OK prefers supportCallback over finishCallback, and does nothing when both are null.
        dialog_exit_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PaymentManager.this.supportCallback != null) {
                    PaymentManager.this.supportCallback.run();
                } else if (PaymentManager.this.finishCallback != null) {
                    PaymentManager.this.finishCallback.run();
                }
            }
        });
        dialog_exit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgExit.dismiss();
            }
        });
        // The help entry is shown and wired only when the device feature tags contain a particular
        // tag.
        if (DeviceInfo.getFeatureTags().contains(StringDecoder.decrypt2(new byte[]{}, 163))) {
            TextView dialog_exit_help = (TextView) customDialogView.findViewById(LegacyPlugin.dialogExitHelp);
            dialog_exit_help.setVisibility(View.VISIBLE);
            dialog_exit_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkAgent.getInstance().forwardActivity();
                }
            });
        }
        dlgExit.show();
    }

    public void setFinishCallback(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Runs once under the instance lock. Plugin classes that fail to load or do not extend BaseSdk
     * are skipped without logging. pluginClassNames must already be filled, or no plugins are
     * created and the flag still blocks any later attempt.
     */
    public void loadPluginsOnce() {
        synchronized (this) {
            if (!this.pluginsLoaded) {
                this.pluginsLoaded = true;
                for (String className : pluginClassNames) {
                    ClassLoader loader = getClass().getClassLoader();
                    try {
                        Class<?> pluginClass = loader.loadClass(className);
                        if (BaseSdk.class.isAssignableFrom(pluginClass)) {
                            BaseSdk plugin = (BaseSdk) pluginClass.newInstance();
                            this.plugins.add(plugin);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Values longer than three characters lose their first three, so "abcde" becomes "de".
     * Shorter, empty or null values are returned unchanged.
     */
    public String readMetaValue(String key) {
        String value = AppUtils.getMetaData(SdkAgent.getInstance().currentContext(), key);
        if (!TextUtils.isEmpty(value) && value.length() > 3) {
            return value.substring(3);
        }
        return value;
    }

    /**
     * The connect timeout is 15 seconds. The file name is the last URL segment unless the first
     * regex group matches in a response header. Any exception ends the download without reporting
     * it, and the caller gets no result.
     */
    public void downloadFile(String dir, String targetUrl) {
        try {
            long startTime = System.currentTimeMillis();
            URL url = new URL(targetUrl);
            URLConnection urlc = url.openConnection();
            urlc.setConnectTimeout(15000);
            urlc.connect();
            String filename = targetUrl.substring(targetUrl.lastIndexOf(StringDecoder.decrypt2(new byte[]{}, 122)) + 1);
            String rawfilename = urlc.getHeaderField(StringDecoder.decrypt2(new byte[]{}, 125));
            if (rawfilename != null) {
                Pattern pt = Pattern.compile(StringDecoder.decrypt2(new byte[]{}, 239));
                Matcher mc = pt.matcher(rawfilename);
                if (mc.find()) {
                    filename = mc.group(1);
                }
            }
            InputStream in = urlc.getInputStream();
            if (urlc.getContentLength() > 0 || in != null) {
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File target = new File(dir + StringDecoder.decrypt2(new byte[]{}, 167) + filename);
                // A target whose canonical path lies outside dir, such as a name containing "../",
                // is skipped, and the stream is closed without writing anything.
                if (!isInsideDir(file, target)) {
                    in.close();
                    return;
                }
                FileOutputStream fout = new FileOutputStream(target);
                // Copies in 1KB chunks until read returns -1, then closes both streams.
                byte[] tmpData = new byte[1024];
                while (true) {
                    int len = in.read(tmpData);
                    if (len != -1) {
                        fout.write(tmpData, 0, len);
                    } else {
                        fout.close();
                        in.close();
                        return;
                    }
                }
            } else {
                throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 12));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The separator is added so that a sibling folder such as /data/files2 does not count as
     * inside /data/files.
     */
    private static boolean isInsideDir(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.getCanonicalPath().startsWith(prefix);
    }

    /**
     * Analytics reporting is delayed by 4000 ms. On the main thread the result goes to the
     * callbacks, or is queued when there are none, and the order is reported to PayManager either
     * way.
     */
    public void submitPayOrder(final PayParams payOrder) {
        Logger.logNotice(this.logTag, StringDecoder.decrypt2(new byte[]{}, 88));
        MainHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                PaymentManager.this.payThroughGateway(payOrder);
            }
        }, 4000L);
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PaymentManager.this.payResultCallbacks != null && !PaymentManager.this.payResultCallbacks.isEmpty()) {
                    PaymentManager.this.dispatchPayResult(payOrder);
                } else {
                    PaymentManager.this.pendingOrders.add(payOrder);
                }
                PayManager.reportOrder(PayParams.toParamMap(payOrder));
            }
        });
    }

    public void reportGameInfo(String userid, String username, int gender, String levelname, String guildname, String vipLevel, int level, int viplevel, String guild) {
        for (PaySdk channel : this.channels) {
            if (channel.isInited()) {
                channel.reportUserGameInfo(userid, username, gender, levelname, guildname, vipLevel, level, viplevel, guild);
            }
        }
    }

    /**
     * Replays an event for each channel that is already initialized, so a listener set late still
     * hears about them.
     */
    public void setStatusListener(PayResultListener listener) {
        this.statusListener = listener;
        if (listener != null) {
            for (PaySdk channel : this.channels) {
                if (channel != null && channel.isInited()) {
                    this.statusListener.onEvent(channel);
                }
            }
        }
    }

    /**
     * Null arguments are ignored. If OrderManager already holds the session's app name, that entry
     * is removed and nothing is submitted. Otherwise a secure request turns the session into an
     * order and submits it, and a request that is not secure is dropped.
     */
    public void handlePayCallback(RequestConfig requestConfig, SessionInfo sessionInfo) {
        if (requestConfig == null || sessionInfo == null) {
            return;
        }
        OrderManager orderManager = OrderManager.getInstance();
        String appName = sessionInfo.getAppName();
        boolean containsValue = orderManager.containsValue(StringDecoderB.decode(new byte[]{}, 159), appName);
        if (containsValue) {
            OrderManager orderManager2 = OrderManager.getInstance();
            String appName2 = sessionInfo.getAppName();
            orderManager2.removeValue(StringDecoderB.decode(new byte[]{}, 139), appName2);
        } else if (!requestConfig.isSecure()) {
        } else {
            PayParams payOrder = DeviceUtils2.toAppInfo(sessionInfo);
            instance().submitPayOrder(payOrder);
            Logger.logDebug(this.logTag, StringDecoder.decrypt2(new byte[]{}, 110));
        }
    }

    public void notifyChannelReady(PaySdk target) {
        if (this.statusListener != null) {
            this.statusListener.onEvent(target);
        }
    }

    /**
     * Returns early when a dialog is already showing. The dialog is created on the main thread
     * against the top activity, and none is shown when there is no top activity; the text depends
     * on the device country code.
     */
    public void showLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            return;
        }
        Logger.logDebug(this.logTag, StringDecoderB.decode(new byte[]{}, 3));
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (SdkAgent.getInstance().getTopActivity() != null) {
                    if (!DeviceInfo.getCountryCode().equals(StringDecoder.decrypt2(new byte[]{}, 106))) {
                        PaymentManager.this.loadingDialog = ProgressDialog.show(SdkAgent.getInstance().getTopActivity(), StringDecoderB.decode(new byte[]{}, 37), StringDecoder.decrypt2(new byte[]{}, 248));
                    } else {
                        PaymentManager.this.loadingDialog = ProgressDialog.show(SdkAgent.getInstance().getTopActivity(), StringDecoderB.decode(new byte[]{}, 96), StringDecoderB.decode(new byte[]{}, 56));
                    }
                }
            }
        });
    }

    /**
     * Reports to analytics right away, then tells the listener on the main thread for versions 1
     * and 2. Any other version notifies no one. For version 1, a failed order sent while
     * processing with notify flag 1 goes a second time through payRequestHandler. Every order,
     * failed or not, is recorded by orderTracker.
     */
    public void dispatchOrder(final PayParams payOrder) {
        Logger.logNotice(this.logTag, StringDecoder.decrypt2(new byte[]{}, 6));
        payThroughGateway(payOrder);
        Runnable task = null;
        if (payOrder.getVersion() == 1) {
            task = new Runnable() {
                @Override
                public void run() {
                    if (PaymentManager.this.statusListener != null) {
                        PaymentManager.this.statusListener.onPayResult(payOrder);
                    }
                    if (PaymentManager.this.isPayProcessing() && payOrder.getErrorCode() != 0 && payOrder.getNotifyFlag() == 1) {
                        PaymentManager.this.payRequestHandler.onPayRequest(payOrder);
                    }
                }
            };
            TaskRunner.runOnMainThread(task);
        } else if (payOrder.getVersion() == 2) {
            task = new Runnable() {
                @Override
                public void run() {
                    if (PaymentManager.this.statusListener != null) {
                        PaymentManager.this.statusListener.onPayResult(payOrder);
                    }
                }
            };
            TaskRunner.runOnMainThread(task);
        }
        if (this.orderTracker != null) {
            this.orderTracker.recordReward(payOrder);
        }
    }

    /**
     * Maps a requested type to a channel type: 2 to 1, 3 to 3, 4 to 5, 5 to 6, 6 to 7, 8 to 2, 10
     * to 10 and 11 to 11, each only if available and 0 otherwise. 0, 1 and 12 fall back to the
     * available market type, and 13 does so only when 13 itself is not available. 14 always gives
     * 10 without checking availability, and any other value gives 0. The checks can start channel
     * initialization.
     */
    public int resolvePayType(int payType) {
        if (payType != 0 && 1 != payType) {
            if (2 == payType) {
                if (isPayTypeAvailable(1)) {
                    return 1;
                }
                return 0;
            } else if (3 == payType) {
                if (isPayTypeAvailable(3)) {
                    return 3;
                }
                return 0;
            } else if (4 == payType) {
                if (isPayTypeAvailable(5)) {
                    return 5;
                }
                return 0;
            } else if (5 == payType) {
                if (isPayTypeAvailable(6)) {
                    return 6;
                }
                return 0;
            } else if (6 == payType) {
                if (isPayTypeAvailable(7)) {
                    return 7;
                }
                return 0;
            } else if (8 == payType) {
                if (isPayTypeAvailable(2)) {
                    return 2;
                }
                return 0;
            } else if (10 == payType) {
                if (isPayTypeAvailable(10)) {
                    return 10;
                }
                return 0;
            } else if (11 == payType) {
                if (isPayTypeAvailable(11)) {
                    return 11;
                }
                return 0;
            } else if (12 == payType) {
                if (isPayTypeAvailable(this.marketType)) {
                    return this.marketType;
                }
                return getAvailableMarketType();
            } else if (13 == payType) {
                return isPayTypeAvailable(13) ? 13 : getAvailableMarketType();
            } else if (14 == payType) {
                return 10;
            } else {
                return 0;
            }
        }
        return getAvailableMarketType();
    }

    /**
     * Uses the first channel with that pay type and returns initChannel's result, so asking can
     * itself start the channel. No matching channel gives false.
     */
    public boolean isPayTypeAvailable(int payType) {
        for (PaySdk channel : this.channels) {
            if (channel.getPayType() == payType) {
                return initChannel(channel);
            }
        }
        return false;
    }

    public void runVivoCallback() {
        if (this.vivoPrivilegeCallback != null) {
            this.vivoPrivilegeCallback.run();
        }
    }

    /**
     * Returns early only when a dialog exists and is not showing. Otherwise it dismisses the
     * dialog, if any, on the main thread and clears the reference so showLoadingDialog can create
     * a new one.
     */
    public void dismissLoadingDialog() {
        if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
            return;
        }
        Logger.logDebug(this.logTag, StringDecoderB.decode(new byte[]{}, 231));
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PaymentManager.this.loadingDialog != null) {
                    PaymentManager.this.loadingDialog.dismiss();
                }
                PaymentManager.this.loadingDialog = null;
            }
        });
    }

    /**
     * Opens the market target that DeviceInfo reports, from the top activity.
     */
    public boolean openAppraise() {
        return openMarket(DeviceInfo.getMarketTarget());
    }

    /**
     * Stores the listener first so that it is in place before certificationCallback runs on the
     * main thread.
     */
    public void openCertification(CertificationListener listener) {
        setCCertificationListener(listener);
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PaymentManager.this.certificationCallback != null) {
                    PaymentManager.this.certificationCallback.run();
                }
            }
        });
    }

    /**
     * Runs the first hook that is set, falling back to the built-in dialog, all on the main
     * thread.
     */
    public void openExitGame() {
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PaymentManager.this.openExitGameCallback != null) {
                    PaymentManager.this.openExitGameCallback.run();
                } else if (PaymentManager.this.exitGameFallback != null) {
                    PaymentManager.this.exitGameFallback.run();
                } else {
                    PaymentManager.this.showExitDialog();
                }
            }
        });
    }

    public boolean openMarket(String targetStr) {
        return DeviceInfo.openMarket(SdkAgent.getInstance().getTopActivity(), targetStr);
    }

    public void openMoreGame() {
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PaymentManager.this.moreGameCallback != null) {
                    PaymentManager.this.moreGameCallback.run();
                }
            }
        });
    }

    public void setCCertificationListener(CertificationListener listener) {
        this.certificationListener = listener;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.openExitGameCallback = callback;
    }

    /**
     * Setting the privilege callback also runs any pending callback immediately on the caller's
     * thread. The pending callback is not cleared, so every call runs it again.
     */
    public void setvivoPrivilegeGame(Runnable callback) {
        this.vivoPrivilegeCallback = callback;
        Runnable runnable = this.pendingVivoCallback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
