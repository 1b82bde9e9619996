// Stand-in for the VirtualView renderer (com.vivo.advv), which can't be had: mirrors the renderer's gravity bits (1 left, 2 right) for right-to-left layouts.
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        if ((gravity & 1) != 0) {
            return (gravity & ~1) | 2;
        }
        if ((gravity & 2) != 0) {
            return (gravity & ~2) | 1;
        }
        return gravity;
    }
}
