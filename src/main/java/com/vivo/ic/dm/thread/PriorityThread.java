/*
 * A Thread subclass that, while the shared highPriority flag is set, switches itself to
 * THREAD_PRIORITY_BACKGROUND as it starts and before it runs its target; the constructors only
 * forward to Thread.
 */
package com.vivo.ic.dm.thread;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {

    /**
     * Public and unsynchronized, and also read by PriorityHandlerThread when it chooses a
     * priority.
     */
    public static boolean highPriority = false;
    private static final String tag = StringDecoderB.decode(new byte[]{}, 203);

    public PriorityThread(){

    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name,
                          long stackSize) {
        super(group, target, name, stackSize);
    }

    @Override
    public void run() {
        if (highPriority) {
            try {
                // This is called inside run, so it changes the new thread itself and not the
                // thread that called start.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                // A failure is only logged, and the target still runs at its inherited priority.
                VLog.i(StringDecoderB.decode(new byte[]{}, 125),
                        StringDecoder.decode(new byte[]{}, 150) + e.getMessage());
            }
        }
        super.run();
    }
}
