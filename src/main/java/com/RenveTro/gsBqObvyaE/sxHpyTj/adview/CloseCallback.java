/*
 * Callback interface with a single no-argument onClose hook.
 */
package com.RenveTro.gsBqObvyaE.sxHpyTj.adview;

public interface CloseCallback {
    void onClose();
}
