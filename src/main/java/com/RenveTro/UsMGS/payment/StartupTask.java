/*
 * Runnable that ignores its PayManager argument and calls AppHelper to kill all tasks and
 * processes from AppContextHolder's top activity.
 */
package com.RenveTro.UsMGS.payment;

import com.branefen.core.payment.PayManager;

import com.RenveTro.UsMGS.UsMGS.util.AppHelper;

import startup2.AppContextHolder;

public class StartupTask implements Runnable {

    public StartupTask(PayManager ignored) {
    }

    @Override
    public void run() {
        AppHelper.killAllTasksAndProcesses(AppContextHolder.getInstance().getTopActivity());
    }
}
