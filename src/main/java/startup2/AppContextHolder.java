package startup2;

import android.app.Activity;
import android.content.Context;

import app.startup2.SdkAgent;

import com.device.info.DeviceInfo;

/** The app's context and top activity (from SdkAgent) and whether the device is in mainland China. */
public class AppContextHolder {

    private static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        return SdkAgent.getInstance().getTopActivity();
    }

    public Context currentContext() {
        return SdkAgent.getInstance().currentContext();
    }

    public boolean isChinaRegion() {
        return "CN".equalsIgnoreCase(DeviceInfo.getCountryCode());
    }
}
