/*
 * Stores TaskInfo records in a SQLite table through one shared instance. init must run first: it
 * builds the DatabaseHelper and a background HandlerThread. insert, update and delete post their
 * work to that thread's Handler, so these writes run one at a time, in the order they were posted,
 * and the caller never sees their result. queryAll runs on the calling thread and returns its rows
 * directly. Every path borrows the database through acquireDatabase and hands it back through
 * releaseDatabase, which share a counter: the first user opens the connection and the last one to
 * release closes it.
 */
package com.vivo.mobilead.database;

import strings.ByteTextDecoder;
import strings.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdDatabaseManager {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile AdDatabaseManager sInstance;
    private SQLiteDatabase mSQLiteDatabase ;
    private DatabaseHelper mDbHelper;
    /**
     * Counts acquireDatabase calls not yet matched by releaseDatabase. mSQLiteDatabase is open
     * only while this is above zero.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    /**
     * Stays null until init runs. The write methods check it and drop their work silently when it
     * is null.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    public static AdDatabaseManager getInstance() {
        if (sInstance == null) {
            synchronized (AdDatabaseManager.class) {
                // Checked a second time under the lock, so two threads that both saw null still
                // create only one instance.
                if (sInstance == null) {
                    sInstance = new AdDatabaseManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized  void  init(Context context){
        // Keeps the application context rather than the caller's, so the helper does not hold a
        // shorter-lived context.
        mDbHelper = new DatabaseHelper(context.getApplicationContext());
        mHandlerThread = new HandlerThread(ByteTextDecoder.decode(new byte[]{}, 57));
        mHandlerThread.start();
        // getLooper is called after start, so the looper exists. Everything posted here runs in
        // order on that one thread.
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * 加载数据库
     */
    private synchronized SQLiteDatabase acquireDatabase(){
        // Before init this returns null without touching the counter. The matching releaseDatabase
        // also returns early on a null helper, so the count stays balanced, and callers fail on
        // the null database inside their own try blocks.
        if (mDbHelper == null){
            Logger.debug(ByteTextDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 11));
            return null;
        }

        // Only the user that takes the count from 0 to 1 opens the database. A second user, taking
        // it from 1 to 2, reuses the same open connection.
        if (mOpenCounter.incrementAndGet() == 1){
            mSQLiteDatabase = mDbHelper.getWritableDatabase();
        }

        return mSQLiteDatabase;
    }

    /**
     * 释放数据库对象
     */
    private synchronized void releaseDatabase(){
        if (mDbHelper == null){
            Logger.debug(StringDecoder.decode(new byte[]{}, 110), ByteTextDecoder.decode(new byte[]{}, 160));
            return;
        }

        // This is reached when getWritableDatabase threw in acquireDatabase after the counter was
        // already raised. Decrementing here brings the count back to 0, so the next acquire tries
        // to open the database again.
        if (mSQLiteDatabase == null){
            Logger.debug(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 24));
            mOpenCounter.decrementAndGet();
            return;
        }

        try {
            // Going from 2 to 1 leaves the connection open. Going from 1 to 0 closes it and clears
            // the field, so the next acquire opens a fresh writable database.
            if (mOpenCounter.decrementAndGet() == 0) {
                mSQLiteDatabase.close();
                mSQLiteDatabase = null;
            }
        }catch (Exception e){

        }
    }

    /**
     * 插入数据
     */
    public void insert(final TaskInfo taskInfo){
        if (mHandler == null){
            return;
        }

        // The runnable runs later on the handler thread. Exceptions are caught inside it and only
        // logged.
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String timestamp = ByteTextDecoder.decode(new byte[]{}, 127) + System.currentTimeMillis();
                Logger.debug(ByteTextDecoder.decode(new byte[]{}, 62), timestamp);
                // The null check runs on the handler thread, so a null task is still posted and is
                // then ignored.
                if (taskInfo == null){
                    return;
                }

                try {
                    String tag = ByteTextDecoder.decode(new byte[]{}, 230);
                    Logger.debug(tag,StringDecoder.decode(new byte[]{}, 26) + taskInfo.getUrl() + StringDecoder.decode(new byte[]{}, 211) + taskInfo.getTag() + StringDecoder.decode(new byte[]{}, 2) + taskInfo.getRegion());
                    // The acquire call sits inside the try, so the finally block pairs it with a
                    // release even when the insert throws.
                    SQLiteDatabase sqLiteDatabase = acquireDatabase();
                    long id = sqLiteDatabase.insert(ByteTextDecoder.decode(new byte[]{}, 191), null, toContentValues(taskInfo));
                    // The row id returned by SQLiteDatabase.insert is stored in the task's expire
                    // time field. This id is -1 when the insert fails. delete and update later
                    // append getExpireTime() to their where clause.
                    taskInfo.setExpireTime(id);
                    Logger.debug(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 13) + System.currentTimeMillis());
                } catch (Exception e){
                    Logger.error(ByteTextDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 167) + e);
                } finally {
                    // Releasing in finally keeps the open counter balanced on both the success
                    // path and the failure path.
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * 删除数据库中某一项数据
     */
    public void delete(final TaskInfo taskInfo){
        if (mHandler == null){
            return;
        }

        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (taskInfo == null){
                    return;
                }
                try {
                    Logger.info(ByteTextDecoder.decode(new byte[]{}, 136), ByteTextDecoder.decode(new byte[]{}, 102) + taskInfo.getUrl() + ByteTextDecoder.decode(new byte[]{}, 36) + taskInfo.getTag() + StringDecoder.decode(new byte[]{}, 69) + taskInfo.getExpireTime() + ByteTextDecoder.decode(new byte[]{}, 147) + taskInfo.getPriority());
                    SQLiteDatabase sqLiteDatabase = acquireDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put(StringDecoder.decode(new byte[]{}, 3), 2);
                    // The value is appended directly to the where string, with no selection
                    // arguments. The return value is the number of rows removed, and only whether
                    // it is positive gets logged.
                    int affectedColumn = sqLiteDatabase.delete(ByteTextDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 121) + taskInfo.getExpireTime(), null);
                    Logger.info(ByteTextDecoder.decode(new byte[]{}, 146), ByteTextDecoder.decode(new byte[]{}, 164) + taskInfo.getExpireTime() + StringDecoder.decode(new byte[]{}, 62) + (affectedColumn > 0));
                } catch (Exception e){
                    Logger.error(ByteTextDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 248) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * 更新数据库中某一项数据
     */
    public void update(final TaskInfo taskInfo){
        if (mHandler == null){
            return;
        }

        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (taskInfo == null){
                    return;
                }
                try {
                    Logger.info(ByteTextDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 202) + taskInfo.getUrl() + StringDecoder.decode(new byte[]{}, 202) + taskInfo.getTag() + StringDecoder.decode(new byte[]{}, 58) + taskInfo.getExpireTime() + StringDecoder.decode(new byte[]{}, 1) + taskInfo.getPriority());
                    SQLiteDatabase sqLiteDatabase = acquireDatabase();
                    ContentValues cv = new ContentValues();
                    // Only this one column is written. All other columns of the matching rows keep
                    // their stored values.
                    cv.put(StringDecoder.decode(new byte[]{}, 227), taskInfo.getPriority());
                    // Rows are matched the same way as in delete: getExpireTime() is appended to a
                    // fixed where prefix.
                    int affectedColumn = sqLiteDatabase.update(ByteTextDecoder.decode(new byte[]{}, 230), cv, StringDecoder.decode(new byte[]{}, 3) + taskInfo.getExpireTime(), null);
                    Logger.info(ByteTextDecoder.decode(new byte[]{}, 221), ByteTextDecoder.decode(new byte[]{}, 237) + taskInfo.getExpireTime() + ByteTextDecoder.decode(new byte[]{}, 74) + (affectedColumn > 0));
                }catch (Exception e){
                    Logger.error(StringDecoder.decode(new byte[]{}, 68), ByteTextDecoder.decode(new byte[]{}, 123) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * 查询,返回数据库中符合条件的任务
     */
    public List<TaskInfo> queryAll(){
        // The list is always returned. It is empty when no rows match or when the query fails
        // before the first row is read.
        List<TaskInfo> mList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The inner catch handles every Exception, such as a null database before init or a
            // missing column in getColumnIndexOrThrow, and keeps whatever rows were already added.
            // The outer catch only ever sees Errors.
            try {
                SQLiteDatabase sqLiteDatabase = acquireDatabase();
                cursor = queryCursor(sqLiteDatabase);//查询、遍历数据库
                if (cursor != null) {

                    while (cursor.moveToNext()) {

                        int priority = cursor.getInt(cursor.getColumnIndexOrThrow(ByteTextDecoder.decode(new byte[]{}, 232)));
                        // Stored priorities are shifted up by one, and negative values are first
                        // replaced by 5. For example, -1 becomes 5 and then 6, while 3 becomes 4.
                        if (priority < 0) {
                            priority = 5;
                        }
                        priority++;

                        long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 254)));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(ByteTextDecoder.decode(new byte[]{}, 23)));
                        String tag = cursor.getString(cursor.getColumnIndexOrThrow(ByteTextDecoder.decode(new byte[]{}, 170)));
                        long expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 251)));
                        int type = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 10)));
                        String source = cursor.getString(cursor.getColumnIndexOrThrow(ByteTextDecoder.decode(new byte[]{}, 23)));
                        String token = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 192)));
                        String region = cursor.getString(cursor.getColumnIndexOrThrow(ByteTextDecoder.decode(new byte[]{}, 18)));
                        int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(ByteTextDecoder.decode(new byte[]{}, 31)));
                        int state = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 183)));

                        // The constructor takes url, tag, timestamp, type, priority and expireTime
                        // in that order. The remaining fields are set afterwards through setters.
                        TaskInfo taskInfo = new TaskInfo(url, tag, timestamp, type, priority, expireTime);
                        taskInfo.setSource(source);
                        taskInfo.setToken(token);
                        taskInfo.setRegion(region);
                        taskInfo.setRetryCount(retryCount);
                        taskInfo.setState(state);
                        mList.add(taskInfo);
                    }
                } else {
                    Logger.error(ByteTextDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 10));
                }
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 224), e);
            }
        } catch (Throwable t) {
            // 发生未捕获的错误时同样关闭游标并释放数据库
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 23), e);
                }
            }
            releaseDatabase();
            // The Error is rethrown after the cursor is closed and the database released, so the
            // caller still receives it without leaking an open count.
            throw t;
        }
        // The cursor is closed before the release, so the connection is not closed while a cursor
        // on it is still open.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger.error(ByteTextDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 4), e);
            }
        }
        releaseDatabase();
        Logger.info(StringDecoder.decode(new byte[]{}, 232), ByteTextDecoder.decode(new byte[]{}, 239) + mList.size());
        return mList;
    }


    /**
     * Builds the column map that insert writes as one row. Each TaskInfo getter value is put under
     * its own key.
     */
    private ContentValues toContentValues(TaskInfo info) {

        ContentValues cv = new ContentValues();
        String url = info.getUrl();
        cv.put(StringDecoder.decode(new byte[]{}, 163), url);
        Integer type = info.getType();
        cv.put(ByteTextDecoder.decode(new byte[]{}, 73), type);
        Long timestamp = info.getTimestamp();
        cv.put(StringDecoder.decode(new byte[]{}, 189), timestamp);
        Integer priority = info.getPriority();
        cv.put(StringDecoder.decode(new byte[]{}, 145), priority);
        String tag = info.getTag();
        cv.put(StringDecoder.decode(new byte[]{}, 45), tag);
        String source = info.getSource();
        cv.put(ByteTextDecoder.decode(new byte[]{}, 79), source);
        String token = info.getToken();
        cv.put(StringDecoder.decode(new byte[]{}, 45), token);
        Integer retryCount = info.getRetryCount();
        cv.put(ByteTextDecoder.decode(new byte[]{}, 199), retryCount);
        Integer state = info.getState();
        cv.put(ByteTextDecoder.decode(new byte[]{}, 240), state);
        // A null or empty region leaves its key out of the map entirely. For example, with region
        // "" the inserted row gets no region value from this map.
        if (!TextUtils.isEmpty(info.getRegion())) {
            String region = info.getRegion();
            cv.put(ByteTextDecoder.decode(new byte[]{}, 201), region);
        }
        return cv;
    }

    /**
     * 数据库游标对象
     */
    private Cursor queryCursor(SQLiteDatabase sd){
        // The selection is built from three fixed pieces and passes no arguments. The null column
        // list returns every column, and the null orderBy leaves the row order up to SQLite.
        StringBuffer sb = new StringBuffer();
        sb.append(ByteTextDecoder.decode(new byte[]{}, 143)).append(StringDecoder.decode(new byte[]{}, 35)).append(StringDecoder.decode(new byte[]{}, 144));
        return sd.query(StringDecoder.decode(new byte[]{}, 83), null, sb.toString(), null, null, null, null);
    }


}
