/*
 * Reads integer settings, turns some of them into on/off flags, and shuts the app down. A setting
 * comes from the ExtraConfig held by SdkAgent or, when that is null, from ExtraConfig.parse
 * applied to the text of a node in an XML file under the app's private files directory. Each flag
 * method passes a key to hasConfigValue, which treats any value above 0 as on and a missing, empty
 * or non-numeric value as off, since getConfigInt returns -1 for those. exitApp runs the caller's
 * callback first and then hands the activity to the teardown.
 */
package com.RenveTro.UsMGS.UsMGS.util;

import app.support.Logger;

import app.strings2.StringDecoder;

import app.strings2.StringDecoderB;

import config2.ExtraConfig;

import app.callback.ExitCallback;

import android.app.Activity;
import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import app.startup2.SdkAgent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppHelper {
    private static final String configKey = null;

    //获取单独的配置
    public static int getConfigInt(String code) {
        // Returns -1 for every failure: no config from either source, an empty value, or text that
        // Integer.parseInt rejects; "3" gives 3, while "" and "abc" give -1.
        ExtraConfig config=  SdkAgent.getInstance().getExtraConfig();
        if (config==null){
            // The file-parsed config lives only for this call, so each call made while SdkAgent
            // has no config reads and parses the file again.
            String configXml = readXmlValue(StringDecoder.decrypt2(new byte[]{},195));
            if (!TextUtils.isEmpty(configXml) && configXml.length()>0) {
            config=  ExtraConfig.parse(configXml);
            }
        }
        if (config!=null) {
            String value = config.getString(code, "");
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{},91),StringDecoderB.decrypt(new byte[]{},173)+code+StringDecoderB.decrypt(new byte[]{},92)+value);
            if (TextUtils.isEmpty(value)) {
                return -1;
            } else {
                try {
                    return Integer.parseInt(value);
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }



    public static boolean isCheckEnabled() {
        boolean checkEnabled = hasConfigValue(StringDecoderB.decrypt(new byte[]{},140));
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{},200),StringDecoder.decrypt2(new byte[]{},197)+checkEnabled);
        return checkEnabled;
    }

    /**
     * A null activity or a null active network gives false; otherwise the result is the active
     * network's isAvailable.
     */
    public static boolean isNetworkAvailable(Activity context) {
        if (context==null){
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoderB.decrypt(new byte[]{},40));

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isAvailable();
        }

        return false;
    }


    public static boolean isProxyEnabled() {
        boolean proxyEnabled = hasConfigValue(StringDecoder.decrypt2(new byte[]{},54));
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{},6),StringDecoder.decrypt2(new byte[]{},163)+proxyEnabled);
        return proxyEnabled;
    }

    public static void exitApp(Activity activity, ExitCallback callback) {
        if (callback != null) {
            callback.onExit();
        }
        killAllTasksAndProcesses(activity);
    }
    public static boolean isDebugEnabled() {
        boolean debugEnabled = hasConfigValue(StringDecoder.decrypt2(new byte[]{},75));
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{},124),StringDecoderB.decrypt(new byte[]{},34)+debugEnabled);
        return debugEnabled;
    }
    public static boolean isTestModeEnabled() {
        boolean testModeEnabled = hasConfigValue(StringDecoderB.decrypt(new byte[]{},90));
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{},150),StringDecoderB.decrypt(new byte[]{},48)+testModeEnabled);
        return testModeEnabled;
    }

    /**
     * Returns the text of the first element with the given tag anywhere under the root; a missing
     * file, a parse error or an absent tag all give null.
     */
    private static String readXmlValue(String nodeName) {
        // 获取应用的私有文件目录
        String filePath = SdkAgent.getInstance().currentContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoderB.decrypt(new byte[]{},118);
        File xmlFile = new File(filePath);

        // 创建 DOM 解析器
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        try {
            // 打开文件输入流
            FileInputStream fis = new FileInputStream(xmlFile);

            // 解析 XML 文件
            Document doc = factory.newDocumentBuilder().parse(fis);
            Element root = doc.getDocumentElement();

            // 查找指定节点
            NodeList nodeList = root.getElementsByTagName(nodeName);
            if (nodeList.getLength() > 0) {
                Node node = nodeList.item(0);
                return node.getTextContent();
            }
        } catch (Exception e) {
            ;
        }

        return null;
    }




    /**
     * An interruption prints the stack trace and returns early instead of propagating.
     */
    public static void sleepQuietly(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down in a fixed order: finish and remove every task from getAppTasks, kill every
     * listed process except the current one, finish the activity if it is not already finishing,
     * and kill the current process last, since no step after that can be relied on to run.
     */
    public static void killAllTasksAndProcesses(Activity activity) {
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(StringDecoder.decrypt2(new byte[]{},18));
        List<ActivityManager.AppTask> recentTasks = mActivityManager.getAppTasks();
        if (recentTasks != null) {
            for (ActivityManager.AppTask appTask : recentTasks) {
                Logger.logNotice(StringDecoderB.decrypt(new byte[]{},85),StringDecoderB.decrypt(new byte[]{},80)+appTask.getTaskInfo());
                appTask.finishAndRemoveTask();
            }
        }

        List<ActivityManager.RunningAppProcessInfo> procInfos = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{},64),StringDecoderB.decrypt(new byte[]{},47)+appProcess.processName);
            // The current pid is skipped so this loop can complete before the own process is ended
            // below.
            if (appProcess.pid != android.os.Process.myPid()) {
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{},56),StringDecoder.decrypt2(new byte[]{},29)+appProcess.processName);
                android.os.Process.killProcess(appProcess.pid);
            }
        }

        if (!activity.isFinishing()) {
            activity.finish();

        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    // 通用的判断配置是否存在的方法
    private static boolean hasConfigValue(String key) {
        // A stored 0 counts as off just like a missing value, because only results above 0 pass.
        return getConfigInt(key) > 0;
    }
}
