/*
 * Evaluates analytics events against configured rule nodes and, when a node's conditions hold,
 * invokes that node's action. processEvent is the entry point: it looks up a ConfigGroup, filters
 * out certain values, starts a five-second polling timer, runs every child node through
 * evaluateTask, and passes a component to processConfig once areAllGroupsReady approves it.
 * Per-node counters, first-seen timestamps, a stored date and usage-time totals live in Prefs
 * under keys built from decoded prefixes plus node key and name, so this state outlives the
 * instance. initSession must run before the time rules count anything, because
 * updateTimeAccumulators does nothing while mLastTickSeconds is zero. Remote reports run on
 * ThreadPool through fetchWithRetry, and their results come back through a ResultListener.
 */
package app.listener;

import static app.strings2.StringDecoder.decrypt2;
import static app.strings2.StringDecoderB.decrypt;

import app.support.Prefs;
import app.support.Logger;
import app.support.StringCodec;

import analytics.AnalyticsManager;

import app.task.ComponentData;

import app.http.HttpClientManager;
import app.http.HttpResult;

import app.startup2.SdkAgent;

import app.tasks.ThreadPool;

import android.text.TextUtils;

import com.device.info.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleEngine {

    /**
     * Registry of engines by key. putInstance keeps the first instance stored for a key and
     * ignores later ones, and getInstance returns null for an unknown key.
     */
    public static final HashMap<String, RuleEngine> instances = new HashMap<String ,RuleEngine>();
    /**
     * Set by startTimer on its first call so later calls return early; nothing in this class
     * clears it, so the class schedules at most one timer per instance.
     */
    public boolean started = false ;
    public static void putInstance(String key , RuleEngine instance){
        if(!instances.containsKey(key))
            instances.put(key,instance);
    }
    public static RuleEngine getInstance(String key){
        return instances.get(key) ;
    }


    /**
     * Static delegate to buildReportJson. fetchWithRetry calls it with its strValue as the event
     * name and org_params as the value.
     */
    public static String buildReport(RuleEngine instance,String key, String jsonValue){
        return instance.buildReportJson(key,jsonValue) ;
    }


    /**
     * Builds a GET URL from the base returned by DeviceInfo.buildUrl plus the StringCodec-encoded
     * JSON of device id, app key, version name, channel, OS version, the value and the event name.
     * Returns an empty string when JSONObject.put throws.
     */
    public final String buildReportJson(String eventName,String value)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put(decrypt2(new byte[0],0x79), DeviceInfo.getDeviceId());
            json.put(decrypt(new byte[0],0x58), DeviceInfo.getAppKey());
            json.put(decrypt2(new byte[0],0xf3), DeviceInfo.getVersionName());
            json.put(decrypt(new byte[0],0x29), DeviceInfo.getChannel());
            json.put(decrypt2(new byte[0],0x5b), DeviceInfo.getOsVersion());
            json.put(decrypt2(new byte[0],0x38), value);
            json.put(decrypt(new byte[0],0x41), eventName);
            String acc = DeviceInfo.buildUrl(decrypt2(new byte[0],0x12), decrypt(new byte[0],0xf4));

            return acc + StringCodec.encode(json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Rule codes. The same small integers are compared against a node's trigger, type, limit type
     * and mode, so one constant such as GROUP_TYPE_RATIO (3) also selects mode 3 in applyTimedRule
     * and limit type 3 in checkTypeCondition.
     */
    private static final int GROUP_TYPE_NUM = 7;
    private static final int GROUP_TYPE_FIX = 2;
    private static final int GROUP_TYPE_RATIO = 3;
    private static final int GROUP_TYPE_SINGLE = 4;

    private static final int TAG_FM = 1;
    private static final int TAG_HM = 5;
    private static final int TAG_HI = 6;

    /**
     * Seconds in one day. isRecentlyUpdated multiplies it by 1000 to get 86,400,000 ms, which
     * still fits in an int.
     */
    private static final int PACK_DAY = 86400 ;

    /**
     * Created lazily by startTimer; nothing in this class cancels it.
     */
    public Timer mTimer;
    /**
     * Both lists are iterated by index in dispatchStatus and notifyCallbacks. LoadListeners
     * receive a key and a status text, and ResultCallbacks receive only the key.
     */
    public ArrayList<LoadListener> mCallbacks = new ArrayList<>();
    public ArrayList<ResultCallback> mListener = new ArrayList<>();
    /**
     * Usage time in whole seconds. initSession loads the total, today and recent values from
     * Prefs, and updateTimeAccumulators writes them back. The session value starts at zero for
     * each instance and is not persisted. mLastTickSeconds is the epoch second of the last
     * accumulation and stays zero until initSession runs.
     */
    public long mTotalSeconds = 0;
    public long mTodaySeconds = 0;
    public long mSessionSeconds = 0;
    public long mRecentSeconds = 0;
    public long mLastTickSeconds = 0;

    public RuleEngine(){

    }

    /**
     * Commits a completed component. It returns at once while the analytics active flag is
     * non-zero, and a valid event only notifies listeners. Otherwise it reports the component text
     * to listeners and may send a remote report. It then marks every binding and slot of every
     * child as handled: it may set a per-event flag, resets a per-entry int to 0, and stores 1
     * under a count key for triggers 1, 2 and 5.
     */
    public void processConfig(String eventName, boolean eventValid, ComponentData config) {

        int flag = AnalyticsManager.getInstance().getActiveFlag();
        if (flag != 0) {
            Logger.logDebug(decrypt2(new byte[0],0x1b),
                    eventName + decrypt2(new byte[0],0x5) + flag + decrypt(new byte[0],0xee));
            return;
        }

        // This check comes before the null check, so notifyCallbacks runs even when config is
        // null.
        if (eventValid) {
            Logger.logDebug(decrypt2(new byte[0],0x42), eventName + decrypt2(new byte[0],0xe3) + eventValid);
            notifyCallbacks(eventName);
            return;
        }

        if (config == null) {
            return;
        }

        List<ComponentData.Node2> items = config.getChildren();

        // Both calls run once per component before any child is marked, so listeners hear the
        // status even if a later child throws.
        dispatchStatus(eventName, config.getText());
        requestRemote(config, eventName);

        ConcurrentHashMap<String, ComponentData.Node2> nodes;
        for (ComponentData.Node2 node : items) {

            nodes = node.getBindings();

            if (nodes != null && nodes.size() > 0) {
                for (String key : nodes.keySet()) {
                    ComponentData.Node2 componentData = nodes.get(key);

                    String cType = componentData.getKey();

                    String cName = componentData.getName();
                    if (decrypt(new byte[0],0x73).equals(cType)) {
                        Prefs.putBoolean(decrypt2(new byte[0],0xfb) + eventName, true);
                    }
                    putIntValue(decrypt(new byte[0],0x74) + cType + cName, 0);
                    node.markKeyHandled(key);
                    String countKey = decrypt(new byte[0],0x5e) + cType + cName;

                    // The trigger comes from the parent node, not from the binding. Every binding
                    // of one node therefore gets the count key only when that node's trigger is 1,
                    // 2 or 5.
                    int trigger = node.getTrigger();

                    if (TAG_FM == trigger || GROUP_TYPE_FIX == trigger || TAG_HM == trigger) {
                        Prefs.putInt(countKey, 1);
                    }
                }
            }

            // Slots get the same treatment as bindings, using their own prefixes, and are finished
            // through markKeyDone.
            ConcurrentHashMap<String, ComponentData.Node2> sibling = node.getSlots();

            if (sibling != null && sibling.size() > 0) {
                for (String hKey : sibling.keySet()) {
                    ComponentData.Node2 siblingValue = sibling.get(hKey);
                    String hType = siblingValue.getKey();
                    String hName = siblingValue.getName();
                    if (decrypt(new byte[0],0x5a).equals(hType)) {
                        Prefs.putBoolean(decrypt2(new byte[0],0xcc) + eventName, true);
                    }
                    putIntValue(decrypt(new byte[0],0xb2) + hType + hName, 0);
                    node.markKeyDone(hKey);

                    String hCount = decrypt2(new byte[0],0xb9) + hType + hName;
                    int trigger = node.getTrigger();
                    if (TAG_FM == trigger || GROUP_TYPE_FIX == trigger || TAG_HM == trigger) {
                        Prefs.putInt(hCount, 1);
                    }
                }
            }
        }
    }

    /**
     * Copies params into a String map by calling toString on each value. Null input gives an empty
     * map, and a null value throws NullPointerException.
     */
    public HashMap<String, String> toStringMap(HashMap<String, Object> params)
    {
        HashMap<String,String> temp = new HashMap<> ();
        if(params!= null){
            for(Map.Entry<String, Object> entry : params.entrySet()){
                String mkey = entry.getKey() ;
                Object mapValue = entry.getValue();
                temp.put(mkey,mapValue.toString());
            }
        }
        return temp ;
    }

    /**
     * Entry point for each event. It stops when no ConfigGroup exists, when the group is not
     * loaded, or when strValue equals or contains one of several decoded markers. It then adds any
     * numeric value, starts the timer once, evaluates every child of every component and commits
     * each component that areAllGroupsReady approves. strValue must be non-null because equals is
     * called on it.
     */
    public void processEvent(String eventName, String strValue, HashMap<String, String> params) {

        ConfigGroup config = ConfigGroup.find(eventName);

            if (config == null) {
                return;
            }

            if (!config.loaded) {
                return;
            }

            if (strValue.equals(decrypt2(new byte[0],0xdd))) {
                return;
            }


            if (strValue.equals(decrypt(new byte[0],0xbd))
                    || strValue.equals(decrypt2(new byte[0],0xde)) || strValue.contains(decrypt2(new byte[0],0xdc)) || strValue.contains(decrypt(new byte[0],0xc6)) || strValue.equals(decrypt(new byte[0],0xee))) {
                return;
            }


            // Runs before the items check, so the numeric total is updated even for a group with
            // no components.
            recordNumericValueForEvent(strValue, params);

            CopyOnWriteArrayList<ComponentData> nodes = config.items;

            if (nodes != null && nodes.size() > 0) {
                Logger.logDebug(decrypt(new byte[0],0x9), decrypt(new byte[0],0xeb));
                Logger.logDebug(decrypt2(new byte[0],0xb6), decrypt(new byte[0],0x30));
                Logger.logDebug(decrypt(new byte[0],0xe7), eventName + decrypt2(new byte[0],0x9c) + strValue +decrypt2(new byte[0],0x11) );

                // Only the first call starts the timer. Its eventName is captured, so every later
                // tick replays that first event name with a fixed value and null params.
                startTimer(eventName);

                for (ComponentData parent : nodes) {

                    List<ComponentData.Node2> items = parent.getChildren();

                    Logger.logDebug(decrypt(new byte[0],0x95), decrypt2(new byte[0],0xc3));
                    Logger.logDebug(decrypt2(new byte[0],0x48), eventName + decrypt(new byte[0],0xf8) + parent.getText());
                    for (ComponentData.Node2 node : items) {
                        // strValue, not eventName, is passed as the event name, so every rule
                        // handler matches against the value string.
                        evaluateTask(strValue, params, node);
                    }

                    // Readiness is checked after all children of this component are evaluated, so
                    // a component can complete in the same call that evaluates it. processConfig
                    // then receives false for eventValid.
                    if (areAllGroupsReady(parent)) {
                        processConfig(eventName, false, parent);
                    }
                }
            }
    }


    /**
     * Random sampling gate combined with per-trigger state. It first records a first-seen
     * timestamp for triggers 5 and 6, then reads a stored count, isToday and the one-day window.
     * Math.random() * 100 lies in [0, 100), so a percentage of 30 passes about 30 percent of
     * draws.
     */
    public boolean rollSample(ComponentData.Node2 node2, HashMap<String, String> params){

        int samplePercent = node2.getSamplePercent() ;

        // Only values from 1 to 99 limit the rate. For example, 0 and 150 both become 100, which
        // no draw can exceed.
        int realPercent = (samplePercent > 0  && samplePercent < 100) ? samplePercent:100 ;

        double random = Math.random() * 100;

        int trigger = node2.getTrigger();
        String cName = node2.getName();
        String cKey = node2.getKey();

        String updKey = decrypt2(new byte[0],0x1b) + cKey  + cName;

        // Runs before isRecentlyUpdated reads the same key. On a node's first sample for trigger 5
        // or 6 the one-day window therefore starts now, and the window check passes.
        recordFirstSeen(updKey, trigger);

        String count = decrypt2(new byte[0],0xdf) + cKey  + cName ;

        int storedCount = Prefs.getInt(count, 0);

        boolean criterion1 = isToday();

        boolean criterion2 = isRecentlyUpdated(updKey);

        boolean result = false ;

        Logger.logDebug(decrypt2(new byte[0],0x59), decrypt(new byte[0],0x4f)+cName + decrypt(new byte[0],0xd8)+realPercent + decrypt2(new byte[0],0xbc)+random + decrypt(new byte[0],0xef)+trigger + decrypt(new byte[0],0xb4)+storedCount+decrypt2(new byte[0],0xee)+criterion1+decrypt(new byte[0],0x8c)+criterion2);

        // Trigger 1 needs the draw, isToday and a zero count. Trigger 2 needs the draw and a zero
        // count, and trigger 3 the draw and isToday. Trigger 4 needs only the draw. Trigger 5
        // needs the draw, the one-day window and a zero count, and trigger 6 the draw and the
        // window. Any other trigger, such as 7, gives false.
        if( (TAG_FM == trigger && random <= realPercent  && criterion1  &&  storedCount == 0 ) ||
                (GROUP_TYPE_FIX == trigger && random <= realPercent &&  storedCount == 0 )
                || ( GROUP_TYPE_RATIO == trigger &&  random <= realPercent && criterion1)
                ||(  GROUP_TYPE_SINGLE== trigger &&  random <= realPercent)
                || ( TAG_HM == trigger && random <= realPercent && criterion2 && storedCount == 0 )
                || ( TAG_HI == trigger && random <= realPercent && criterion2 )
                ){
            result = true ;
        }

        Logger.logDebug(decrypt2(new byte[0],0x77),decrypt2(new byte[0],0xa2)+cName+decrypt(new byte[0],0xf9)+result);

        return result ;
    }

    /**
     * Persistent count gate. A threshold of 0 passes without counting. Otherwise every call
     * increments the counter for key plus name and passes once the count reaches the threshold.
     * With threshold 3, the first two calls fail and the third and later calls pass, since this
     * method never resets the counter.
     */
    public final boolean checkCountQuota(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params) {
        int limitType = node2.getThreshold();
        boolean result = false ;
        if(limitType ==0)
            return true ;

        String cKey = node2.getKey();
        String cName = node2.getName();

        String counterKey = decrypt(new byte[0],0x53) + cKey  + cName;
        int count = incrementCounter(counterKey, 0);
        String mKey = decrypt2(new byte[0],0xd4) + eventCode +  decrypt(new byte[0],0x65) + cName  + decrypt(new byte[0],0x4d)  + count + decrypt(new byte[0],0xf1) + limitType;

        Logger.logDebug(decrypt(new byte[0],0xa), mKey);
        // The test uses >= rather than ==, so the gate stays open after the threshold is crossed.
        if(count >= limitType) {
            result = true ;
        }else {

            mKey = decrypt2(new byte[0],0x51) + eventCode + decrypt(new byte[0],0xb2) + cName + decrypt(new byte[0],0xa0)   + count + decrypt2(new byte[0],0x9f)  + limitType;
            Logger.logDebug(decrypt2(new byte[0],0x47), mKey);

        }

        return result ;
    }
    /**
     * Quota first, then sampling. && short-circuits, so rollSample and its first-seen write run
     * only after the quota passes, while the quota counter advances on every call.
     */
    public final boolean isWithinRateLimit(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params) {

        return checkCountQuota( node2,   eventCode, params) && rollSample( node2, params) ;
    }


    /**
     * Target id, then quota, then sample. Because && short-circuits, a target mismatch leaves the
     * quota counter untouched.
     */
    public final boolean  isEligibleForPush(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params){
        return matchesTargetId(node2,   eventCode, params) && checkCountQuota( node2,   eventCode, params) && rollSample( node2, params) ;
    }

    /**
     * Same three checks in the same order as isEligibleForPush; handleType7Rule uses this one.
     */
    public final boolean  isEligibleForTask(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params) {
        return matchesTargetId(node2,   eventCode, params) && checkCountQuota( node2,   eventCode, params) && rollSample( node2, params) ;
    }


    /**
     * Quota and sample without the target check; applyType5Rule uses it.
     */
    public final boolean  isEligibleByRate(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params){
        return checkCountQuota( node2,   eventCode, params) && rollSample( node2, params) ;
    }

    /**
     * Target and sample with no quota counter. handleType2Rule calls it after checkTypeCondition
     * has already applied the node threshold.
     */
    public final boolean  isEligibleByLimit(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params){
        return matchesTargetId(node2,   eventCode, params) && rollSample( node2, params) ;
    }

    /**
     * Same checks as isEligibleForPush; handleType3Rule uses this one.
     */
    public final boolean  isEligibleByAllRules(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params){
        return matchesTargetId(node2,   eventCode, params) && checkCountQuota( node2,   eventCode, params) && rollSample( node2, params) ;
    }

    /**
     * Compares one event field with a node constant. No node params means a pass. Otherwise the
     * field named in the node params must be present in eventParams, both values are parsed as
     * ints, and the operator selects ==, > or <. A missing field or an unknown operator returns
     * false. Any exception, such as a parse failure or null eventParams, is logged and also gives
     * false. For example, event value 7 with constant 5 is true in the > branch.
     */
    public final boolean compareValues(ComponentData.Node2 node, HashMap<String, String> eventParams) {

        boolean result = false ;
        try {
            HashMap<String, String> componentParams = node.getParams();
            if (componentParams == null || componentParams.size() <= 0) {
                Logger.logDebug(decrypt2(new byte[0],0x37), decrypt2(new byte[0],0xe7) + componentParams);
                return true;
            }

            Logger.logDebug(decrypt(new byte[0],0x2), decrypt(new byte[0],0x62) + componentParams);
            String fieldName = componentParams.get(decrypt2(new byte[0],0xeb));

            if (eventParams.containsKey(fieldName)) {
                int eventValue = Integer.parseInt(eventParams.get(fieldName));
                String operator = componentParams.get(decrypt2(new byte[0],0x4));
                int value2 = Integer.parseInt(componentParams.get( decrypt(new byte[0],0xbb) ));
                if (decrypt2(new byte[0],0x35).equals(operator)) {
                    return eventValue == value2;

                } else if (decrypt2(new byte[0],0xc).equals(operator)) {
                    return eventValue > value2;

                } else if (decrypt2(new byte[0],0x93).equals(operator)) {
                    return eventValue < value2;

                }

            }

            return false ;

        }catch (Throwable e){
            e.printStackTrace();
            String errorPrefix = decrypt(new byte[0],0xf5);
            Logger.logInfo(decrypt(new byte[0],0x5d), errorPrefix +  e);
        }

        return result ;
    }


    // Retries up to three times while the response is not 200, then waits two seconds.
    public final void fetchWithRetry(final String org_params, final String strValue, final String eventName, final HashMap<String, Object> params, final ResultListener listener) {

        // Runs on ThreadPool, so the listener is called on a pool thread, not the caller's. Each
        // attempt rebuilds the URL. After three non-200 replies the loop ends without calling the
        // listener. On success the listener receives the body's status field, not the HTTP code;
        // optInt gives 0 when that field is absent.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int maxRetries = 3;
                    while (maxRetries > 0) {
                        String url = buildReport(RuleEngine.this,strValue, org_params);
                        Logger.logDebug(decrypt(new byte[0],0xb), decrypt(new byte[0],0xd7)+ strValue + decrypt2(new byte[0],0xe8) +  url);
                        HttpResult response = HttpClientManager.getInstance().get2(url);
                        if (response.getCode() != 200) {
                            maxRetries--;
                            continue;
                        }
                        Logger.logNotice(decrypt2(new byte[0],0x9c), decrypt(new byte[0],0x3b) + response.getBody());
                        JSONObject json = new JSONObject(response.getBody());
                        int status = json.optInt(decrypt2(new byte[0],0xf1));
                        listener.onResult(status, strValue, eventName, params);
                        break;
                    }
                    // The pause follows the loop whether it broke on success or used up every
                    // attempt, and holds the pool thread meanwhile.
                    Thread.sleep(2000L);
                }catch (Throwable e){
                    if(listener!= null){
                        // Any exception, including a body that JSONObject cannot parse, reports
                        // code 204 with a null event name, so listeners must accept a null text.
                        listener.onResult(204, strValue, null, params);
                    }
                    String errorPrefix = decrypt(new byte[0],0x53);
                    Logger.logInfo(decrypt(new byte[0],0x87), errorPrefix+ e);
                    e.printStackTrace();
                }
            }

        });

    }


    /**
     * Adds without a duplicate check, so a listener added twice is called twice.
     */
    public void addCallback(LoadListener installListener) {
        if (mCallbacks != null) {
            mCallbacks.add(installListener);
        }
    }

    public void addListener(ResultCallback resultCallback) {
        if (mListener != null) {
            mListener.add(resultCallback);
        }
    }


    /**
     * Loads the persisted usage totals and stamps mLastTickSeconds, which updateTimeAccumulators
     * needs to be non-zero. A date string is written only when the read finds none. The recent
     * total is reset to 0 in memory and in Prefs when wasTodayActive finds no activity within the
     * last day.
     */
    public void initSession(String tag) {

        String date = Prefs.getString(decrypt2(new byte[0],0x3e), "");

        if (TextUtils.isEmpty(date)) {
            date = formatCurrentDate();
            Prefs.putString(decrypt(new byte[0],0x86), date);

        }

        mLastTickSeconds = System.currentTimeMillis() / 1000;

        mTotalSeconds = Prefs.getLong(decrypt(new byte[0],0xb5), 0L);

        mTodaySeconds = Prefs.getLong(decrypt(new byte[0],0xcb), 0L);

        mRecentSeconds = Prefs.getLong(decrypt(new byte[0],0x77), 0L);

        if (!wasTodayActive()) {
            mRecentSeconds = 0 ;
            Prefs.putLong(decrypt(new byte[0],0x26), 0L);
        }
        Logger.logDebug(decrypt(new byte[0],0xbe), tag + decrypt(new byte[0],0xc2) +mLastTickSeconds
                + decrypt(new byte[0],0x5c) + mTotalSeconds + decrypt2(new byte[0],0x95) + mTodaySeconds+ decrypt2(new byte[0],0x8d) +mRecentSeconds   );

    }


    /**
     * Stores the current time only for triggers 5 and 6, and only while no timestamp exists. The
     * first sample therefore fixes the start of that node's one-day window, and later calls leave
     * it unchanged.
     */
    public final void recordFirstSeen(String updKey, int trigger) {
        if ((TAG_HM == trigger || TAG_HI == trigger)
                && Prefs.getLong(updKey, 0L) == 0) {
            Prefs.putLong(updKey, System.currentTimeMillis());
        }
    }

    /**
     * True when the timestamp under cKey is at most one day old. A missing key reads as 0, which
     * makes diff the full epoch time and the result false. A future timestamp gives a negative
     * diff and true.
     */
    public final boolean isRecentlyUpdated(String cKey) {

        long current = System.currentTimeMillis();
        long updated = Prefs.getLong(cKey, 0L);

        long diff = current - updated;

        Logger.logDebug(decrypt(new byte[0],0xfe), decrypt(new byte[0],0x96) + diff);

        long packDay = 1000 * PACK_DAY ;

        return diff <= packDay;

    }

    /**
     * True only when the stored millisecond timestamp lies strictly in the past and no more than
     * 86,400,000 ms ago. A missing value (0) or a future value gives false.
     */
    public final boolean wasTodayActive() {
        long mLastTime = Prefs.getLong(decrypt2(new byte[0],0x3a), 0L);
        long now = System.currentTimeMillis();

        long timeDiff = now - mLastTime ;

        if (timeDiff > 0 && timeDiff <= 86400000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the wall-clock seconds since the last tick to the session and total counters. It also
     * adds them to today's counter when isToday holds and to the recent counter when
     * wasTodayActive holds, and writes each persisted counter after updating it. For example, a
     * last tick at 1000 and a current time of 1030 add 30. A zero mLastTickSeconds makes the
     * method a no-op.
     */
    public final void updateTimeAccumulators() {
        if (mLastTickSeconds > 0) {
            long now = System.currentTimeMillis() / 1000;
            long elapsed = now - mLastTickSeconds;

            if (elapsed > 0) {
                mSessionSeconds += elapsed;
                mTotalSeconds += elapsed;
                Prefs.putLong(decrypt2(new byte[0],0x70), mTotalSeconds);
                if (isToday()) {
                    mTodaySeconds += elapsed;
                    Prefs.putLong(decrypt(new byte[0],0xd3), mTodaySeconds);
                }

                if (wasTodayActive()) {
                    mRecentSeconds += elapsed;
                    Prefs.putLong(decrypt(new byte[0],0x65), mRecentSeconds);
                }


            }
            // Moved forward even when elapsed is not positive, so a clock that stepped backwards
            // subtracts nothing and the next tick counts from the new reading.
            mLastTickSeconds = System.currentTimeMillis() / 1000;
        }
    }

    /**
     * Ticks run on the Timer's own thread every 5000 ms after a 5000 ms delay, so processEvent can
     * run there concurrently with calls from other threads. started is set before mTimer is
     * checked, so any second call returns immediately.
     */
    public final void startTimer(String eventName) {

        if(started)
            return ;
        started =  true ;
        if (mTimer == null) {
            mTimer = new Timer();
            Logger.logNotice(decrypt(new byte[0],0xf2), decrypt2(new byte[0],0xd8));

            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    processEvent(eventName, decrypt(new byte[0],0x99), null);
                }
            }, 5000, 5000);
        }
    }

    /**
     * Sends key and text to every LoadListener. ResultCallbacks are called only when text equals
     * one specific decoded status.
     */
    public final void dispatchStatus(final String key, final String text) {
        Logger.logDebug(decrypt2(new byte[0],0x56), key + decrypt(new byte[0],0x85) + text + decrypt2(new byte[0],0x6d));
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (int i = 0; i < mCallbacks.size(); i++) {
                mCallbacks.get(i).onCallBack(key, text);
            }
        }
        if (decrypt2(new byte[0],0xe0).equals(text)) {
            if (mListener != null && mListener.size() > 0) {
                for (int i = 0; i < mListener.size(); i++) {
                    mListener.get(i).onResult(key);
                }
            }

        }
    }

    /**
     * Read, increment and write on Prefs, returning the new value. A missing key starts from
     * defaultValue, so defaultValue 0 yields 1 on the first call. The steps are separate Prefs
     * calls.
     */
    public final int incrementCounter(String uniqueKey, int defaultValue) {
        int count = Prefs.getInt(uniqueKey, defaultValue);
        count++;
        Prefs.putInt(uniqueKey, count);
        return count;
    }

    /**
     * Adds value to a stored long, starting from defaultValue widened to long, and returns the new
     * total.
     */
    public final long addToLongCounter(String uniqueKey, int value, int defaultValue) {
        long count = Prefs.getLong(uniqueKey, defaultValue);
        count = count + value;
        Prefs.putLong(uniqueKey, count);
        return count;
    }

    /**
     * int version of the same counter. Under Java int arithmetic, a sum beyond Integer.MAX_VALUE
     * wraps to a negative number.
     */
    public final int addToIntCounter(String uniqueKey, int value, int defaultValue) {
        int count = Prefs.getInt(uniqueKey, defaultValue);
        count = count + value;
        Prefs.putInt(uniqueKey, count);
        return count;
    }


    /**
     * Type-2 rule. It passes without acting unless isSpecialType holds, the node type is 2, its
     * limit type is non-zero, its type code equals checkTypeOf(params) and params carries a
     * specific key. checkTypeCondition must then succeed, and the target and sample checks decide
     * whether the action runs. Failing either returns false.
     */
    public final boolean handleType2Rule(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params){
        boolean result = true ;

        if (!isSpecialType(eventCode, params) || params == null) {
            return result;
        }

        int trigger = node2.getType();
        String cName = node2.getName();
        String cKey = node2.getKey();


        if (GROUP_TYPE_FIX == trigger) {

            int limitType = node2.getLimitType();
            // checkTypeOf reads its own key from params. If that value is absent, it throws before
            // the skip test below runs.
            int typeCode = checkTypeOf(params);

            boolean containsTypeCode = params.containsKey( decrypt2(new byte[0],0xc0));

            Logger.logDebug(decrypt(new byte[0],0x5c), decrypt2(new byte[0],0xc3) + cKey + decrypt(new byte[0],0xe0) + cName +  decrypt2(new byte[0],0x3a)  +  limitType +  decrypt(new byte[0],0xf2) +  typeCode +  decrypt(new byte[0],0xab) + containsTypeCode);
            if (limitType == 0 || node2.getTypeCode() != typeCode || !containsTypeCode) {
                String skipTag = decrypt2(new byte[0],0xc4);
                Logger.logDebug(skipTag, decrypt(new byte[0],0x4a)  );
                return result;
            }

            result = checkTypeCondition(limitType, node2, params);
            if (!result) {
                return result;
            }

            String action = node2.getAction();

            // isEligibleByLimit has no quota step, because checkTypeCondition has already applied
            // the node threshold.
            boolean condition = isEligibleByLimit( node2, eventCode, params);

            Logger.logDebug(decrypt(new byte[0],0x7d), decrypt(new byte[0],0x7d) +  result +  decrypt2(new byte[0],0x76) + cKey + decrypt(new byte[0],0xc1)  +  cName + decrypt(new byte[0],0x5a) +  condition);

            if (condition) {
                // The action string chooses between the two invocations. Any other value,
                // including null, goes to invokeAltAction.
                if (decrypt2(new byte[0],0xc4).equals(action)) {
                    node2.invokeAction(cName, node2);
                } else {
                    node2.invokeAltAction(cName, node2);
                }
                Logger.logDebug(decrypt2(new byte[0],0x37), decrypt(new byte[0],0xfa) + cKey + decrypt(new byte[0],0xda) +  cName );
            } else {
                result = false;
                Logger.logDebug(decrypt2(new byte[0],0x3d), decrypt2(new byte[0],0x50) +  cKey + decrypt(new byte[0],0x82) +  cName );
            }
        }

        return result;
    }

    /**
     * Applies a node's numeric limit to the event value read from params, which must parse as an
     * int or NumberFormatException propagates. A per-node call counter advances on every call,
     * whatever the limit type. Unknown limit types give false.
     */
    public final boolean checkTypeCondition(int limitType, ComponentData.Node2 node2, HashMap<String, String> params) {

        int value = Integer.parseInt(params.get(decrypt2(new byte[0],0x7e)));

        int count = incrementCounter( decrypt(new byte[0],0x9) + node2.getKey() , 0);

        String updKey = "";
        int uniqueCounts = 0 ;
        boolean isEligible = false ;
        // Streak mode. A value at or above minValue increments a streak, and a lower value sets it
        // to -1. With threshold 2, the second qualifying value in a row passes. After a break the
        // next values count 0, 1 and 2, so three more are needed.
        if (TAG_FM == limitType) {
            updKey = decrypt2(new byte[0],0x88) + node2.getKey()  + node2.getName() ;

            if(value >= node2.getMinValue() ){
                uniqueCounts = incrementCounter(updKey, 0);
                isEligible = uniqueCounts >=  node2.getThreshold();
            }else{
                putIntValue(updKey, -1);
            }

        } else if (GROUP_TYPE_FIX == limitType) {

            // Cumulative mode. Qualifying values increment a count that this method never resets,
            // so with threshold 2 any two qualifying events pass, however far apart they are.
            updKey = decrypt2(new byte[0],0x5a) + node2.getKey()
                    + node2.getName();
            if(value >= node2.getMinValue() ){
                uniqueCounts  = incrementCounter(updKey, 0);
                isEligible = uniqueCounts >= node2.getThreshold();
            }

        } else if (GROUP_TYPE_RATIO == limitType) {

            // Ratio mode works only while the call counter is at most the threshold. Values are
            // summed, and the sum divided by the threshold is compared with minValue. For example,
            // threshold 4 with values 10 and 6 gives 16 / 4 = 4.0, which passes minValue 3. Once
            // the counter passes the threshold, or when the threshold is 0, the branch is skipped
            // and the result is false, so no division by zero occurs.
            if (count <= node2.getThreshold() ) {

                updKey = decrypt2(new byte[0],0xe7) + node2.getLimitType()
                        + node2.getName();
                int totalCount = addToIntCounter(updKey, value, 0);

                float ratio = (totalCount * 1.0f / node2.getThreshold());
                isEligible = ratio >= node2.getMinValue();

            }
        } else if (GROUP_TYPE_SINGLE == limitType) {

            // Sum mode. Every value is added, including values below the minimum, and the running
            // total must reach minValue. Like ratio mode, the key uses limit type and name rather
            // than the node key, so nodes that share both share one total.
            updKey = decrypt(new byte[0],0x21) + node2.getLimitType()
                    + node2.getName();

            uniqueCounts  =  addToIntCounter(updKey, value, 0);

            isEligible = uniqueCounts >= node2.getMinValue();
        }

        return isEligible;
    }

    /**
     * Passes unless params holds a non-empty target id, the node's id is non-empty and differs
     * from one specific decoded value, and the two ids differ. params must be non-null.
     * nodeTargetId must also be non-null whenever targetId is non-empty, because equals is called
     * on it before the isEmpty check.
     */
    public final boolean matchesTargetId(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params) {
        boolean result = true ;

        String cName = node2.getName();

        String targetId = params.get(decrypt2(new byte[0],0x71));
        String nodeTargetId = node2.getTargetId();
        if (!TextUtils.isEmpty(targetId) && !nodeTargetId.equals(decrypt2(new byte[0],0xcc)) && !TextUtils.isEmpty(nodeTargetId)) {
            Logger.logDebug(decrypt2(new byte[0],0x75), decrypt(new byte[0],0x17) + eventCode  +decrypt(new byte[0],0xf5)+cName+decrypt(new byte[0],0x3)+nodeTargetId+decrypt(new byte[0],0xd)+targetId);

            boolean eventIdMatch = targetId.equals(nodeTargetId);
            if (!eventIdMatch) {
                result = false ;
                Logger.logDebug(decrypt2(new byte[0],0x63), decrypt(new byte[0],0x38) +cName );
            }else{
                Logger.logDebug(decrypt(new byte[0],0x7a), decrypt2(new byte[0],0xdd)  );
            }
        }
        return result ;
    }

    /**
     * Type-3 rule. It passes for non-special events and other node types. A node type code of 0
     * accepts any event type. Otherwise the code must equal checkTypeOf(params), and a mismatch
     * returns false without touching any counter. Matching nodes then go through all three
     * eligibility checks.
     */
    public final boolean handleType3Rule(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params) {
        boolean result = true ;
        if (!isSpecialType(eventCode, params) || params == null) {
            return result;
        }

        int trigger = node2.getType();
        String cName = node2.getName();
        String cKey = node2.getKey();
        int nodeTypeCode = node2.getTypeCode();

        // Computed before the type test, so for a special event every node, not only type-3 nodes,
        // needs checkTypeOf's parameter to be present.
        int typeCode = checkTypeOf(params);

        if ( GROUP_TYPE_RATIO == trigger) {
            if (nodeTypeCode != 0 && nodeTypeCode != typeCode) {
                String mismatchPrefix = decrypt(new byte[0],0x99);
                Logger.logDebug(decrypt(new byte[0],0x2d), mismatchPrefix + cKey +  decrypt(new byte[0],0xf2)+ cName );
                return false;
            }
            String logPrefix = decrypt2(new byte[0],0xdf);

            String action = node2.getAction();
            boolean condition3 = isEligibleByAllRules( node2,  eventCode, params) ;

            Logger.logDebug(decrypt(new byte[0],0xfb), logPrefix+cKey+decrypt(new byte[0],0xb)+cName+decrypt(new byte[0],0x94)+trigger+decrypt2(new byte[0],0xdb) +typeCode+decrypt2(new byte[0],0x5e)+nodeTypeCode+decrypt(new byte[0],0x59) +condition3);

            if (condition3) {

                if (decrypt2(new byte[0],0x53).equals(action)) {
                    node2.invokeAction(cName, node2);
                } else {
                    node2.invokeAltAction(cName, node2);
                }

                Logger.logDebug(decrypt2(new byte[0],0xe2), decrypt2(new byte[0],0x6b) + cKey + decrypt2(new byte[0],0xb0) + cName);
            } else {
                result = false;
                Logger.logDebug(decrypt2(new byte[0],0x2e), decrypt2(new byte[0],0x1a) + cKey + decrypt(new byte[0],0xe3) + cName);
            }
        } else {
            Logger.logDebug(decrypt(new byte[0],0xb5), decrypt2(new byte[0],0x88));
        }

        return result;
    }

    /**
     * Type-6 rule for special events whose params contain a specific key. It adds a parsed number
     * to a per-name total and returns false while that total is below the node's minValue. Once
     * the total reaches it, the target, quota and sample checks decide the action. For example,
     * minValue 10 with numbers 4 then 7 gives a total of 4, which fails, and then 11, which goes
     * on to the checks.
     */
    public final boolean applyActionRule(ComponentData.Node2 node2, String eventName, HashMap<String, String> params) {
        boolean result = true ;

        if (!isSpecialType(eventName, params) || params == null) {
            return result;
        }
        int trigger = node2.getType();
        String cName = node2.getName();
        String cKey = node2.getKey();

        if (TAG_HI == trigger
                && params.containsKey(decrypt2(new byte[0],0xb3))) {

            Logger.logDebug(decrypt2(new byte[0],0x2b), decrypt(new byte[0],0x6f) + cKey + decrypt(new byte[0],0x4f) + cName);

            int number = Integer.parseInt(params.get(decrypt2(new byte[0],0x65)));

            // The total is keyed by name alone, so nodes sharing a name share it, and it keeps
            // growing after the action fires.
            int total = addToIntCounter( decrypt(new byte[0],0x8c) + node2.getName(), number, 0);

            int type = node2.getMinValue();

            Logger.logDebug(decrypt(new byte[0],0x79), decrypt2(new byte[0],0xba) + total + decrypt(new byte[0],0x80) + type);

            if (total < type) {
                Logger.logDebug(decrypt2(new byte[0],0x13), decrypt(new byte[0],0x4c) +  cKey + decrypt2(new byte[0],0xf7) + cName);
                result = false;
                return result;
            }

            String action = node2.getAction();
            boolean algorithm = isEligibleForPush(node2, eventName, params);
            Logger.logDebug(decrypt2(new byte[0],0x62), decrypt2(new byte[0],0x74) + cKey
                    + decrypt2(new byte[0],0x7a) + cName + decrypt(new byte[0],0xb6) + action +decrypt2(new byte[0],0xc9) + algorithm);
            if (algorithm) {
                if (decrypt(new byte[0],0x7e).equals(action)) {
                    node2.invokeAction(cName, node2);
                } else {
                    node2.invokeAltAction(cName, node2);
                }

                Logger.logDebug(decrypt2(new byte[0],0xf6), decrypt(new byte[0],0x30) + cKey + decrypt2(new byte[0],0xa4) + cName);
            } else {
                result = false;
                Logger.logDebug(decrypt(new byte[0],0x10), decrypt(new byte[0],0x14) + cKey + decrypt2(new byte[0],0xb) + cName);
            }

        } else {
            Logger.logDebug(decrypt(new byte[0],0x93), decrypt2(new byte[0],0xb5) + cKey + decrypt(new byte[0],0x30) + cName);
        }
        return result;
    }

    /**
     * Type-7 rule, applied only to one fixed event name with non-null params. Other events return
     * true before the type is read. eventName must be non-null because equals is called on it.
     */
    public final boolean handleType7Rule(ComponentData.Node2 node2, String eventName, HashMap<String, String> params) {
        boolean result = true ;

        if (!eventName.equals(decrypt(new byte[0],0x1c)) || params == null) {
            return true;
        }

        int trigger = node2.getType();

        String cName = node2.getName();

        String cKey = node2.getKey();

        // The type is read a second time; trigger holds the same value and is used only in the
        // log.
        if (GROUP_TYPE_NUM == node2.getType()) {

            String action = node2.getAction();

            boolean condition = isEligibleForTask(node2, eventName, params);

            Logger.logDebug(decrypt(new byte[0],0x6c), decrypt2(new byte[0],0x1b) + cKey + decrypt2(new byte[0],0x76) + trigger +  decrypt(new byte[0],0x9) + cName + decrypt2(new byte[0],0x71) +  condition );

            if (condition) {

                if (decrypt2(new byte[0],0x73).equals(action)) {
                    node2.invokeAction(cName, node2);
                } else {
                    node2.invokeAltAction(cName, node2);
                }

                Logger.logDebug(decrypt2(new byte[0],0x13), decrypt(new byte[0],0xfa) + cKey + decrypt2(new byte[0],0x48) +  cName);
            } else {

                result = false;
                Logger.logDebug(decrypt(new byte[0],0x7a), decrypt2(new byte[0],0x12) + cKey + decrypt(new byte[0],0x1d)+ cName);
            }
        }

        return result ;
    }

    /**
     * Runs every handler on the node in a fixed order. Each handler tests a different type value
     * and returns true for other types, so only the handler for the node's own type can invoke an
     * action. Results are only logged and never stop the later handlers.
     */
    public void evaluateTask(String eventName, HashMap<String, String> params, ComponentData.Node2 node) {
        boolean result3 = handleType3Rule(node, eventName, params);

        boolean result2 = handleType2Rule(node, eventName, params);

        boolean result6 = applyActionRule(node, eventName, params);

        boolean result7 = handleType7Rule(node, eventName, params);

        boolean result5 = applyType5Rule(node, eventName, params);

        boolean result4 = handleType4Rule(node, eventName, params);

        applyTimedRule(node, eventName, params);

        String msg = decrypt(new byte[0],0x21) + result3 + decrypt2(new byte[0],0x7f)
                + result2 + decrypt2(new byte[0],0x1a) + result6
                + decrypt2(new byte[0],0x9) + result5 + decrypt2(new byte[0],0xa)+result4+decrypt(new byte[0],0x5e)+result7 ;

        Logger.logDebug(decrypt(new byte[0],0xca), msg);
    }

    /**
     * Type-5 rule keyed on the event identifier. Marker substrings sort the identifier into a
     * category from 1 to 4, and a marker is stripped to leave a value. The node acts only if the
     * category equals its flag, the value equals its target value ignoring case, and the quota and
     * sample checks allow it.
     */
    public final boolean applyType5Rule(ComponentData.Node2 node2, String eventIdentifier, HashMap<String, String> data) {

        boolean passed = true ;
        int trigger = node2.getType();

        String cName = node2.getName();
        if (TAG_HM == trigger) {

            String eKey = "";
            String tmpIdentifier = "";
            int eIdentifier = 0;
            // With the first marker, the category is 2 if the flag is 2, else 4. Without the
            // second marker, the third marker gives 1. With the second marker, the category is 3
            // if the flag is 3, else 4. An identifier that matches none of these leaves the value
            // empty, and the method returns true.
            if (eventIdentifier.contains(decrypt(new byte[0],0xa7))) {

                if (node2.getFlag() == 2) {
                    eIdentifier = 2;
                } else {
                    eIdentifier = 4;
                }
                eKey = decrypt2(new byte[0],0xb0);
                tmpIdentifier = eventIdentifier.replace(eKey, "");
            } else if (!eventIdentifier.contains(decrypt(new byte[0],0x98))) {

                if (eventIdentifier.contains(decrypt(new byte[0],0xbe))) {
                    eKey = decrypt(new byte[0],0x77);
                    tmpIdentifier = eventIdentifier.replace(eKey, "");
                    eIdentifier = 1;
                }

            } else {
                if (node2.getFlag() == 3) {
                    eIdentifier = 3;
                } else {

                    eIdentifier = 4;
                }
                eKey = decrypt(new byte[0],0xb2);
                tmpIdentifier = eventIdentifier.replace(eKey, "");
            }

            if (!TextUtils.isEmpty(tmpIdentifier)) {
                String cKey = node2.getKey();
                int threshold = node2.getFlag();
                String cValue = node2.getTargetValue();
                Logger.logDebug(decrypt2(new byte[0],0x43), decrypt(new byte[0],0x43) + tmpIdentifier + decrypt2(new byte[0],0x98) + cValue  + decrypt2(new byte[0],0x16) +eIdentifier+decrypt2(new byte[0],0xe9)+threshold);
                // For example, an identifier with the first marker and a node flag of 2 gives
                // category 2, which matches, so the value is compared. A node flag of 3 gives
                // category 4, which fails, so the method returns false.
                if (eIdentifier == threshold && tmpIdentifier.equalsIgnoreCase(cValue)) {
                    String action = node2.getAction();
                    {
                        boolean result = isEligibleByRate( node2,  eventIdentifier, data);
                        Logger.logDebug(decrypt2(new byte[0],0x3d), decrypt2(new byte[0],0x11) + result);
                        if (result) {

                            if (decrypt(new byte[0],0x7e).equals(action)) {
                                node2.invokeAction(cName, node2);
                            } else {
                                node2.invokeAltAction(cName, node2);
                            }

                            Logger.logDebug(decrypt2(new byte[0],0xdb), decrypt(new byte[0],0x8f) + cKey + decrypt2(new byte[0],0xc5) +cName+decrypt(new byte[0],0xa9)+action);
                        } else {
                            passed = false;
                            Logger.logDebug(decrypt(new byte[0],0x22), decrypt2(new byte[0],0x12) + cKey + decrypt2(new byte[0],0x90) + cName);
                        }
                    }

                    // Returns here whether or not the action ran. The later log lines are reached
                    // only for an empty value or another node type.
                    return passed;
                } else {
                    passed = false;
                    return passed;
                }
            } else {
                Logger.logDebug(decrypt2(new byte[0],0x43), decrypt(new byte[0],0xc7) + cName + decrypt(new byte[0],0x8f));
            }
        } else {
            Logger.logDebug(decrypt2(new byte[0],0x91), decrypt2(new byte[0],0x97) + cName + decrypt(new byte[0],0xcd));
        }
        return passed;
    }


    /**
     * Usage-time rule for type-1 nodes. It updates the time counters, draws a sample, then
     * compares one counter in seconds with the threshold according to mode. Mode 1 uses the total,
     * mode 2 today's time and also requires isToday, mode 3 the session, and mode 4 the recent
     * total with a strict >. For example, mode 3, threshold 60, 75 session seconds and a passing
     * sample invoke the action.
     */
    public final void applyTimedRule(ComponentData.Node2 node2, String eventCode, HashMap<String, String> params) {
        boolean condition = true ;

        int trigger = node2.getType() ;

        if (TAG_FM != trigger) {
            return;
        }
        updateTimeAccumulators();

        int cThreshold = node2.getThreshold();
        int cMode = node2.getMode();
        String cName = node2.getName();
        String cAction = node2.getAction();

        // Sampled before the mode test, so rollSample's logging and any first-seen write happen
        // even when no mode matches.
        boolean result = rollSample(node2, params);
        Logger.logDebug(decrypt2(new byte[0],0x47), decrypt2(new byte[0],0x47) + cName + decrypt(new byte[0],0x88) + cAction + decrypt2(new byte[0],0xf7)+cMode+decrypt(new byte[0],0x99)+cThreshold);
        Logger.logDebug(decrypt2(new byte[0],0x65), decrypt2(new byte[0],0x8d) + mTotalSeconds + decrypt2(new byte[0],0xfd)
                + mTodaySeconds + decrypt2(new byte[0],0xaa) + mSessionSeconds + decrypt(new byte[0],0x66) + mRecentSeconds +decrypt2(new byte[0],0xab) + result);
        if (cMode == 1 && mTotalSeconds >= cThreshold && result) {
            if (decrypt2(new byte[0],0x3a).equals(cAction)) {
                node2.invokeAction(cName, node2);
            } else {
                node2.invokeAltAction(cName, node2);
            }
            condition = true;
        } else if (cMode == 2 && isToday() && mTodaySeconds >= cThreshold && result) {
            if (decrypt2(new byte[0],0x4f).equals(cAction)) {
                node2.invokeAction(cName, node2);
            } else {
                node2.invokeAltAction(cName, node2);
            }

            condition = true;

        } else if (cMode == GROUP_TYPE_RATIO && mSessionSeconds >= cThreshold && result) {

            if (decrypt2(new byte[0],0x69).equals(cAction)) {
                node2.invokeAction(cName, node2);
            } else {
                node2.invokeAltAction(cName, node2);
            }

            condition = true;
        } else if (cMode == GROUP_TYPE_SINGLE && mRecentSeconds > cThreshold && result) {
            if (decrypt(new byte[0],0x10).equals(cAction)) {
                node2.invokeAction(cName, node2);
            } else {
                node2.invokeAltAction(cName, node2);
            }
            condition = true;

        } else {
            condition = false;
        }

        Logger.logDebug(decrypt(new byte[0],0x31), decrypt(new byte[0],0x8a) + condition);
    }

    /**
     * Type-4 rule. The node's label must equal the event name ignoring case, otherwise the result
     * is false. Both the quota-and-sample check and compareValues run before their results are
     * combined, so the quota counter advances even when the value comparison fails. The label must
     * be non-null.
     */
    public final boolean handleType4Rule(ComponentData.Node2 node, String eventName, HashMap<String, String> params) {
        boolean result = true ;
        int type = node.getType();

        String cName = node.getName();

        String cKey = node.getKey();

        if (GROUP_TYPE_SINGLE== type) {

            String pName = node.getLabel();

            if (pName.equalsIgnoreCase(eventName)) {

                boolean isRateOk = isWithinRateLimit(node, eventName, params) ;
                // With null params, as on timer ticks, compareValues catches the exception and
                // returns false unless the node has no params.
                boolean isValueOk = compareValues(node, params);

                String msg = decrypt(new byte[0],0x1e) + cKey + decrypt2(new byte[0],0x60) + cName + decrypt(new byte[0],0x4d)
                        + pName + decrypt2(new byte[0],0xfc) + isRateOk+ decrypt2(new byte[0],0xb2) + isValueOk;

                Logger.logDebug(decrypt(new byte[0],0xe5), msg);

                if (isRateOk && isValueOk) {
                    String action = node.getAction();

                    if (decrypt2(new byte[0],0x82).equals(action)) {

                        node.invokeAction(cName, node);
                    } else {

                        node.invokeAltAction(cName, node);
                    }

                    Logger.logDebug(decrypt(new byte[0],0x72), decrypt(new byte[0],0xd1) + cKey +  decrypt2(new byte[0],0x79)  +  cName);
                } else {
                    result = false;
                    Logger.logDebug(decrypt(new byte[0],0x9c), decrypt2(new byte[0],0xfe) + cKey + decrypt2(new byte[0],0xef) + cName +  decrypt2(new byte[0],0x59));
                }
            } else {
                result = false;
                Logger.logDebug(decrypt2(new byte[0],0xe8), decrypt2(new byte[0],0x10) + pName);
            }

        }

        return result;

    }

    /**
     * True only for non-null params with a non-empty type value, and only when actionName matches
     * the name tied to that value. A value containing either of two markers requires one name, and
     * any other value requires another. actionName must be non-null once a type value is present.
     */
    public final boolean isSpecialType(String actionName, HashMap<String, String> params) {
        if (params != null) {
            String typeValue = params.get(decrypt(new byte[0],0x70));
            if (!TextUtils.isEmpty(typeValue)) {
                boolean condition1 = typeValue.contains(decrypt2(new byte[0],0x29)) || typeValue.contains(decrypt(new byte[0],0x80) );
                if (!condition1 ) {
                    if (actionName.equals(decrypt(new byte[0],0x8))) {
                        return true;
                    }
                } else {
                    boolean condition2 = actionName.equals(decrypt(new byte[0],0x11));
                    if (condition2) {

                        return true;

                    }

                }
            }
        }
        return false;
    }

    /**
     * For one event name, parses an int from params and adds it to a persisted long total. Empty
     * values are only logged. A non-numeric value throws NumberFormatException out of processEvent
     * before any rule runs.
     */
    public final void recordNumericValueForEvent(String eventName, HashMap<String, String> params) {
        if (eventName.equals(decrypt(new byte[0],0x19)) && params != null) {
            String rawValue = params.get(decrypt2(new byte[0],0xbf));
            if (!TextUtils.isEmpty(rawValue)) {
                int value = Integer.parseInt(rawValue);
                long total = addToLongCounter( decrypt2(new byte[0],0x90), value, 0);
                Logger.logDebug(decrypt2(new byte[0],0x59), decrypt(new byte[0],0x69) + total);
            } else {
                String missingTag = decrypt(new byte[0],0x3);
                Logger.logDebug(missingTag, decrypt2(new byte[0],0xc7));
            }
        }

    }

    /**
     * Compares the stored date string with today's formatted date, so the result changes at the
     * date boundary of the format's time zone.
     */
    public final boolean isToday() {

        String mStartTime = Prefs.getString(decrypt2(new byte[0],0x69), "");
        String today = formatCurrentDate();

        Logger.logDebug(decrypt(new byte[0],0x7c), decrypt2(new byte[0],0xe0) + mStartTime + decrypt(new byte[0],0x7c) + today);
        return mStartTime.equals(today);
    }

    // Ready when every item has reached all its groups and, where it has sections, at least one of them.
    public final boolean areAllGroupsReady(ComponentData config) {

        boolean groupsReady = true ;
        boolean sectionsReady = true ;
        int totalGroup = 0;
        int achieveGroup = 0;

        List<ComponentData.Node2> items = config.getChildren();
        // An empty children list leaves both flags true. An item with a null map in a pair skips
        // that check instead of failing. totalGroup and achieveGroup are overwritten for each pair
        // and each item.
        for (ComponentData.Node2 item : items) {
            ConcurrentHashMap<String, ComponentData.Node2> node = item.getLookup();
            ConcurrentHashMap<String, ComponentData.Node2> nodeList = item.getBindings();
            if (node != null && nodeList != null) {
                totalGroup = node.size();
                achieveGroup = nodeList.size();
                Logger.logDebug(decrypt(new byte[0],0x9), decrypt2(new byte[0],0xc1));
                Logger.logDebug(decrypt(new byte[0],0xe9), decrypt(new byte[0],0x7f));
                Logger.logDebug(decrypt(new byte[0],0x45), decrypt2(new byte[0],0x48));

                Logger.logDebug(decrypt(new byte[0],0xdb), item.getKey()  + decrypt2(new byte[0],0x61) + totalGroup + decrypt(new byte[0],0xdc) +achieveGroup);

                // Groups fail when there are more lookup entries than bindings. For example, 3
                // lookups with 2 bindings fail, 3 with 3 pass, and an empty lookup always passes.
                if (totalGroup > 0) {
                    if (totalGroup > achieveGroup) {
                        Logger.logDebug(decrypt(new byte[0],0xb1), decrypt(new byte[0],0x30));
                        groupsReady = false;
                    }
                }
            }

            ConcurrentHashMap<String, ComponentData.Node2> typeNum =  item.getSections();
            ConcurrentHashMap<String, ComponentData.Node2> typeStat =  item.getSlots();
            if (typeNum != null && typeStat != null) {
                totalGroup = typeNum.size();
                achieveGroup = typeStat.size();
                Logger.logDebug(decrypt2(new byte[0],0x50), item.getKey() + decrypt(new byte[0],0xee) + totalGroup + decrypt(new byte[0],0x91) + achieveGroup );
                // Sections need only one slot. For example, 4 sections with 1 slot pass, while any
                // sections with 0 slots fail.
                if (totalGroup > 0) {
                    if (achieveGroup <= 0) {
                        Logger.logDebug(decrypt(new byte[0],0x3d), decrypt2(new byte[0],0xfa));
                        sectionsReady = false ;
                    }
                }
            }
        }

        Logger.logDebug(decrypt(new byte[0],0xbd), config.getText() + decrypt2(new byte[0],0x19)+groupsReady +decrypt2(new byte[0],0x65)+ sectionsReady );
        return groupsReady && sectionsReady ;

    }

    /**
     * Maps a lowercased param value to a type code by substring, testing 2, 3, 4, 1, 5 and 6 in
     * that order so earlier matches win; -1 means no match. The value must be present, or
     * toLowerCase throws. A value holding the type-1 marker together with its excluded marker
     * lands on 5, because the type-5 test accepts the same marker.
     */
    public final int checkTypeOf(HashMap<String, String> params) {
        String type = params.get(decrypt(new byte[0],0xa9)).toLowerCase();

        boolean isType2 = type.contains(decrypt2(new byte[0],0x6));
        boolean isType3 = type.contains(decrypt(new byte[0],0x47));
        boolean isType4 = type.contains(decrypt2(new byte[0],0x28));
        boolean isType1 = type.contains(decrypt2(new byte[0],0xb9)) && !type.contains(decrypt(new byte[0],0xdf));
        boolean isType5 =  type.contains(decrypt2(new byte[0],0xc1)) || type.contains(decrypt2(new byte[0],0xb9));
        boolean isType6 =  type.contains(decrypt2(new byte[0],0x94))  || type.contains(decrypt2(new byte[0],0x9e)) ;
        int targetType = -1;
        if (isType2) {
            targetType = 2;
        } else if (isType3) {
            targetType = 3;
        } else if (isType4) {
            targetType = 4;
        } else if (isType1) {
            targetType = 1;
        } else if (isType5) {
            targetType = 5;

        }else if (isType6) {
            targetType = 6;
        }
        if (targetType == -1) {
            String message = decrypt2(new byte[0],0xea) + type;
            Logger.logDebug(decrypt(new byte[0],0x7), message);
        }
        return targetType;
    }

    public final String formatCurrentDate() {
        // A new SimpleDateFormat is created on each call and formats in the device's default time
        // zone. The result is the string that isToday compares and initSession may store.
        SimpleDateFormat format = new SimpleDateFormat(decrypt2(new byte[0],0x15), Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The Prefs flag for key is written once per LoadListener, so it is not written at all when
     * there are none. ResultCallbacks are notified independently of LoadListeners.
     */
    public final void notifyCallbacks(String key) {
        Logger.logDebug(decrypt(new byte[0],0xf6), key + decrypt2(new byte[0],0xc3) );
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (int i = 0; i < mCallbacks.size(); i++) {
                Prefs.putBoolean(decrypt(new byte[0],0xde) + key, true);
                mCallbacks.get(i).onCallBack(key, decrypt2(new byte[0],0x23));

            }
        }

        if (mListener != null && mListener.size() > 0) {
            for (int i = 0; i < mListener.size(); i++) {
                mListener.get(i).onResult(key);

            }
        }
    }

    /**
     * Plain Prefs write, used to reset counters to 0 and to break a streak with -1.
     */
    public final void putIntValue(String updKey, int value) {
        Prefs.putInt(updKey, value);
    }

    /**
     * Sends a remote report only for components of depth 1, 2 or 5. The component text serves as
     * both the report's event name and the callback text, and strValues becomes the report value.
     * The callback code is the response's status field. On 200, the text and JSON are forwarded as
     * an analytics event with the current SDK context. Exceptions thrown while scheduling are
     * printed and swallowed.
     */
    public final void requestRemote(ComponentData config, String strValues) {
        try {
            int depth = config.getDepth();
            if (1 == depth || 2 == depth || 5 == depth) {
                final HashMap<String, Object> data = new HashMap<String, Object>();
                data.put(decrypt2(new byte[0],0x25), config.getText());
                data.put(decrypt(new byte[0],0x8f), config.getJson());

                fetchWithRetry(strValues,  config.getText(), config.getText(), data, new ResultListener() {
                    @Override
                    public void onResult(int code, String org_params, String text, HashMap<String, Object> params) {
                        Logger.logDebug(decrypt2(new byte[0],0x3a), decrypt(new byte[0],0xc1) + code + decrypt2(new byte[0],0xae) + text + decrypt2(new byte[0],0x6d) + params);
                        if (code == 200) {
                            HashMap<String,String> updPayload = toStringMap(params);
                            com.sdk.analytics.dispatch.AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), decrypt(new byte[0],0x31), updPayload);
                        }
                    }
                });
            } else {
                Logger.logDebug(decrypt(new byte[0],0x58), decrypt(new byte[0],0x81) + config.getText() +decrypt2(new byte[0],0xed));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
