/*
 * Queues analytics events and delivers them from a background thread to reflectively loaded
 * AnalyticsSdk plugins, then to StatsManager and SettingsStore. Plugin class names come from XML
 * configuration entries read in applicationOnCreate. appModules are loaded there and initModules
 * in init, each through loadModule with the Application saved by applicationAttachBaseContext or
 * applicationOnCreate. Payments, string-payload events and activity callbacks skip the queue and
 * reach the loaded plugins synchronously on the caller's thread. The event queue is shared between
 * event() and the worker and guarded by its own monitor, while the worker's monitor serves only
 * for wait and notify.
 */
package analytics;

import app.support.AssetConfigLoader;
import app.support.Prefs;
import app.support.Logger;

import app.startup2.SdkAgent;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import config.ConfigClient;

import config2.PromoConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bootstrap.Bootstrap;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import base.SingletonBase;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AnalyticsManager extends SingletonBase {
    /**
     * Shared static lists of plugin class names; readModuleConfig clears and refills both,
     * skipping duplicates, so they hold only the last configuration read.
     */
    private static final List<String> initModules = new ArrayList<String>();
    private static final List<String> appModules = new ArrayList<String>();

    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
    }


    /**
     * Events waiting for the worker, each a name plus a copied parameter map; every access holds
     * this list's monitor.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList();
    /**
     * Last value given to setActiveFlag; getActiveFlag returns it only when reading the configured
     * value throws.
     */
    private int activeFlag = 0;
    /**
     * Plugins whose init returned true, in load order; every forwarding method iterates them in
     * that order.
     */
    private final List<AnalyticsSdk> listeners = new ArrayList();
    /**
     * Guards init so the worker is started once; a second Thread.start on the same thread would
     * throw IllegalThreadStateException.
     */
    private boolean initialized = false;
    private Application application = null;
    // Drains queued events in batches; with nothing queued, sleeps until event() notifies it.
    private Thread eventThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // Reused buffer: the queue is copied and cleared under the lock, then flushed without
            // it, so event() never waits for plugins to finish.
            ArrayList<Map.Entry<String, HashMap<String, String>>> localPendingEvents = new ArrayList<>();
            while (true) {
                try {
                    synchronized (pendingEvents) {
                        localPendingEvents.addAll(pendingEvents);
                        pendingEvents.clear();
                    }

                    if (localPendingEvents.size() > 0) {
                        flushEvents(SdkAgent.getInstance().getApplication(), localPendingEvents);
                        localPendingEvents.clear();
                    }

                    // The emptiness check and the wait share the monitor that event() takes before
                    // notify, so an event queued after the check cannot send its notify before the
                    // wait begins and be missed.
                    synchronized (eventThread) {
                        boolean idle;
                        synchronized (pendingEvents) {
                            idle = pendingEvents.isEmpty();
                        }
                        if (idle) {
                            eventThread.wait();
                        }
                    }

                    // The pause after each pass lets events arriving within 200 ms gather into one
                    // batch.
                    Thread.sleep(200L);
                } catch (Throwable e) {
                    // Any failure is logged and the loop continues, so the worker never ends.
                    e.printStackTrace();
                    Logger.logInfo(StringDecoderB.decode(new byte[]{}, 190), StringDecoder.decrypt2(new byte[]{}, 213) + e);
                }
            }
        }
    };

    public AnalyticsManager() {
    }

    /**
     * Forwards the payment straight to each plugin on the caller's thread; nothing is queued or
     * sent to StatsManager.
     */
    public void pay(double payloadParam, double priceParam, int currencyParam) {
        Iterator pluginIterator = this.listeners.iterator();

        while (pluginIterator.hasNext()) {
            AnalyticsSdk plugin = (AnalyticsSdk) pluginIterator.next();
            plugin.pay(payloadParam, priceParam, currencyParam);
        }

    }

    public void pay(double payloadParam, String priceParam, int currencyParam, double quantityParam, int purchaseParam) {
        Iterator pluginIterator = this.listeners.iterator();

        while (pluginIterator.hasNext()) {
            AnalyticsSdk plugin = (AnalyticsSdk) pluginIterator.next();
            plugin.pay(payloadParam, priceParam, currencyParam, quantityParam, purchaseParam);
        }

    }

    /**
     * Unlike the map overload, this delivers at once on the caller's thread and only to plugins,
     * skipping the queue, StatsManager and SettingsStore.
     */
    public void event(String eventParam, String payloadParam) {
        Iterator pluginIterator = this.listeners.iterator();

        while (pluginIterator.hasNext()) {
            AnalyticsSdk plugin = (AnalyticsSdk) pluginIterator.next();
            plugin.event(this.getApplication(), eventParam, payloadParam);
        }

    }


    /**
     * Queues the event for the worker: null parameters become an empty map, and the map is copied
     * so later changes by the caller do not alter the queued event.
     */
    public void event(String name, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        Logger.logNotice(StringDecoderB.decode(new byte[]{}, 131), StringDecoder.decrypt2(new byte[]{}, 61) + name + StringDecoderB.decode(new byte[]{}, 3) + map);

        try {
            synchronized (this.pendingEvents) {
                this.pendingEvents.add(new AbstractMap.SimpleEntry(name, new HashMap(map)));
            }

            // Wakes the worker if it is waiting; if it is busy flushing, it rechecks the queue
            // before waiting again, so the event is still picked up.
            synchronized (this.eventThread) {
                this.eventThread.notify();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 73), StringDecoderB.decode(new byte[]{}, 102) + e);
        }

    }

    /**
     * Sends directly to StatsManager without queueing; flushEvents also calls it for each queued
     * event, so queued events reach StatsManager this way.
     */
    public void keyBehaviorEvent(String name, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        Logger.logNotice(StringDecoderB.decode(new byte[]{}, 127), StringDecoderB.decode(new byte[]{}, 5) + name + StringDecoderB.decode(new byte[]{}, 106) + params);
        StatsManager.instance().event(name, params);
    }


    private void loadInitModules() {
        Iterator moduleIterator = initModules.iterator();

        while (moduleIterator.hasNext()) {
            String initModule = (String) moduleIterator.next();
            this.loadModule(initModule);
        }

    }

    /**
     * Delivers each event in list order: plugins first, then StatsManager and SettingsStore. One
     * mergedParams map is shared by all receivers of an event, so a plugin that edits it changes
     * what the later receivers see.
     */
    private void flushEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> eventList) {

        try {
            if (eventList.isEmpty()) {
                return;
            }

            Iterator<Map.Entry<String, HashMap<String, String>>> eventIterator = eventList.iterator();
            while (eventIterator.hasNext()) {
                Map.Entry<String, HashMap<String, String>> eventEntry = eventIterator.next();
                String eventName = eventEntry.getKey();
                HashMap<String, String> eventParams = eventEntry.getValue();
                HashMap<String, String> mergedParams = new HashMap();
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 53), StringDecoder.decrypt2(new byte[]{}, 30) + eventName);

                try {
                    if (eventParams.size() > 0) {
                        mergedParams.putAll(eventParams);
                    }

                    Iterator<AnalyticsSdk> pluginIterator = this.listeners.iterator();

                    while (true) {
                        if (!pluginIterator.hasNext()) {
                            break;
                        }

                        AnalyticsSdk plugin = pluginIterator.next();
                        plugin.event(this.getApplication(), eventName, mergedParams);
                    }
                } catch (Throwable pluginError) {
                    // A throwing plugin stops delivery to the plugins after it for this event
                    // only; StatsManager and SettingsStore still receive the event.
                    pluginError.printStackTrace();
                }


                keyBehaviorEvent(eventName, mergedParams);
                SettingsStore.getInstance().reportEvent(eventName, mergedParams);
            }
        } catch (Throwable e) {
            // Reached when the StatsManager or SettingsStore call throws, which abandons the rest
            // of the batch because the worker clears the list afterwards.
            e.printStackTrace();
            Logger.logInfo(StringDecoderB.decode(new byte[]{}, 229), StringDecoder.decrypt2(new byte[]{}, 201) + e);
        }

    }


    /**
     * Instantiates the named class through its no-argument constructor. AnalyticsSdk is tested
     * first, so a class implementing both interfaces is treated only as a plugin. Returns true
     * even when plugin init returns false, and false for null, unknown or unrelated classes or
     * reflection errors; callers here ignore the result.
     */
    private boolean loadModule(String className) {
        if (className == null) {
            return false;
        }

        Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 40), className);

        try {
            Class pluginClazz = Class.forName(className);
            if (AnalyticsSdk.class.isAssignableFrom(pluginClazz)) {
                AnalyticsSdk plugin = (AnalyticsSdk) pluginClazz.newInstance();
                if (plugin.init(this.application)) {
                    this.listeners.add(plugin);
                }

                return true;
            }

            if (AppInitializer.class.isAssignableFrom(pluginClazz)) {
                AppInitializer plugin = (AppInitializer) pluginClazz.newInstance();
                plugin.init(this.application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void applicationAttachBaseContext(Application application, Context baseContext) {
        // Stored early so that plugins loaded by init receive a non-null Application.
        this.application = application;
        Logger.logNotice(StringDecoderB.decode(new byte[]{}, 52), StringDecoderB.decode(new byte[]{}, 234));
    }

    /**
     * The flag is set before the worker starts, so a repeated call only logs and returns. Order of
     * steps: worker, Bootstrap.run, initModules, then StatsManager.init.
     */
    public void init() {
        Logger.logNotice(StringDecoderB.decode(new byte[]{}, 61), StringDecoderB.decode(new byte[]{}, 34));
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        if (this.eventThread != null) {
            this.eventThread.start();
        }

        Bootstrap.run();
        this.loadInitModules();
        StatsManager.instance().init();
    }

    /**
     * Replaces the stored Application, rereads configuration and loads appModules only; the
     * initModules names collected here are loaded by init, which runs its body once.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;

        this.readModuleConfig();
        Iterator moduleIterator = appModules.iterator();

        while (moduleIterator.hasNext()) {
            String className = (String) moduleIterator.next();
            this.loadModule(className);
        }

        Logger.logNotice(StringDecoderB.decode(new byte[]{}, 209), StringDecoderB.decode(new byte[]{}, 131) + appModules.size() + StringDecoderB.decode(new byte[]{}, 227) + initModules.size());

    }


    /**
     * Plugins are notified before StatsManager.startModules; pause, resume and destroy below keep
     * the same plugins-first order with stopModules, resumeModules and handleActivity.
     */
    public void activityOnCreate(Activity activity) {
        Iterator pluginIterator = this.listeners.iterator();

        while (pluginIterator.hasNext()) {
            AnalyticsSdk plugin = (AnalyticsSdk) pluginIterator.next();
            plugin.onCreate(activity);
        }

        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 243), StringDecoder.decrypt2(new byte[]{}, 0));
        StatsManager.instance().startModules();
    }

    public void activityOnPause(Activity activity) {
        Iterator pluginIterator = this.listeners.iterator();

        while (pluginIterator.hasNext()) {
            AnalyticsSdk plugin = (AnalyticsSdk) pluginIterator.next();
            plugin.onPause(activity);
        }

        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 66), StringDecoder.decrypt2(new byte[]{}, 86));
        StatsManager.instance().stopModules();
    }

    public void activityOnResume(Activity activity) {
        Iterator pluginIterator = this.listeners.iterator();

        while (pluginIterator.hasNext()) {
            AnalyticsSdk plugin = (AnalyticsSdk) pluginIterator.next();
            plugin.onResume(activity);
        }

        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 16), StringDecoder.decrypt2(new byte[]{}, 25));
        StatsManager.instance().resumeModules();
    }

    public void activityOnDestroy(Activity activity) {
        Iterator pluginIterator = this.listeners.iterator();

        while (pluginIterator.hasNext()) {
            AnalyticsSdk plugin = (AnalyticsSdk) pluginIterator.next();
            plugin.onDestroy(activity);
        }
        StatsManager.instance().handleActivity(activity);
    }

    /**
     * Forwards activity results only to plugins; StatsManager is not involved.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator pluginIterator = this.listeners.iterator();

        while (pluginIterator.hasNext()) {
            AnalyticsSdk plugin = (AnalyticsSdk) pluginIterator.next();
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    /**
     * This and the following query and registration methods delegate directly to the SettingsStore
     * singleton, with no caching or checks here.
     */
    public int queryAdTypeDisPlayCount(String adType) {
        return SettingsStore.getInstance().getCounter(adType);
    }


    public void registerMonitorEvent(ArrayList<String> eventList) {
        SettingsStore.getInstance().setTags(eventList);
    }


    public long queryEventTriggerNewTime(String triggerName) {
        return SettingsStore.getInstance().getLongValue(triggerName);
    }


    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        return SettingsStore.getInstance().getIntValue(adType);
    }


    public boolean isQueryEventTrigger(String triggerName) {
        return SettingsStore.getInstance().getFlag(triggerName);
    }


    public void setAppointEventListener(SettingsStore.Callback2 listener) {
        SettingsStore.getInstance().addEntry(listener);
    }


    // Reads the module configuration entries (XML) and collects the plugin class names to load.
    private void readModuleConfig() {
        // Clearing comes before the null check, so a call with no Application leaves both lists
        // empty.
        initModules.clear();
        appModules.clear();

        if (application == null) {
            return;
        }

        try {
            // The configuration location is a string from ConfigClient; AssetConfigLoader turns it
            // into a list of XML documents, one per entry.
            String configUrl = ConfigClient.getInstance().getString(StringDecoder.decrypt2(new byte[]{}, 246));
            Logger.logNotice(StringDecoderB.decode(new byte[]{}, 45), StringDecoder.decrypt2(new byte[]{}, 142) + configUrl);
            List<String> configList = AssetConfigLoader.loadEntries(application, configUrl);
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 117), StringDecoderB.decode(new byte[]{}, 220) + configList.size());
            // A failure in one entry stops parsing of the remaining entries, but names already
            // collected stay in the lists.
            try {
                for (int i = 0; i < configList.size(); ++i) {
                    String configItem = configList.get(i);
                    // Each entry is parsed as its own document from its default-charset bytes;
                    // only the first element of each tag counts.
                    Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(configItem.getBytes())).getDocumentElement();
                    if (element != null) {
                        Node initModuleNode = (Element) element.getElementsByTagName(StringDecoderB.decode(new byte[]{}, 241)).item(0);
                        // Duplicates are skipped, so two entries naming the same class load it
                        // once; item(0) is null when the tag is absent.
                        if (initModuleNode != null && !initModules.contains(initModuleNode.getTextContent())) {
                            initModules.add(initModuleNode.getTextContent());
                        }

                        Node appModuleNode = (Element) element.getElementsByTagName(StringDecoderB.decode(new byte[]{}, 157)).item(0);
                        if (appModuleNode != null && !appModules.contains(appModuleNode.getTextContent())) {
                            appModules.add(appModuleNode.getTextContent());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            // Failures while fetching or loading the entries leave both lists empty after the
            // earlier clear.
            e.printStackTrace();
        }
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * Stores the flag and pushes it to StatsManager at once.
     */
    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        StatsManager.instance().setChannel(activeFlag);
    }

    /**
     * A non-empty PromoConfig value wins and is pushed to StatsManager; otherwise the stored
     * preference, default 0, is returned without pushing. The field is used only when this throws:
     * a value such as "abc" fails parseInt, so the last setActiveFlag value is returned.
     */
    public int getActiveFlag() {
        try {

            String flagStr = PromoConfig.getInstance().getString2(StringDecoderB.decode(new byte[]{}, 233));
            if (!TextUtils.isEmpty(flagStr)) {
                int flagInt = Integer.parseInt(flagStr);
                StatsManager.instance().setChannel(flagInt);
                return flagInt;
            }
            return Prefs.getInt(StringDecoderB.decode(new byte[]{}, 158), 0);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 227), StringDecoder.decrypt2(new byte[]{}, 161) + e);
            return activeFlag;
        }
    }

}
