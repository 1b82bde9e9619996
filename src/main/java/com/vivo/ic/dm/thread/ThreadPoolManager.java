/*
 * A singleton that offers two ways to run work: an elastic thread pool through execute, and named
 * serial threads through the post methods. Each name maps to a PriorityHandlerThread with an
 * IdleQuitHandler, created on first use. After ten idle seconds the handler calls quitHandler,
 * which drops the entry and quits the looper, so the next post under that name starts a new
 * thread. The postMessage variants replace pending messages that have the same what on that
 * handler.
 */
package com.vivo.ic.dm.thread;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Handler;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;

    /**
     * Names pool threads with a prefix plus a counter that starts at 1, and PriorityThread applies
     * the shared priority flag as each thread starts.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, StringDecoderB.decode(new byte[]{}, 188) + threadCount.getAndIncrement());
        }

    };

    private static ThreadPoolManager instance;

    private static final String TAG = StringDecoder.decode(new byte[]{}, 136);

    private final ExecutorService executor;
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();

    private ThreadPoolManager() {
        SynchronousQueue<Runnable> workQueue = new SynchronousQueue<>();
        // With a SynchronousQueue no task waits in a queue: each one goes to an idle thread or to
        // a new thread, and the thread count has no upper limit.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, THREAD_FACTORY);
        // Lets even the four core threads end after ten idle seconds, so an unused pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }

        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Synchronized with quitHandler so that a name cannot be looked up while its entry is being
     * removed.
     */
    private synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            VLog.d(StringDecoderB.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 150) + name);
            PriorityHandlerThread thread = new PriorityHandlerThread(name);
            thread.start();
            handler = new IdleQuitHandler(name, thread.getLooper());
            handlers.put(name, (IdleQuitHandler) handler);
        }

        return handler;
    }

    /**
     * 停止处理当前消息的 Handler
     */
    public synchronized void quitHandler(String name) {
        VLog.d(StringDecoderB.decode(new byte[]{}, 18), StringDecoderB.decode(new byte[]{}, 14) + name);

        // Removing the entry before quitting means a later getHandler for this name builds a fresh
        // thread instead of returning the stopped one.
        Handler handler = handlers.remove(name);
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    /**
     * 同步执行. Handler 名称和线程名称都使用 <code>name</code>.
     */
    public void post4(Runnable r, String name) {
        Handler handler = getHandler(name);
        handler.post(r);
    }

    /**
     * 同步执行. Handler 名称和线程名称都使用 <code>name</code>.
     */
    public void postDelayed4(Runnable r, String name, long delayed) {
        Handler handler = getHandler(name);
        handler.postDelayed(r, delayed);
    }

    /**
     * 根据 what 替换旧消息，然后执行. Handler 名称和线程名称都使用 <code>name</code>.
     */
    public void postMessage(Runnable r, String name, int what) {
        Handler handler = getHandler(name);
        // Only messages with this what on this named handler are dropped, and handlers under other
        // names are untouched.
        handler.removeMessages(what);
        Message message = Message.obtain(handler, r);
        message.what = what;
        message.sendToTarget();
    }

    /**
     * 根据 what 替换旧消息，然后延迟执行. Handler 名称和线程名称都使用 <code>name</code>.
     */
    public void postMessageDelayed(Runnable r, String name, int what, long delayMillis) {
        Handler handler = getHandler(name);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, r);
        message.what = what;
        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * 异步执行. 使用线程池，不对应 Handler.
     */
    public void execute(Runnable r) {
        executor.execute(r);
    }
}
