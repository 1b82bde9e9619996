package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * What an image load gave: a bitmap, or the bytes and file of an animated image, or an error.
 */
public class AdResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
