/*
 * Runnable that logs a failed load for a session and key, then asks AdManager3 to run
 * loadAdDefault for the same key.
 */
package com.ads.manager;

import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

public class ReportFailureTask implements Runnable {
    public final AdManager3 host;
    public final UsageSession ad;
    public final String key;

    public ReportFailureTask(AdManager3 host, UsageSession adSource, String adKey) {
        this.host = host;
        this.ad = adSource;
        this.key = adKey;
    }

    @Override
    public void run() {
        // 输出日志
        String logMsg = StringDecoderB.decrypt2(new byte[]{}, 66) + this.ad.getCurrentKey();
        // The key is placed between two decoded fragments. The session's current key goes into the
        // first argument, and both are logged as a pair.
        String failMsg = StringDecoder.decrypt2(new byte[]{}, 123) + this.key
                + StringDecoderB.decrypt2(new byte[]{}, 19);
        Logger.logNotice(logMsg, failMsg);
        
        // 交由管理器按 key 处理
        this.host.loadAdDefault(this.key);
    }
}
