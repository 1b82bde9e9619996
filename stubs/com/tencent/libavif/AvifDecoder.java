// Stand-in for the libavif Android binding (com.tencent.libavif, native code, not on Maven Central):
// the members ImageDecoder calls, decoding with Android's BitmapFactory (which reads AVIF from API 31).
package com.tencent.libavif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AvifDecoder {
    private final byte[] data;
    private Bitmap frame;
    private String diag = "";

    private AvifDecoder(byte[] data) {
        this.data = data;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data);
    }

    /** 0 when the next (only) image was decoded, else an error code (see getDiag). */
    public int nextImage() {
        frame = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (frame == null) {
            diag = "cannot decode image data";
            return 1;
        }
        return 0;
    }

    public String getDiag() {
        return diag;
    }

    public int getWidth() {
        return frame == null ? 0 : frame.getWidth();
    }

    public int getHeight() {
        return frame == null ? 0 : frame.getHeight();
    }

    public AvifImage getScaledImage(int width, int height) {
        if (frame == null) {
            return new AvifImage(null);
        }
        return new AvifImage(Bitmap.createScaledBitmap(frame, Math.max(1, width), Math.max(1, height), true));
    }

    public void reset() {
        frame = null;
    }

    public void destroy() {
        frame = null;
        diag = "";
    }
}
