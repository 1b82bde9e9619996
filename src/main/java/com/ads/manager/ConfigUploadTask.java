/*
 * A task that posts an empty text body to the URL it was given at construction. It then records a
 * tracking event and saves the response body in shared preferences under decoded keys.
 */
package com.ads.manager;

import app.support.SharedPrefs;

import strings.StringDecoder;

import tasks.BaseTask;

import app.http.HttpHelper;
import app.http.HttpResult;

import app.startup2.EventTracker;

public class ConfigUploadTask extends BaseTask {
    public final String targetUrl;

    public ConfigUploadTask(ConfigManager manager, String url) {
        this.targetUrl = url;
    }

    @Override
    public void run() {
        HttpResult result = new HttpHelper().postText(targetUrl, "");
        EventTracker.trackName(StringDecoder.decrypt2(new byte[]{}, 26));
        String body = result.getBody();
        SharedPrefs.putString2(StringDecoder.decrypt2(new byte[]{}, 130), StringDecoder.decrypt2(new byte[]{}, 52), body);
    }
}
