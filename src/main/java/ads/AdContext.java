package ads;

import android.content.Context;

import callbacks.Resumable;

/**
 * A host ad SDK as com.game.sdk.SdkManager drives it: init with a key, load the ad of a slot, log.
 */
public interface AdContext {
    void initSdk(Context context, String key);

    void loadAd(int slotId, Resumable callback);

    void logMessage(boolean enabled, String message);
}
