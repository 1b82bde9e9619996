/*
 * Collects analytics listener classes named in XML config entries, registers them, and fans every
 * lifecycle, page, level, economy and account call out to all of them in registration order. Plain
 * calls reach the listeners on the caller's thread. Events with key/value maps go into a shared
 * pending list that a background thread drains, enriches with session time and then delivers. Most
 * fan-out methods also forward the event to a separate key-behavior reporter, which is probed once
 * on first use. Listeners exist only after applicationAttachBaseContext, and queued events wait
 * until init starts the dispatch thread.
 */
package com.sdk.analytics.dispatch;

import app.support.AssetConfigLoader;
import support.Logger;
import app.support.Prefs;
import app.support.SessionTimer;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import config.ConfigClient;



import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.AppConfig2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import analytics.AnalyticsBase;

import base.SingletonBase;

import app.startup2.SdkAgent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * A singleton obtained through SingletonBase; every public entry point here works on the listeners
 * list that loadListenerClasses fills.
 */
public class AnalyticsManager extends SingletonBase {

    /**
     * Tri-state probe result for reportKeyBehavior: -1 not yet checked, 0 the reporter failed to
     * load, 1 it is usable.
     */
    private int initState = -1;
    /**
     * Guards init so the dispatch thread is started only once; a second start on the same Thread
     * would throw IllegalThreadStateException.
     */
    private boolean initialized = false;

    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
    }

    /**
     * Must run before the other entry points, since it is the only place listeners get loaded;
     * earlier calls loop over an empty list. The hook argument is not used.
     */
    public void applicationAttachBaseContext(Application ctx, Context hook) {
        loadListenerClasses(ctx);
        for (@SuppressWarnings("TypeMayBeWeakened") final AnalyticsBase listener : listeners) {
            listener.applicationAttachBaseContext(ctx);
        }
    }

    public void applicationOnCreate(Application ctx) {
        for (final AnalyticsBase listener : listeners) {
            listener.applicationOnCreate(ctx);
        }
    }

    public void activityOnCreate(Activity ctx) {
        for (final AnalyticsBase listener : listeners) {
            listener.onCreate(ctx);
        }
    }

    public void activityOnActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
        for (final AnalyticsBase listener : listeners) {
            listener.onActivityResult(ctx, requestCode, resultCode, data);
        }
    }

    public void activityOnResume(Activity ctx) {
        for (final AnalyticsBase listener : listeners) {
            listener.onResume(ctx);
        }
    }

    public void activityOnPause(Activity ctx) {
        for (final AnalyticsBase listener : listeners) {
            listener.onPause(ctx);
        }
    }

    public void activityOnDestroy(Activity ctx) {
        for (final AnalyticsBase listener : listeners) {
            listener.onDestroy(ctx);
        }
    }

    /**
     * Events waiting for the dispatch thread, stored as name plus parameter map; always accessed
     * under its own lock.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    public static final String TAG = null;

    /**
     * Empty or null names and names without the queued prefix go straight to each listener and the
     * reporter with no parameters. Prefixed names are sent as a queued event with an empty map, so
     * they also get session-time parameters when they match the prefix sdkExtendParameters checks.
     */
    public void event(final Context ctx, final String name) {
        if(TextUtils.isEmpty(name)) {
            for (final AnalyticsBase listener : listeners) {
                listener.event(ctx, name);
            }
            reportKeyBehavior(name, null);
        } else {
            // Events with this prefix go through the queued dispatch path
            if(name.startsWith(StringDecoder.decrypt2(new byte[]{},151))) {
                event(ctx, name, new HashMap<String, String>());
            } else {
                for (final AnalyticsBase listener : listeners) {
                    listener.event(ctx, name);
                }
                reportKeyBehavior(name, null);
            }
        }
    }

    /**
     * A null extra falls back to the single-argument form, so the prefix routing above still
     * applies. Otherwise listeners get the extra as a string and the reporter gets a one-entry map
     * keyed by the event name, e.g. event "shop", extra "open" gives {shop=open}.
     */
    public void event(final Context ctx, final String event, final String extra) {
        if (extra == null) {
            event(ctx, event);
        } else {
            for (final AnalyticsBase listener : listeners) {
                listener.event(ctx, event, extra);
            }
            HashMap<String, String> params = new HashMap<>(1);
            params.put(event, extra);
            reportKeyBehavior(event, params);
        }
    }

    /**
     * Never calls listeners directly; delivery happens later on the dispatch thread, so listeners
     * see the event after this method returns.
     */
    public void event(final Context ctx, final String event, final HashMap<String, String> kvList) {
        try {
            synchronized (pendingEvents) {
                // The map is copied, so later changes by the caller do not affect the queued
                // event. A null kvList makes the copy throw, which the catch below logs, and
                // nothing is queued.
                pendingEvents.add(new AbstractMap.SimpleEntry<>(event, new HashMap<>(kvList)));
            }
            // Notifying needs the thread object's monitor. If the thread has not been started yet,
            // the notify has no effect and the event stays queued until init starts it.
            synchronized (dispatchThread) {
                dispatchThread.notify();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            String msg = StringDecoder.decrypt2(new byte[]{},208)+t;
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{},245),msg);
        }
    }

    public void eventValue(final Context ctx, final String event, final HashMap<String, String> kvList, final int val) {
        for (final AnalyticsBase listener : listeners) {
            listener.eventValue(ctx, event, kvList, val);
        }
    }

    public void onPageStart(final String pageName) {
        for (final AnalyticsBase listener : listeners) {
            listener.onPageStart(pageName);
        }
    }

    public void onPageEnd(final String pageName) {
        for (final AnalyticsBase listener : listeners) {
            listener.onPageEnd(pageName);
        }
    }

    public void setPlayerLevel(final int level) {
        for (final AnalyticsBase listener : listeners) {
            listener.setPlayerLevel(level);
        }
        // Listeners get the raw level while the reporter gets a decoded prefix followed by the
        // number, e.g. level 3 becomes that prefix plus "3". The level methods below use the same
        // pattern with their own prefixes.
        reportKeyBehavior(StringDecoderB.decrypt(new byte[]{},206) + level, null);
    }

    public void startLevel(final String level) {
        for (final AnalyticsBase listener : listeners) {
            listener.startLevel(level);
        }
        reportKeyBehavior(StringDecoder.decrypt2(new byte[]{},184) + level, null);
    }
    public void failLevel(final String level, String s) {
        for (final AnalyticsBase listener : listeners) {
            listener.failLevel(level,s);
        }
        reportKeyBehavior(StringDecoderB.decrypt(new byte[]{},203) + level, null);
    }

    public void finishLevel(final String level, String s) {
        for (final AnalyticsBase listener : listeners) {
            listener.finishLevel(level,s);
        }
        reportKeyBehavior(StringDecoder.decrypt2(new byte[]{},239) + level, null);
    }

    public void bonus(final double ammount, final int coinType) {
        for (final AnalyticsBase listener : listeners) {
            listener.bonus(ammount, coinType);
        }
    }
    public void bonus(final String bonuseType, final int coinType, final double ammount, final int level) {
        for (final AnalyticsBase listener : listeners) {
            listener.bonus(bonuseType, coinType,ammount,level);
        }
    }

    public void buy(final String item, final int count, final double coinAmmount) {
        for (final AnalyticsBase listener : listeners) {
            listener.buy(item, count, coinAmmount);
        }
    }

    public void use(final String item, final int count, final double coinAmmount) {
        for (final AnalyticsBase listener : listeners) {
            listener.use(item, count, coinAmmount);
        }
    }

    public void pay(final double cash, final double virtualCoin, final int itemCount) {
        for (final AnalyticsBase listener : listeners) {
            listener.pay(cash, virtualCoin, itemCount);
        }
    }
    public void pay(final double cash, final String payType, final int virtualCoin,final double orderId,final int currencyAmount) {
        for (final AnalyticsBase listener : listeners) {
            listener.pay(cash,payType,virtualCoin, orderId,currencyAmount);
        }
    }
    /**
     * Sends directly to listeners, bypassing the queue, session enrichment and the reporter.
     */
    public void limitedEvent(final Context context, final String eventName, HashMap<String, String> limtedData ) {
        // A non-null map passed in is modified in place, so the caller sees the four device values
        // added below.
        HashMap<String, String> tempMap = limtedData;
        if(tempMap==null) {
            tempMap = new HashMap<>();
        }

        String value = AppConfig2.getWifiSsid();
        tempMap.put(StringDecoderB.decrypt(new byte[]{},73), value);

        value = "" + AppConfig2.getMusicVolume();
        tempMap.put(StringDecoderB.decrypt(new byte[]{},227), value);

        value = "" + AppConfig2.getChargingLevel();
        tempMap.put(StringDecoderB.decrypt(new byte[]{},30), value);


        value = "" + AppConfig2.getBatteryLevel();
        tempMap.put(StringDecoderB.decrypt(new byte[]{},122), value);

        for (final AnalyticsBase listener : listeners) {
            listener.event(context, eventName, tempMap);
        }
    }

    /**
     * The try wraps the whole loop, so a throw from one listener skips every listener after it;
     * crashUpload behaves the same way.
     */
    public void realTimeUpload(final String event, final HashMap<String, Object> mapData ) {
        try {
            for (final AnalyticsBase listener : listeners) {
                listener.realTimeUpload(event, mapData);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public void crashUpload(final String event, final HashMap<String, Object> mapData ) {
        try {
            for (final AnalyticsBase listener : listeners) {
                listener.crashUpload(event, mapData);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public void profileSignIn(final String uniqueId) {
        for (final AnalyticsBase listener : listeners) {
            listener.profileSignIn(uniqueId);
        }
    }

    public void trackCommonParameter(final Map<String, Object> params) {
        for (final AnalyticsBase listener : listeners) {
            listener.trackCommonParameter(params);
        }
    }

    public void trackCustomParameter(final String eventName) {
        for (final AnalyticsBase listener : listeners) {
            listener.trackCustomParameter(eventName);
        }
    }

    public void profileSignIn(final String provider, final String userId) {
        for (final AnalyticsBase listener : listeners) {
            listener.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for (final AnalyticsBase listener : listeners) {
            listener.profileSignOff();
        }
    }

    public void setAccountId(final String accountId) {
        for (final AnalyticsBase listener : listeners) {
            listener.setAccountId(accountId);

        }
    }

    public void setOpenGLContext(final GL10 gl) {
        for (final AnalyticsBase listener : listeners) {
            listener.setOpenGLContext(gl);
        }
    }

    public void setFirstLaunchEvent(final Context ctx, final List<String> eventNames) {
        for (final AnalyticsBase listener : listeners) {
            listener.setFirstLaunchEvent(ctx, eventNames);
        }
    }

    /**
     * Runs on the dispatch thread with a drained batch. The catch sits outside the loop, so an
     * exception on one event drops the rest of that batch, because the caller clears it
     * afterwards.
     */
    private void dispatchEvents(Application ctx, ArrayList<Map.Entry<String, HashMap<String, String>>> events)  {
        try {
            if (events.isEmpty()) {
                return;
            }
            for (Map.Entry<String, HashMap<String, String>> event : events) {
                String key = event.getKey();
                HashMap<String, String> value = event.getValue();

                // Mutates the queued map in place before copying, so the added session keys reach
                // both listeners and the reporter.
                sdkExtendParameters(key, value);

                // A single copy is shared by all listeners and then the reporter, so a listener
                // that changes it affects the ones that run later.
                HashMap<String, String> dispatchValue = new HashMap<>(value);

                Logger.logDebug(StringDecoderB.decrypt(new byte[]{},48),StringDecoderB.decrypt(new byte[]{},71) + key);
                for (final AnalyticsBase listener : listeners) {
                    listener.event(ctx.getApplicationContext(), key, dispatchValue);
                }

                reportKeyBehavior(key, dispatchValue);
            }
        } catch (Throwable t)  {
            t.printStackTrace();
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{},24),StringDecoderB.decrypt(new byte[]{},157)+t);
        }
    }

    /**
     * Starts delivery of queued events and initializes listeners. After that it sends a first-run
     * event only while a stored flag is 0, setting the flag to 1 first, and then sends a second
     * event on every first init of this process. Both events go through the single-argument event,
     * so their prefixes decide whether they are queued.
     */
    public void init(final Context ctx) {
        if (initialized) {
            return;
        }
        initialized = true;
        // Starting the thread here lets events queued earlier, for example during attach, be
        // drained on its first pass.
        if(dispatchThread != null) {
            dispatchThread.start();
        }
        for ( final AnalyticsBase listener : listeners) {
            listener.init(ctx);
        }

        // One-time event on the first initialization
        if(Prefs.getInt(StringDecoder.decrypt2(new byte[]{},141),0) == 0) {
            Prefs.putInt(StringDecoderB.decrypt(new byte[]{},80),1);

            event(ctx, StringDecoderB.decrypt(new byte[]{},10));


        }

        event(ctx, StringDecoderB.decrypt(new byte[]{},232));


    }

    /**
     * Filled only by registerListener. Iteration order is registration order, which follows the
     * order of the config entries.
     */
    private final List<AnalyticsBase> listeners = new ArrayList<>();

    /**
     * Loads the class through the loader that loaded this class and keeps it only if it extends
     * AnalyticsBase. newInstance needs an accessible no-argument constructor. Any failure, such as
     * an unknown class or a constructor that throws, leaves the list unchanged without logging.
     */
    private void registerListener(final String name, final Context ctx) {
        if (name == null) {
            return;
        }
        final ClassLoader mainClassLoader = getClass().getClassLoader();
        try {
            final Class<?> tracker = mainClassLoader.loadClass(name);
            if (AnalyticsBase.class.isAssignableFrom(tracker)) {
                final AnalyticsBase listener = (AnalyticsBase) tracker.newInstance();
                listeners.add(listener);
            }
        } catch (Exception e) {
        }
    }

    // Adds session-time parameters to events whose name has the expected prefix
    public void sdkExtendParameters(String event, HashMap<String, String> value)  {
        // Stays 0 if reading the session timer throws; in that case the method returns before
        // adding anything.
        int sessionSeconds=0;
        try {
            if (TextUtils.isEmpty(event) || !event.startsWith(StringDecoder.decrypt2(new byte[]{},111))) {
                return;
            }
            sessionSeconds=SessionTimer.getShared().getSessionSeconds();

        } catch (Throwable t) {
            t.printStackTrace();
            return ;
        }

        try {
            // Caps the reported seconds at 40 and adds an extra marker entry. For example, 55
            // seconds stores "40" plus the marker, while 12 seconds stores "12" under a different
            // key.
            if(sessionSeconds>40) {
                value.put(StringDecoder.decrypt2(new byte[]{},34), "" + 40);
                value.put(StringDecoderB.decrypt(new byte[]{},4), StringDecoderB.decrypt(new byte[]{},162));

            }  else {
                value.put(StringDecoder.decrypt2(new byte[]{},233), "" + sessionSeconds);
            }

            // The millisecond value is not capped: 55 seconds stores "55000" even though the
            // seconds entry was capped at 40.
            value.put(StringDecoder.decrypt2(new byte[]{},23), "" + (sessionSeconds*1000));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Single consumer of pendingEvents. It drains the list, delivers the batch and then sleeps
     * until notified.
     */
    private Thread dispatchThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // Reused across iterations and cleared after each delivery, so it holds one drained
            // snapshot at a time.
            ArrayList<Map.Entry<String, HashMap<String, String>>> batch = new ArrayList<>();
            while (true) {
                try  {
                    synchronized (AnalyticsManager.this.pendingEvents) {
                        batch.addAll(AnalyticsManager.this.pendingEvents);
                        AnalyticsManager.this.pendingEvents.clear();
                    }
                    if (batch.size() > 0) {
                        dispatchEvents(SdkAgent.getInstance().getApplication(),batch);
                        batch.clear();
                    }

                    // With nothing queued, sleeps until event(...) queues something and notifies this thread
                    synchronized (dispatchThread) {
                        // The emptiness check and the wait both run while holding the thread's
                        // monitor, and event() must get that same monitor to notify. An event
                        // added just after the check therefore notifies only once wait has
                        // released the monitor, so the wakeup is not lost.
                        boolean idle;
                        synchronized (AnalyticsManager.this.pendingEvents) {
                            idle = AnalyticsManager.this.pendingEvents.isEmpty();
                        }
                        if (idle) {
                            wait();
                        }
                    }
                    // Pauses after each wake so that events arriving close together are drained as
                    // one batch on the next pass.
                    Thread.sleep(200);
                } catch (Throwable t) {
                    t.printStackTrace();
                    String msg = StringDecoder.decrypt2(new byte[]{},132)+t;
                    Logger.logInfo(StringDecoderB.decrypt(new byte[]{},156),msg);

                }
            }
        }
    };

    /**
     * Forwards to analytics.AnalyticsManager, a different class from this one, and does nothing if
     * getting its instance failed.
     */
    public void reportKeyBehavior(String event,HashMap<String, String> params)  {
        // Checks once whether AdContext is available
        if(initState  == -1) {
            // Set to 0 before the probe, so a throwing getInstance leaves the reporter disabled
            // for the rest of the process with no retry.
            initState =0;
            try {
                analytics.AnalyticsManager.getInstance();
                initState =1;

            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if(initState ==1) {
            analytics.AnalyticsManager.getInstance().keyBehaviorEvent(event, params);
        }

    }

    /**
     * Reads a list of XML strings from assets, located by a config value, and takes the text of
     * the first element with a given tag from each. It then registers the distinct class names in
     * the order they were found.
     */
    private void loadListenerClasses(Context ctx) {

        List<String> result = new ArrayList<>();
        List<String> xmlEntries = null;
        try {
            // A null or empty list returns here, leaving no listeners registered.
            xmlEntries = AssetConfigLoader.loadEntries(ctx, ConfigClient.getInstance().getValue(StringDecoderB.decrypt(new byte[]{},150)));
            if (xmlEntries == null || xmlEntries.size() == 0) {
                return;
            }

            // The try surrounds the loop, so a malformed entry stops parsing of the later entries,
            // while names already collected are still registered below.
            for (String xml : xmlEntries) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Do not process DOCTYPE declarations or expand entity references
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // feature not supported by this parser
                }
                factory.setExpandEntityReferences(false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset, so non-ASCII content depends on that
                // encoding.
                Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
                Element root = doc.getDocumentElement();

                if (root != null) {
                    // item(0) is null when the tag is absent, and that entry is then skipped; the
                    // contains check keeps one class from being registered twice.
                    Element classNode = (Element) root.getElementsByTagName(StringDecoderB.decrypt(new byte[]{},152)).item(0);
                    if (classNode != null && !result.contains(classNode.getTextContent())) {
                        result.add(classNode.getTextContent());
                    }
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        }


        for (String className : result) {
            registerListener(className, ctx);
        }

    }
}
