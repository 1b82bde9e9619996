/*
 * Moves locally queued JSON records to a server in gzipped batches, using three stores: events,
 * reports and pending records. Each upload runnable reads its store and wraps the rows in an
 * envelope built from SummaryJson plus device id, BSSID, server time and a row count. It then
 * deletes the rows it read and posts the batch; if the post fails, the in-memory array is written
 * back as new rows. uploadEvents is the main path: it diverts rows whose saved MAC or BSSID
 * differs from the device's to the pending store, retries a failed post through uploadPayload, and
 * on success passes the response to applyConfig. initDatabases must run first, because inserts and
 * deletes return early while their store is null. uploadState is set by uploadEvents before it
 * queues work and cleared by its runnable or by uploadPayload; canUpload reads it to refuse a new
 * event batch while one is in flight.
 */
package app.events;

import app.support.Prefs;
import support.Logger;
import support.PrefKeys;
import app.support.TimeUtils;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import app.analytics.EventTracker;
import app.analytics.SummaryJson;

import app.startup2.SdkAgent;

import device.info.DeviceInfo;

import okhttp3.Response;

import app.settings.ConfigStore;
import settings.DbExecutor;
import settings.HttpUploader;

import app.http.HttpClientManager;
import app.http.HttpResult;

import launch.LaunchState;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件上报器
 * 负责将本地数据库中的数据批量上报到服务器，上报失败时写回数据库
 */
public class EventReporter {

    /**
     * Shared instance returned by getInstance; the runnables reach the same object both through
     * the enclosing instance and through EventReporter.getInstance().
     */
    private static EventReporter instance;
    /**
     * Event store: written by insertEvent and saveRecords, read by uploadEvents and getEventCount,
     * trimmed by deleteEvents. Like the other two stores, it stays null until initDatabases runs.
     */
    private ModuleDispatcher eventDb;
    /**
     * Report store: written by insertReport and saveReports, read by uploadReports and trimmed by
     * deleteReports.
     */
    private AdContext reportDb;
    /**
     * Pending store: written by insertPending, saveEvents and saveIfChanged, read by uploadPending
     * and trimmed by deleteRecords.
     */
    private PendingDb pendingDb;

