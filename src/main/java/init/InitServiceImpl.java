/*
 * Bridges app lifecycle events to the singleton InitManager: attaching a context starts module
 * loading, and initAsync forwards the manager's one-time finish notification to the caller's
 * listener.
 */
package init;

import lifecycle.AppLifecycle;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import callbacks.CompletionListener;

/**
 * Client that uses the {@link InitManager}.
 */
@ServiceImpl
public class InitServiceImpl implements AppLifecycle {

    @Override
    public void onCreate(Application application) {
    }

    @Override
    public void onAttach(Context context) {

        InitManager.getInstance().init();
    }

    @Override
    public void initAsync(final CompletionListener listener) {
        // This replaces any earlier callback, and the listener is notified only if a stage
        // finishes after this call.
        InitManager.getInstance().setFinishCallback(new InitManager.FinishCallback() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }
}
