/*
 * Runs on the UI thread once a login has succeeded: it opens a web page through LoginManager in
 * the activity held by the login task, then sends a report for that same activity.
 */
package com.vivo.unionsdk.client;

import app.strings2.StringDecoderB;

import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.utils.SafetyTask;

class LoginSuccessTask extends SafetyTask {
        final UnionSdkImpl.LoginTask.LoginWorker worker;

        LoginSuccessTask(UnionSdkImpl.LoginTask.LoginWorker worker) {
            this.worker = worker;
        }

        @Override
        public void doTask() {
            // LoginTask posts this task only after checking that worker.loginTask.activity is not
            // null.
            LoginManager.getInstance().openWebPage(worker.loginTask.activity, StringDecoderB.decode(new byte[]{}, 31), 0);
            ReportUtils.reportWithParams(worker.loginTask.activity, StringDecoderB.decode(new byte[]{}, 123), new String[]{});
        }
    }
