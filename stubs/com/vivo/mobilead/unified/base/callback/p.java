// Stand-in for the vivo ad network SDK: an internal reward-video interaction listener (obfuscated name
// in the SDK build the app was made against); d() ends the reward video.
package com.vivo.mobilead.unified.base.callback;

public interface p {
    void d();
}
