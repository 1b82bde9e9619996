/*
 * A Handler that shuts its own looper down after ten seconds with no work. Every outgoing message
 * passes through sendMessageAtTime, which records the latest scheduled time and drops any pending
 * quit. After each dispatch, checkIdle re-arms the quit once that latest time has passed. The quit
 * message asks ThreadPoolManager to forget this named thread and quit it.
 */
package com.vivo.ic.dm.thread;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

class IdleQuitHandler extends Handler {
    private static final boolean enabled = true;
    private static final int IDLE_TIMEOUT_MS = 10 * 1000;

    private static final int MSG_QUIT = -27;

    private static final String tag = null;

    private final String threadName;

    /**
     * Uptime of the furthest-scheduled non-quit message, or -1 until the first send.
     */
    private long lastMessageTime = -1;

    private boolean quitting = false;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        log(StringDecoderB.decode(new byte[]{}, 239));
    }

    private void checkIdle() {
        if (quitting)
            return;

        // For example, messages due at 5000 and 20000 set the last time to 20000. After the 5000
        // message runs, elapsed is -15000, so no quit is armed; once the 20000 message has run, a
        // quit is set for 30000.
        long elapsed = SystemClock.uptimeMillis() - lastMessageTime;

        log(StringDecoder.decode(new byte[]{}, 151) + elapsed + StringDecoderB.decode(new byte[]{}, 186));

        if (elapsed >= 0) {
            removeMessages(MSG_QUIT);
            sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (!enabled) {
            super.dispatchMessage(msg);
            return;
        }
        log(StringDecoder.decode(new byte[]{}, 57) + msg.what);
        super.dispatchMessage(msg);
        checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!enabled) {
            super.handleMessage(msg);
            return;
        }
        log(StringDecoder.decode(new byte[]{}, 171) + msg.what);
        if (msg.what == MSG_QUIT) {
            ThreadPoolManager.getInstance().quitHandler(threadName);
            removeMessages(MSG_QUIT);
            // Set after the quit so that the checkIdle following this dispatch does not arm
            // another quit.
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (!enabled)
            return super.sendMessageAtTime(msg, uptimeMillis);

        // 阻止缩短最后一条消息的生命周期
        log(StringDecoderB.decode(new byte[]{}, 125) + msg.what);
        // The quit message is left out so that scheduling it does not push back the idle deadline.
        if (msg.what != MSG_QUIT) {
            if (lastMessageTime < uptimeMillis) {
                lastMessageTime = uptimeMillis;

                removeMessages(MSG_QUIT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String s) {
        s = threadName + StringDecoderB.decode(new byte[]{}, 158) + s;
        VLog.d(StringDecoderB.decode(new byte[]{}, 41), s);
    }
}
