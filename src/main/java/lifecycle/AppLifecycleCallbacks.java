package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** Application and activity hooks that a module registers through a service registry. */
public interface AppLifecycleCallbacks {
    void onAttachBaseContext(Application application, Context base);

    void onPreInit();

    void onInit(Context context);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
