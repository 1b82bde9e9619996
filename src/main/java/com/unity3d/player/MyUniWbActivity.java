/*
 * Before normal touch handling, passes every touch event to the ad SDK singleton. Any Throwable
 * from the SDK is logged and swallowed, so it cannot stop dispatch to the super class.
 */
package com.unity3d.player;

import support.Logger;

import android.os.Bundle;
import android.view.MotionEvent;

import com.game.sdk.AdSdk;
import com.branefen.GameSdkActivity;

public class MyUniWbActivity extends GameSdkActivity {

    /**
     * Forwards the touch event to the plugin SDK; errors are only logged.
     **/
    private void genAndInvokeByPluginForDispatch(MotionEvent event) {
        try {
            AdSdk.getInstance().dispatchTouchEvent(event);
        } catch (Throwable e) {
            Logger.logInfo("primer",
                    "genAndInvokeByCheckPluginForDispatch error = " + e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        genAndInvokeByPluginForDispatch(event);
        // The return value comes only from the super call, so the SDK's handling never consumes
        // the event.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