    //数据上报同步锁
    public int uploadState = 0;//0为空闲状态,1为数据上报中

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    /**
     * 解析服务端返回的配置信息
     * 仅在本地为空时保存，避免覆盖已有值
     *
     * @param config 需要解析的data数据
     */
    public void applyConfig(JSONObject config) {
        // Called from the uploadEvents runnable with the whole parsed response body, after its
        // code field equals 200. For example, if the stored user id is empty and the response
        // carries "u1", "u1" is stored; a later response carrying "u2" leaves "u1" in place.
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 149), StringDecoder.decrypt2(new byte[]{}, 184));
        String userId = PrefKeys.userIdKey;
        String cachedUserId = Prefs.getString(userId, "");
        if (TextUtils.isEmpty(cachedUserId)) {
            // optString yields an empty string when the key is absent, so a response without this
            // field leaves the preference untouched.
            String parsedUserId = config.optString(StringDecoder.decrypt2(new byte[]{}, 97));
            if (!TextUtils.isEmpty(parsedUserId)) {
                Prefs.putString(userId, parsedUserId);
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 30), StringDecoder.decrypt2(new byte[]{}, 179) + parsedUserId);
            }
        }

        String deviceId = PrefKeys.deviceIdKey;
        String cachedDeviceId = Prefs.getString(deviceId, "");
        if (TextUtils.isEmpty(cachedDeviceId)) {
            String parsedDeviceId = config.optString(StringDecoderB.decrypt(new byte[]{}, 232));
            if (!TextUtils.isEmpty(parsedDeviceId)) {
                Prefs.putString(deviceId, parsedDeviceId);
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 21), StringDecoderB.decrypt(new byte[]{}, 134) + parsedDeviceId);
            }
        }

        String token = PrefKeys.tokenKey;
        String cachedToken = Prefs.getString(token, "");
        if (TextUtils.isEmpty(cachedToken)) {
            String parsedToken = config.optString(StringDecoder.decrypt2(new byte[]{}, 197));
            if (!TextUtils.isEmpty(parsedToken)) {
                Prefs.putString(token, parsedToken);
                Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 103), StringDecoder.decrypt2(new byte[]{}, 243) + parsedToken);
            }
        }

        // 未启用时，使用返回的两个标识上报一次
        if (!ConfigStore.getInstance().isEnabled()) {
            // Both values must be non-empty. An int preference is set to 1 before reportInstall is
            // called with a third argument of 0, and a boolean preference is set after it. If
            // reportInstall throws, the int flag is already 1 but the boolean flag stays unset.
            String installId = config.optString(StringDecoder.decrypt2(new byte[]{}, 163));
            String accessId = config.optString(StringDecoderB.decrypt(new byte[]{}, 142));
            if (!TextUtils.isEmpty(installId) && !TextUtils.isEmpty(accessId)) {
                Prefs.putInt(StringDecoder.decrypt2(new byte[]{}, 12), 1);
                SdkAgent.getInstance().reportInstall(installId, accessId, 0);
                Prefs.putBoolean(StringDecoder.decrypt2(new byte[]{}, 254), true);
                Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 23), StringDecoderB.decrypt(new byte[]{}, 175) + accessId + StringDecoderB.decrypt(new byte[]{}, 107) + installId);
            }
        }
    }

    /**
     * Each store is created only while its field is null, so repeated calls keep the existing
     * objects. Each one gets the context, a fixed name, a null third argument and version 1.
     */
    public void initDatabases(Context context) {
        if (eventDb == null) {
            eventDb = new ModuleDispatcher(context, StringDecoder.decrypt2(new byte[]{}, 248), null, 1);
        }
        if (reportDb == null) {
            reportDb = new AdContext(context, StringDecoder.decrypt2(new byte[]{}, 21), null, 1);
        }
        if (pendingDb == null) {
            pendingDb = new PendingDb(context, StringDecoderB.decrypt(new byte[]{}, 116), null, 1);
        }
    }

    /**
     * 解析单条上报数据，换算时间并移除不需要上报的字段
     *
     * @param config    上报数据的公共节点（此处未使用）
     * @param postParam 数据库中保存的原始数据
     * @return 处理后的数据，解析失败时可能为null
     */
    public JSONObject parseReport(JSONObject config, String postParam) {
        // If postParam is not valid JSON, the constructor throws and null is returned; callers put
        // that null into the batch array. If a later step throws, the partly edited object is
        // returned. The config argument is not read.
        JSONObject params = null;
        try {
            params = new JSONObject(postParam);
            // 将开机相对时间换算为服务器时间
            if (params.optInt(StringDecoder.decrypt2(new byte[]{}, 70)) == 0) {
                // The conversion runs only when the flag field is 0 or missing, since optInt
                // defaults to 0. The result is serverNow - (elapsedNow - stored). Example: stored
                // 10,000 ms, elapsed now 70,000 ms and server time 5,000,000 ms give 4,940,000 ms.
                // A stored value of 0, or one not below the current elapsedRealtime (which
                // restarts at boot), is left unconverted.
                long elapsedRealtime = params.optLong(StringDecoder.decrypt2(new byte[]{}, 119));
                long currentElapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime > 0 && elapsedRealtime < currentElapsedRealtime) {
                    long baseTime = TimeUtils.getInstance().getServerDate().getTime() - (currentElapsedRealtime - elapsedRealtime);
                    params.put(StringDecoder.decrypt2(new byte[]{}, 253), baseTime);
                }
            }
            // 移除不需要的字段
            params.remove(StringDecoder.decrypt2(new byte[]{}, 222));
            params.remove(StringDecoderB.decrypt(new byte[]{}, 171));
            params.remove(StringDecoder.decrypt2(new byte[]{}, 54));
            params.remove(StringDecoder.decrypt2(new byte[]{}, 242));
            params.remove(StringDecoder.decrypt2(new byte[]{}, 52));
            params.remove(StringDecoderB.decrypt(new byte[]{}, 147));
            params.remove(StringDecoder.decrypt2(new byte[]{}, 71));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 174), StringDecoder.decrypt2(new byte[]{}, 114) + e);
        }
        return params;
    }

    //上报reportDb中的数据
    public void uploadReports() {
        // Batches the report store. Unlike uploadEvents, it does not consult canUpload or
        // uploadState before queuing.
        class uploadRunnable implements Runnable {
            @Override
            public void run() {
                StringBuffer sb = new StringBuffer();
                // The query is a fixed text with ConfigStore's getSessionTimeout() value appended.
                // The query runs outside the try block, so the finally clause only covers a cursor
                // that was actually obtained.
                Cursor cursor = reportDb.getWritableDatabase().rawQuery(StringDecoder.decrypt2(new byte[]{}, 59) + ConfigStore.getInstance().getSessionTimeout(), null);
                JSONArray deleted = null;
                try {
                    // On an empty result the method logs and returns; the finally clause closes
                    // the cursor.
                    int exportCount = cursor.getCount();
                    if (exportCount == 0) {
                        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 155), StringDecoder.decrypt2(new byte[]{}, 203));
                        return;
                    }
                    // The envelope must already contain the data array: getJSONArray throws
                    // JSONException if it is absent. That exception lands in the catch while
                    // deleted is still null, so the rows stay in the store and nothing is written
                    // back.
                    JSONObject baseInfo = SummaryJson.getInstance().toJson();
                    baseInfo.put(StringDecoder.decrypt2(new byte[]{}, 21), DeviceInfo.getInstance().getHashedId());
                    baseInfo.put(StringDecoderB.decrypt(new byte[]{}, 182), DeviceInfo.getInstance().getBssid());
                    baseInfo.put(StringDecoder.decrypt2(new byte[]{}, 164), TimeUtils.getInstance().getServerDate().getTime());
                    baseInfo.put(StringDecoderB.decrypt(new byte[]{}, 193), exportCount);
                    JSONArray dataArray = baseInfo.getJSONArray(StringDecoder.decrypt2(new byte[]{}, 5));
                    //遍历取出数据
                    while (cursor.moveToNext()) {
                        // Ids are joined with a separator. Rows 3, 7 and 9 give "3", sep, "7",
                        // sep, "9", sep; deleteCharAt then strips only the last character, so the
                        // separator must be a single character.
                        int pid = cursor.getInt(cursor.getColumnIndex(StringDecoder.decrypt2(new byte[]{}, 174)));
                        String postParam = cursor.getString(cursor.getColumnIndex(StringDecoderB.decrypt(new byte[]{}, 76)));
                        JSONObject params = parseReport(baseInfo, postParam);
                        dataArray.put(params);
                        sb.append(pid + StringDecoder.decrypt2(new byte[]{}, 73));
                    }
                    cursor.close();
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);//删除末尾多余的一个字符
                    }
                    //删除数据
                    deleteReports(sb.toString());
                    // deleted is assigned only after deleteReports. A failure before this point
                    // leaves the rows in the store; a failure after it makes the catch write the
                    // already-parsed objects back as new rows with a fixed channel value.
                    deleted = dataArray;
                    String jsonData = baseInfo.toString();
                    // 使用DEBUG打印调试数据
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 126), StringDecoderB.decrypt(new byte[]{}, 192) + jsonData);
                    // The compressed bytes are posted synchronously on the executor thread, to the
                    // string returned by getDeviceKey.
                    byte[] bytes = ConfigStore.getInstance().gzip(jsonData);
                    String api = ConfigStore.getInstance().getDeviceKey();
                    HttpResult ret = HttpClientManager.getInstance().postBytesSync(api, bytes);
                    String postResult = ret.getBody();
                    // 使用DEBUG打印调试数据
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 46), StringDecoderB.decrypt(new byte[]{}, 167) + api + StringDecoder.decrypt2(new byte[]{}, 50) + postResult);
                    // 解析返回数据结果
                    if (StringDecoder.decrypt2(new byte[]{}, 31).equals("" + ret.getCode())) {
                        // 解析Json数据
                        JSONObject postJson = new JSONObject(postResult);
                        // Success has two levels: the transport code must match a fixed string,
                        // and the body's code field must equal 200. Missing either writes the
                        // batch back to the report store. A body that is not JSON throws here
                        // instead, and the catch writes the same array back.
                        int retCode = postJson.optInt(StringDecoderB.decrypt(new byte[]{}, 203));
                        String msg = postJson.optString(StringDecoderB.decrypt(new byte[]{}, 15));
                        if (retCode == 200) {
                            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 31), StringDecoder.decrypt2(new byte[]{}, 74) + retCode + StringDecoder.decrypt2(new byte[]{}, 112) + msg);
                        } else {
                            //上报失败，写回数据库
                            saveReports(dataArray);
                        }
                    } else {
                        saveReports(dataArray);
                    }
                } catch (Throwable e) {
                    // Any Throwable is caught, including failures in JSON building, compression or
                    // the HTTP call. Only arrays already removed from the store are rewritten.
                    e.printStackTrace();
                    Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 181), StringDecoderB.decrypt(new byte[]{}, 7) + e);
                    if (deleted != null) {
                        saveReports(deleted);
                    }
                } finally {
                    // The cursor may already be closed at this point; it is closed again here.
                    if (cursor != null)
                        cursor.close();
                }
            }
        }

        // All store reads and writes, plus the post itself, run on DbExecutor instead of the
        // caller's thread.
        DbExecutor.getInstance().execute(new uploadRunnable());
    }

    //上报pendingDb中的数据
    public void uploadPending() {
        // Batches the pending store. The flow matches uploadReports, except that rows go through
        // parseEvent and failed batches return to the pending store through saveEvents.
        class pendingRunnable implements Runnable {
            @Override
            public void run() {
                StringBuffer sb = new StringBuffer();
                // Same query construction as in uploadReports, here with a different fixed prefix.
                Cursor cursor = pendingDb.getWritableDatabase().rawQuery(StringDecoderB.decrypt(new byte[]{}, 42) + ConfigStore.getInstance().getSessionTimeout(), null);
                JSONArray deleted = null;
                try {
                    int exportCount = cursor.getCount();
                    if (exportCount == 0) {
                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 22), StringDecoderB.decrypt(new byte[]{}, 176));
                        return;
                    }
                    JSONObject baseInfo = SummaryJson.getInstance().toJson();
                    baseInfo.put(StringDecoderB.decrypt(new byte[]{}, 63), DeviceInfo.getInstance().getHashedId());
                    baseInfo.put(StringDecoder.decrypt2(new byte[]{}, 135), DeviceInfo.getInstance().getBssid());
                    baseInfo.put(StringDecoderB.decrypt(new byte[]{}, 30), TimeUtils.getInstance().getServerDate().getTime());
                    baseInfo.put(StringDecoderB.decrypt(new byte[]{}, 48), exportCount);
                    JSONArray dataArray = baseInfo.getJSONArray(StringDecoderB.decrypt(new byte[]{}, 77));
                    while (cursor.moveToNext()) {
                        int pid = cursor.getInt(cursor.getColumnIndex(StringDecoderB.decrypt(new byte[]{}, 47)));
                        String postParam = cursor.getString(cursor.getColumnIndex(StringDecoderB.decrypt(new byte[]{}, 10)));
                        // parseEvent writes five fields from each row into the shared envelope.
                        // Every row overwrites them, so with rows A then B the posted envelope
                        // carries B's values.
                        dataArray.put(parseEvent(baseInfo, postParam));
                        sb.append(pid + StringDecoder.decrypt2(new byte[]{}, 42));
                    }
                    cursor.close();
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    // Rows are removed before the post; from here on, dataArray is their only
                    // copy.
                    deleteRecords(sb.toString());
                    deleted = dataArray;
                    String jsonData = baseInfo.toString();
                    // 使用DEBUG打印调试数据
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 188), StringDecoderB.decrypt(new byte[]{}, 164) + jsonData);
                    byte[] bytes = ConfigStore.getInstance().gzip(jsonData);
                    String api = ConfigStore.getInstance().getDeviceKey();
                    HttpResult ret = HttpClientManager.getInstance().postBytesSync(api, bytes);
                    String postResult = ret.getBody();
                    // 使用DEBUG打印调试数据
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 31), StringDecoderB.decrypt(new byte[]{}, 166) + api + StringDecoderB.decrypt(new byte[]{}, 178) + postResult);
                    // 解析返回数据结果
                    if (StringDecoder.decrypt2(new byte[]{}, 156).equals("" + ret.getCode())) {
                        JSONObject postJson = new JSONObject(postResult);
                        // The HTTP-level match and a body code of 200 are both required; otherwise
                        // the batch returns to the pending store.
                        int retCode = postJson.optInt(StringDecoderB.decrypt(new byte[]{}, 116));
                        String msg = postJson.optString(StringDecoder.decrypt2(new byte[]{}, 129));
                        if (retCode == 200) {
                            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 213), StringDecoder.decrypt2(new byte[]{}, 55) + retCode + StringDecoderB.decrypt(new byte[]{}, 11) + msg);
                        } else {
                            //上报失败，写回数据库
                            saveEvents(dataArray);
                        }
                    } else {
                        saveEvents(dataArray);
                    }
                } catch (Throwable e) {
                    // If the failure happened after deleteRecords, deleted is set and its objects
                    // are reinserted into the pending store as new rows.
                    e.printStackTrace();
                    Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 1), StringDecoderB.decrypt(new byte[]{}, 84) + e);
                    if (deleted != null) {
                        saveEvents(deleted);
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }

        // Queued on DbExecutor with no uploadState check.
        DbExecutor.getInstance().execute(new pendingRunnable());
    }

    //解析上报事件数据，并把部分字段移到公共节点
    public JSONObject parseEvent(JSONObject config, String postParam) {
        // Both params and the caller's config are changed: config receives five values, and params
        // loses seven keys in total. If postParam is not valid JSON, null is returned and config
        // is left unchanged.
        JSONObject params = null;
        try {
            params = new JSONObject(postParam);
            //将开机相对时间换算为服务器时间
            if (params.optInt(StringDecoderB.decrypt(new byte[]{}, 5)) == 0) {
                // Same boot-relative to server-time conversion as in parseReport, read from this
                // method's own field constants.
                long elapsedRealtime = params.optLong(StringDecoderB.decrypt(new byte[]{}, 43));
                long currentElapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime > 0 && elapsedRealtime < currentElapsedRealtime) {
                    long baseTime = TimeUtils.getInstance().getServerDate().getTime() - (currentElapsedRealtime - elapsedRealtime);
                    params.put(StringDecoder.decrypt2(new byte[]{}, 183), baseTime);
                }
            }
            //移除不需要的字段
            params.remove(StringDecoderB.decrypt(new byte[]{}, 219));
            params.remove(StringDecoderB.decrypt(new byte[]{}, 227));

            // 将部分字段写入公共节点
            config.put(StringDecoderB.decrypt(new byte[]{}, 201), params.optString(StringDecoder.decrypt2(new byte[]{}, 136)));
            config.put(StringDecoderB.decrypt(new byte[]{}, 248), params.optString(StringDecoder.decrypt2(new byte[]{}, 33)));
            config.put(StringDecoderB.decrypt(new byte[]{}, 43), params.optString(StringDecoder.decrypt2(new byte[]{}, 164)));
            config.put(StringDecoder.decrypt2(new byte[]{}, 150), params.optString(StringDecoder.decrypt2(new byte[]{}, 27)));
            config.put(StringDecoder.decrypt2(new byte[]{}, 135), params.optString(StringDecoderB.decrypt(new byte[]{}, 124)));

            // 移除已转移的字段
            params.remove(StringDecoder.decrypt2(new byte[]{}, 177));
            params.remove(StringDecoder.decrypt2(new byte[]{}, 161));
            params.remove(StringDecoder.decrypt2(new byte[]{}, 75));
            params.remove(StringDecoderB.decrypt(new byte[]{}, 254));
            params.remove(StringDecoderB.decrypt(new byte[]{}, 177));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 110), StringDecoder.decrypt2(new byte[]{}, 55) + e);
        }
        return params;
    }

    //上报事件数据
    public synchronized void uploadEvents() {
        // Main event batch. It is queued only when canUpload returns false, with uploadState set
        // to 1 beforehand, so each exit below must clear the flag.
        class reportEventRunnable implements Runnable {
            @Override
            public void run() {
                StringBuffer sb = new StringBuffer();
                // Same query construction as the other batches, here against the event store.
                Cursor cursor = eventDb.getWritableDatabase().rawQuery(StringDecoderB.decrypt(new byte[]{}, 225) + ConfigStore.getInstance().getSessionTimeout(), null);
                JSONArray deleted = null;
                try {
                    int exportCount = cursor.getCount();
                    // With nothing to send, the flag is cleared here; no later path runs.
                    if (exportCount == 0) {
                        //还原上传标记
                        uploadState = 0;
                        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 50), StringDecoderB.decrypt(new byte[]{}, 69));
                        return;
                    }
                    JSONObject baseInfo = SummaryJson.getInstance().toJson();
                    baseInfo.put(StringDecoderB.decrypt(new byte[]{}, 95), DeviceInfo.getInstance().getHashedId());
                    baseInfo.put(StringDecoderB.decrypt(new byte[]{}, 169), DeviceInfo.getInstance().getBssid());
                    baseInfo.put(StringDecoder.decrypt2(new byte[]{}, 226), TimeUtils.getInstance().getServerDate().getTime());
                    baseInfo.put(StringDecoderB.decrypt(new byte[]{}, 182), exportCount);
                    JSONArray dataArray = baseInfo.getJSONArray(StringDecoder.decrypt2(new byte[]{}, 177));
                    // Rows diverted by saveIfChanged into the pending store still get their id
                    // appended, so they are deleted from the event store too. They are moved, not
                    // copied.
                    while (cursor.moveToNext()) {
                        int pid = cursor.getInt(cursor.getColumnIndex(StringDecoder.decrypt2(new byte[]{}, 253)));
                        String postParam = cursor.getString(cursor.getColumnIndex(StringDecoderB.decrypt(new byte[]{}, 158)));
                        if (!saveIfChanged(baseInfo, postParam)) {
                            JSONObject params = parseReport(baseInfo, postParam);
                            dataArray.put(params);
                        }
                        sb.append(pid + StringDecoderB.decrypt(new byte[]{}, 122));
                    }
                    cursor.close();
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    // Both uploaded and diverted rows are removed before the post.
                    deleteEvents(sb.toString());
                    deleted = dataArray;
                    // If every row was diverted, there is nothing to post, so the flag is cleared
                    // and the method returns.
                    if (dataArray.length() == 0) {
                        //还原上传标记
                        uploadState = 0;
                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 223), StringDecoder.decrypt2(new byte[]{}, 124));
                        return;
                    }
                    String jsonData = baseInfo.toString();
                    // 使用DEBUG打印调试数据
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 129), StringDecoderB.decrypt(new byte[]{}, 47) + jsonData);
                    // These bytes are also reused unchanged by uploadPayload if this post fails.
                    byte[] bytes = ConfigStore.getInstance().gzip(jsonData);
                    String api = ConfigStore.getInstance().getDeviceKey();
                    HttpResult ret = HttpClientManager.getInstance().postBytesSync(api, bytes);
                    String postResult = ret.getBody();
                    // 使用DEBUG打印调试数据
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 22), StringDecoderB.decrypt(new byte[]{}, 215) + api + StringDecoder.decrypt2(new byte[]{}, 216) + postResult);
                    // 解析返回数据结果
                    if (StringDecoderB.decrypt(new byte[]{}, 243).equals("" + ret.getCode())) {
                        // 解析Json数据
                        JSONObject postJson = new JSONObject(postResult);
                        // Only a matching transport code plus a body code of 200 counts as
                        // success. In that case the whole response goes to applyConfig and the
                        // flag is cleared; any other result hands the bytes and array to
                        // uploadPayload, which clears the flag itself.
                        int retCode = postJson.optInt(StringDecoder.decrypt2(new byte[]{}, 184));
                        String msg = postJson.optString(StringDecoder.decrypt2(new byte[]{}, 2));
                        if (retCode == 200) {
                            // 保存服务端返回的配置
                            applyConfig(postJson);
                            //还原上传标记
                            uploadState = 0;
                            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 21), StringDecoderB.decrypt(new byte[]{}, 65) + retCode + StringDecoder.decrypt2(new byte[]{}, 17) + msg);
                        } else {
                            //改为直接上报
                            uploadPayload(bytes, dataArray);
                        }
                    } else {
                        //改为直接上报
                        uploadPayload(bytes, dataArray);
                    }
                } catch (Throwable exception) {
                    // Clears the flag and writes the rows back to the event store through
                    // saveRecords, unlike the other batches, which write back to their own stores.
                    try {
                        exception.printStackTrace();
                        //还原上传标记
                        uploadState = 0;
                        Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 162), StringDecoderB.decrypt(new byte[]{}, 114) + exception);
                        if (deleted != null) {
                            saveRecords(deleted);
                        }
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }

        // canUpload returns true to skip. Because this method is synchronized, the check and the
        // write of 1 happen under the instance lock.
        if (canUpload()) return;
        uploadState = 1;
        DbExecutor.getInstance().execute(new reportEventRunnable());
    }

    /**
     * 直接执行数据上报
     *
     * @param data        post数据
     * @param priorityArr 上报失败时写回数据库的数据
     */
    public void uploadPayload(byte[] data, JSONArray priorityArr) {
        // Second attempt for a failed event batch, running on the caller's thread, which is the
        // event runnable's executor thread. The result is judged only by the HTTP status.
        // uploadState is cleared on success, on a non-200 status and on a throw.
        try {
            String channelId = ConfigStore.getInstance().getChannelId();
            // The post goes through HttpUploader to the channel id from ConfigStore, not to the
            // getDeviceKey target used by the first attempt.
            Response response = HttpUploader.getInstance().post(channelId, data);
            int statusCode = response.code();
            // Only status 200 counts as success; any other code writes the array back to the event
            // store through saveRecords.
            if (statusCode == 200) {
                // 上报成功
                uploadState = 0;
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 99), StringDecoder.decrypt2(new byte[]{}, 235));
            } else {
                // 上报失败
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 243), StringDecoderB.decrypt(new byte[]{}, 57) + statusCode + StringDecoderB.decrypt(new byte[]{}, 51) + response.message());
                // 还原上传标记
                uploadState = 0;
                // 写回事件数据库
                saveRecords(priorityArr);
            }
        } catch (Throwable e) {
            // 还原上传标记
            uploadState = 0;
            e.printStackTrace();
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 189), StringDecoderB.decrypt(new byte[]{}, 155) + e);
            // A throw from the post also writes the array back to the event store.
            saveRecords(priorityArr);
        }
    }

    //保存上报事件数据
    public void insertEvent(String channelId, String jsonData) {
        // Stores one row with two bound arguments, the channel id and the JSON text. Errors are
        // logged and swallowed, so callers cannot tell whether the insert happened.
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 7), StringDecoderB.decrypt(new byte[]{}, 166) + channelId);
        // Before initDatabases, the record is dropped after a log line.
        if (eventDb == null) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 104), StringDecoderB.decrypt(new byte[]{}, 65));
            return;
        }
        try {
            eventDb.getWritableDatabase().execSQL(StringDecoder.decrypt2(new byte[]{}, 78), new String[]{channelId, jsonData});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 197), e.getMessage());
        }
    }

    //保存到待上报数据库
    private void saveEvents(JSONArray data) {
        // Each element is reinserted under a fixed channel value rather than its original one.
        // getJSONObject throws on a non-object element, such as a null left by a failed parse;
        // that stops the loop, so elements before it are saved and those after it are not.
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 76), StringDecoder.decrypt2(new byte[]{}, 59));
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                insertPending(StringDecoderB.decrypt(new byte[]{}, 97), obj.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 225), StringDecoderB.decrypt(new byte[]{}, 130) + e);
        }
    }

    //保存到report数据库
    private void saveReports(JSONArray data) {
        // Same loop as saveEvents, targeting the report store. A non-object element stops the loop
        // at that index.
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 207), StringDecoderB.decrypt(new byte[]{}, 20));
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                insertReport(StringDecoder.decrypt2(new byte[]{}, 81), obj.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 166), StringDecoderB.decrypt(new byte[]{}, 231) + e);
        }
    }

    //保存上报数据
    public void saveRecords(JSONArray data) {
        // Same loop, targeting the event store through insertEvent. Called by uploadPayload and by
        // the event runnable's catch.
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 243), StringDecoder.decrypt2(new byte[]{}, 83));
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                insertEvent(StringDecoderB.decrypt(new byte[]{}, 68), obj.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 153), StringDecoder.decrypt2(new byte[]{}, 214) + e);
        }
    }

    //保存上报提醒数据
    public void insertReport(String channelId, String jsonData) {
        // Report-store counterpart of insertEvent: it drops the record when the store is null and
        // swallows SQL errors.
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 146), StringDecoder.decrypt2(new byte[]{}, 79) + channelId);
        if (reportDb == null) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 198), StringDecoder.decrypt2(new byte[]{}, 164));
            return;
        }
        try {
            reportDb.getWritableDatabase().execSQL(StringDecoderB.decrypt(new byte[]{}, 176), new String[]{channelId, jsonData});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 8), e.getMessage());
        }
    }

    //保存待上报数据
    public void insertPending(String channelId, String jsonData) {
        // Pending-store counterpart of insertEvent. It is also used by saveIfChanged, which keeps
        // the row's own channel id.
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 28), StringDecoder.decrypt2(new byte[]{}, 234) + channelId);
        if (pendingDb == null) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 189), StringDecoder.decrypt2(new byte[]{}, 246));
            return;
        }
        try {
            pendingDb.getWritableDatabase().execSQL(StringDecoder.decrypt2(new byte[]{}, 122), new String[]{channelId, jsonData});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 48), e.getMessage());
        }
    }

    //删除上报事件数据
    public void deleteEvents(String ids) {
        // The ids text is spliced between a fixed prefix and suffix, so it must be the
        // separator-joined integer list built by the event runnable.
        if (eventDb == null) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 183), StringDecoder.decrypt2(new byte[]{}, 180));
            return;
        }
        try {
            eventDb.getWritableDatabase().execSQL(StringDecoderB.decrypt(new byte[]{}, 240) + ids + StringDecoder.decrypt2(new byte[]{}, 20));
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 80), StringDecoderB.decrypt(new byte[]{}, 161) + ids + StringDecoder.decrypt2(new byte[]{}, 187));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 98), e.getMessage());
        }
    }

    //删除上报提醒数据
    private void deleteReports(String ids) {
        // Same splicing as deleteEvents, against the report store.
        if (reportDb == null) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 181), StringDecoder.decrypt2(new byte[]{}, 114));
            return;
        }
        try {
            reportDb.getWritableDatabase().execSQL(StringDecoder.decrypt2(new byte[]{}, 18) + ids + StringDecoder.decrypt2(new byte[]{}, 17));
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 81), StringDecoder.decrypt2(new byte[]{}, 44) + ids + StringDecoder.decrypt2(new byte[]{}, 67));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 115), e.getMessage());
        }
    }

    //删除待上报数据
    private void deleteRecords(String ids) {
        // Same splicing as deleteEvents, against the pending store.
        if (pendingDb == null) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 155), StringDecoderB.decrypt(new byte[]{}, 161));
            return;
        }
        try {
            pendingDb.getWritableDatabase().execSQL(StringDecoderB.decrypt(new byte[]{}, 204) + ids + StringDecoderB.decrypt(new byte[]{}, 72));
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 33), StringDecoder.decrypt2(new byte[]{}, 139) + ids + StringDecoder.decrypt2(new byte[]{}, 186));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 70), e.getMessage());
        }
    }

    /**
     * Runs a fixed query and reads the first column of the first row. It returns -1 on any
     * Throwable, including a null eventDb or an empty result where getInt fails. It shares the
     * instance lock with uploadEvents.
     */
    public synchronized int getEventCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            String stmt = StringDecoder.decrypt2(new byte[]{}, 173);
            cursor = eventDb.getWritableDatabase().rawQuery(stmt, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Throwable e) {
            Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 116), StringDecoder.decrypt2(new byte[]{}, 197) + e.getMessage());
            count = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    // 返回true表示本次不上报
    public boolean canUpload() {
        // 如果上一次仍在上传则忽略
        if (uploadState == 1) {
            // Checks run in order and the first match skips the round: upload in flight, no
            // network, server time unsynced, no launch time with a missing id, the first minute
            // after launch with a missing id, and no event store.
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 206), StringDecoder.decrypt2(new byte[]{}, 164));
            return true;
        }
        // 如果网络无连接则忽略
        if (!ConfigStore.getInstance().isNetworkAvailable(EventTracker.getInstance().context)) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 121), StringDecoder.decrypt2(new byte[]{}, 88));
            return true;
        }
        //如果时间未同步则忽略数据上报
        if (!TimeUtils.getInstance().synced) {
            // A sync is started and this round is skipped; a later call can pass once TimeUtils
            // reports synced.
            TimeUtils.getInstance().syncTime();
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 227), StringDecoder.decrypt2(new byte[]{}, 161));
            return true;
        }
        // 启动时间未记录且设备标识为空时不上报
        long currentTime = System.currentTimeMillis();
        // Example: launched 30,000 ms ago with an empty BSSID is skipped; 90,000 ms ago it
        // proceeds even with empty ids. With launchTime 0 and both ids present, the difference is
        // the full clock value, so the one-minute check passes.
        long launchTime = LaunchState.getInstance().launchTime;
        if (launchTime == 0 && (TextUtils.isEmpty(DeviceInfo.getInstance().getBssid()) || TextUtils.isEmpty(DeviceInfo.getInstance().getHashedId()))) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 243), StringDecoderB.decrypt(new byte[]{}, 179) + launchTime + StringDecoder.decrypt2(new byte[]{}, 116));
            return true;
        }
        // 启动后1分钟内设备标识仍为空则暂不上报
        if (currentTime - launchTime <= 1 * 60 * 1000 && (TextUtils.isEmpty(DeviceInfo.getInstance().getBssid()) || TextUtils.isEmpty(DeviceInfo.getInstance().getHashedId()))) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 132), StringDecoder.decrypt2(new byte[]{}, 180));
            return true;
        }
        // 事件数据库未初始化
        if (eventDb == null) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 90), StringDecoderB.decrypt(new byte[]{}, 88));
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the row was moved to the pending store. Invalid JSON or a missing
     * channel field is caught and returns false, so the row is then sent with the batch.
     */
    private boolean saveIfChanged(JSONObject baseInfo, String postParam) {
        try {
            JSONObject params = new JSONObject(postParam);
            // Compares against the macAddress and bssid fields read directly from DeviceInfo, not
            // the getBssid() value placed in the envelope.
            String MacAddress = DeviceInfo.getInstance().macAddress;
            String MacAddr = params.optString(StringDecoderB.decrypt(new byte[]{}, 165));
            String Bssid = DeviceInfo.getInstance().bssid;
            String BSSID = params.optString(StringDecoder.decrypt2(new byte[]{}, 163));
            String channelId = params.getString(StringDecoderB.decrypt(new byte[]{}, 201));
            // Both saved values must be non-empty. Example: saved "a"/"b" against current "a"/"c"
            // moves the row, while an empty saved BSSID keeps it in the batch.
            if (!TextUtils.isEmpty(MacAddr) && !TextUtils.isEmpty(BSSID)) {
                // Mac或Bssid与当前不一致时，单独保存到待上报数据库
                if (!TextUtils.equals(MacAddress, MacAddr) || !TextUtils.equals(Bssid, BSSID)) {
                    insertPending(channelId, postParam);
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 68), StringDecoderB.decrypt(new byte[]{}, 77) + e);
        }
        return false;
    }

    /**
     * Sends one event immediately, without reading any store. The channel id is added into the
     * caller's map, so that map is modified.
     */
    public void sendEvent(final String channelId, final Map<String, Object> values) {
        class sendRunnable implements Runnable {
            @Override
            public void run() {
                try {
                    JSONObject baseInfo = SummaryJson.getInstance().toJson();
                    baseInfo.put(StringDecoder.decrypt2(new byte[]{}, 207), DeviceInfo.getInstance().getHashedId());
                    baseInfo.put(StringDecoder.decrypt2(new byte[]{}, 188), DeviceInfo.getInstance().getBssid());
                    baseInfo.put(StringDecoderB.decrypt(new byte[]{}, 177), TimeUtils.getInstance().getServerDate().getTime());
                    // This envelope carries a fixed value under a fourth key where the batches
                    // store their row count.
                    baseInfo.put(StringDecoderB.decrypt(new byte[]{}, 96), StringDecoder.decrypt2(new byte[]{}, 1));
                    values.put(StringDecoder.decrypt2(new byte[]{}, 189), channelId);
                    // The single event is appended to the data array of the fresh envelope, so
                    // this batch holds exactly one element.
                    baseInfo.getJSONArray(StringDecoderB.decrypt(new byte[]{}, 10)).put(new JSONObject(values));
                    String jsonData = baseInfo.toString();
                    // 使用DEBUG打印调试数据
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 79), StringDecoder.decrypt2(new byte[]{}, 207) + jsonData);
                    byte[] bytes = ConfigStore.getInstance().gzip(jsonData);
                    String api = ConfigStore.getInstance().getDeviceKey();
                    HttpResult ret = HttpClientManager.getInstance().postBytesSync(api, bytes);
                    String postResult = ret.getBody();
                    // 使用DEBUG打印调试数据
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 54), StringDecoderB.decrypt(new byte[]{}, 110) + api + StringDecoderB.decrypt(new byte[]{}, 2) + postResult);
                    // 解析返回数据结果
                    if (StringDecoderB.decrypt(new byte[]{}, 141).equals("" + ret.getCode())) {
                        // 解析Json数据
                        JSONObject postJson = new JSONObject(postResult);
                        // If either the transport check or the body code fails, the event, now
                        // including its channel id, is stored in the event store for the next
                        // uploadEvents batch.
                        int retCode = postJson.optInt(StringDecoderB.decrypt(new byte[]{}, 221));
                        String msg = postJson.optString(StringDecoder.decrypt2(new byte[]{}, 186));
                        if (retCode == 200) {
                            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 153), StringDecoderB.decrypt(new byte[]{}, 93) + retCode + StringDecoderB.decrypt(new byte[]{}, 139) + msg);
                        } else {
                            //上报失败，保存到事件数据库
                            EventReporter.getInstance().insertEvent(channelId, new JSONObject(values).toString());
                            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 79), StringDecoderB.decrypt(new byte[]{}, 201) + retCode + StringDecoder.decrypt2(new byte[]{}, 191) + msg);
                        }
                    } else {
                        //上报失败，保存到事件数据库
                        EventReporter.getInstance().insertEvent(channelId, new JSONObject(values).toString());
                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 96), StringDecoder.decrypt2(new byte[]{}, 79));
                    }
                } catch (Throwable e) {
                    // A throw from JSON building or the HTTP call is only logged, and the event is
                    // not stored.
                    e.printStackTrace();
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 3), StringDecoderB.decrypt(new byte[]{}, 213) + e);
                }
            }
        }

        // Runs on DbExecutor and does not touch uploadState.
        DbExecutor.getInstance().execute(new sendRunnable());
    }

}
