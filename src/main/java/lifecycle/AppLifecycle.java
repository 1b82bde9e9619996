package lifecycle;

import android.app.Application;
import android.content.Context;

import callbacks.CompletionListener;

/** Start-up hooks of a module registered through a service registry. */
public interface AppLifecycle {
    void onCreate(Application application);

    void onAttach(Context context);

    void initAsync(CompletionListener listener);
}
