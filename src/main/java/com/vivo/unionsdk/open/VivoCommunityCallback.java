package com.vivo.unionsdk.open;

/** Result of the community request. */
public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String result, String extra);
}
