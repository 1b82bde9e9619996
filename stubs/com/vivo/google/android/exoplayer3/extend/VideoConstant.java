// Stand-in for the ad SDK's repackaged video player library (com.vivo.google.android.exoplayer3), which can't be had: player kinds.
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {
    public enum PlayerType {
        ANDROID,
        EXO
    }
}
