/*
 * Relays every application and activity lifecycle hook it receives to the AnalyticsManager
 * singleton, one call per hook, with no logic of its own. The manager therefore sees these events
 * in exactly the order the caller invokes these callbacks.
 */
package analytics;

import lifecycle.AppLifecycleCallbacks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AnalyticsLifecycleImpl implements AppLifecycleCallbacks {

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onPreInit() {
        // Only fetches the singleton, so the manager exists before onInit and the later hooks
        // reach it.
        AnalyticsManager.getInstance();
    }

    @Override
    public void onInit(Context context) {
        // The context argument is not passed on; module loading during init uses the Application
        // stored earlier by onAttachBaseContext.
        AnalyticsManager.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }

}
