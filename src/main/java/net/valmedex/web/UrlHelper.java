/*
 * Upgrades http URLs to https when their host is in a configured set, and reports each attempt as
 * an event. checkAndUpgradeUrl returns empty and non-http URLs unchanged. It then loads the host
 * set once from the app config, using double-checked locking on the volatile field. Finally it
 * asks UrlUtils.isHostAllowed and either returns the URL as is, reporting 0, or swaps the scheme,
 * reporting 1.
 */
package net.valmedex.web;

import appcontext.AppContext;

import app.util.Logger;
import app.util.UrlUtils;

import android.text.TextUtils;

import java.util.HashSet;

import event.EventDispatcher;
import event.EventPayload;

public class UrlHelper {

    /**
     * 允许升级为https协议的host集合
     */
    public static volatile HashSet<String> httpsHosts;

    public static final String HTTPS_HOSTS_KEY = "ad_https_hosts";


    public static String upgradeUrl(String url, int adType) {
        return checkAndUpgradeUrl(url, adType);
    }

    // 初始化httpsHosts
    public static void initHttpsHosts() {
        // This fast path takes no lock; because the field is volatile, a set published by another
        // thread is visible here.
        if (httpsHosts != null) {
           return;
        }

        synchronized (UrlHelper.class ) {
           // The check is repeated under the class lock so that only one thread builds and
           // publishes the set.
           if (httpsHosts == null) {
               try {
                   // hosts listed, comma-separated, in the app's meta-data
                   HashSet<String> hosts = new HashSet<>();
                   String listed = AppContext.getInstance().getConfig().getString(HTTPS_HOSTS_KEY);
                   if (!TextUtils.isEmpty(listed)) {
                       // Entries are trimmed and lowercased, and blank ones are skipped. For
                       // example, " A.com, ,b.com" yields {a.com, b.com}.
                       for (String host : listed.split(",")) {
                           if (!TextUtils.isEmpty(host.trim())) {
                               hosts.add(host.trim().toLowerCase());
                           }
                       }
                   }
                   httpsHosts = hosts;
               } catch (Exception e) {
                   Logger.log(e.getMessage());
                   return;
               }
           }
        }

    }


    /**
     * 替换http为https
     * @param url legacyurl
     * @param useHttps 是否使用https协议
     * @return 替换协议后的url
     */
    public static String replaceScheme(String url, boolean useHttps) {
         if (useHttps) {
             // 插入s字母
             return "https://" + url.substring(7);
         } else {
             // 删除s字母
             return "http://" + url.substring(8);
         }
    }

    /**
     * http 转https工具
     * @param url legacyurl
     * @param adType 广告类型
     * @return 转化后的url
     */
    public static String checkAndUpgradeUrl(String url, int adType) {

           // 判断url是否http协议
           // 如果是https 直接返回
            if (TextUtils.isEmpty(url) || !url.startsWith("http://")) {
                return url;
            }

            // 缓存host列表
            initHttpsHosts();

            // 记录url自动转化成https协议
            EventPayload payload = new EventPayload().put("url", url);

            // 判断url域名是否在httpsHosts中
            if (!UrlUtils.isHostAllowed(url, httpsHosts)) {
                // 未转换成功
                EventDispatcher.report(9720000, null, adType, 0, payload);
                return url;
            } else {
                // 转化成功
                EventDispatcher.report(9720000, null, adType, 1, payload);
                return replaceScheme(url, true);
            }

    }
}
