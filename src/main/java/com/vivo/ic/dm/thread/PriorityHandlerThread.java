/*
 * A HandlerThread whose Android priority comes from the shared PriorityThread.highPriority flag
 * when no priority is given: THREAD_PRIORITY_BACKGROUND if the flag is set,
 * THREAD_PRIORITY_DEFAULT otherwise.
 */
package com.vivo.ic.dm.thread;

import app.strings2.StringDecoderB;

import android.os.HandlerThread;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {
    private static final String tag = null;

    private static boolean shouldRaisePriority(String name) {
        boolean raise = PriorityThread.highPriority;
        VLog.d(StringDecoderB.decode(new byte[]{}, 226), StringDecoderB.decode(new byte[]{}, 207) + raise
                + StringDecoderB.decode(new byte[]{}, 144) + name);
        return raise;
    }

    public PriorityHandlerThread(String name) {
        // The flag is read once here, so later changes affect only threads built afterwards.
        super(name, shouldRaisePriority(name) ? android.os.Process.THREAD_PRIORITY_BACKGROUND
                : android.os.Process.THREAD_PRIORITY_DEFAULT);
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }

}
