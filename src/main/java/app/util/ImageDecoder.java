/*
 * Turns image files into bitmaps or movies sized for an ImageView. decodeImage picks the path:
 * files forced or detected as AVIF by isAvifFile go to decodeAvif, and other files go to
 * decodeSampledFile, as do AVIF files on API level 31 and above when decodeAvif yields null. Both
 * bitmap paths call computeTargetSize to get a decode size from the view, calculateInSampleSize to
 * pick an integer reduction, and scaleBitmap when the target asks for an exact fit. decodeAvif
 * shares a ConfigGate counter that it increments on failure and resets on success, and both bitmap
 * paths report decode timing through EventDispatcher. decodeMovie and isGifFile form a separate
 * GIF path that returns an android.graphics.Movie.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import appcontext.AppContext;
import com.RenveTro.UsMGS.UsMGS.util.ScreenUtils;
import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import events.EventDispatcher;
import files.FileChecker;
import source.ImageSource;

/**
 * Decodes images from files, sized to the view that shows them.
 *
 * Plain bitmaps are decoded with BitmapFactory in two passes (bounds, then
 * sampled pixels); AVIF files go through AvifDecoder; GIF files are decoded
 * into an android.graphics.Movie.
 */
public class ImageDecoder {

    // ------------------------------------------------------------------
    // Scales a bitmap to the target size unless it already has it
    // ------------------------------------------------------------------
    public static Bitmap scaleBitmap(Bitmap src, int targetW, int targetH) {
        // A null source or a zero target dimension returns the input unchanged, so no zero scale
        // factor reaches the matrix.
        if (src == null || targetW == 0 || targetH == 0) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // Each axis gets its own factor, so the aspect ratio can change: 400x300 scaled to 200x200
        // uses factors 0.5 and about 0.667.
        if (w != targetW || targetH != h) {
            Matrix m = new Matrix();
            m.postScale(((float) targetW) / w, ((float) targetH) / h);
            // Filtering is on, so downscaled pixels are interpolated rather than picked from
            // single source pixels.
            return Bitmap.createBitmap(src, 0, 0, w, h, m, true);
        }
        return src;
    }

    // ------------------------------------------------------------------
    // Sample size: the larger rounded ratio of source to requested size
    // ------------------------------------------------------------------
    public static int calculateInSampleSize(int srcW, int srcH, int reqW, int reqH) {
        // A source that already fits inside the request on both axes is decoded at full size.
        if (srcW <= reqW && srcH <= reqH) {
            return 1;
        }
        // Ratios are rounded, not floored, so the factor can overshoot the true ratio: 1000x800
        // against 400x400 gives 2.5 and 2.0, which round to 3 and 2, and 3 is returned.
        float wRatio = (srcW * 1.0f) / reqW;
        float hRatio = (srcH * 1.0f) / reqH;
        return Math.max(Math.round(wRatio), Math.round(hRatio));
    }

    // ==================================================================
    // Decodes a file for the given view. AVIF is used when forced or when
    // the file header says AVIF; everything else goes through BitmapFactory.
    // ==================================================================
    public static Bitmap decodeImage(File file, ImageView anchor, boolean forceAvif) {
        // A true forceAvif skips the header check, so the AVIF path runs even for files whose
        // header is not AVIF.
        boolean avif = forceAvif || isAvifFile(file);
        if (avif) {
            Logger.logTag(StringDecoderB.decrypt(new byte[]{}, 79),
                    StringDecoderB.decrypt(new byte[]{}, 40));
            // decodeAvif returns null both when the ConfigGate blocks it and when decoding fails,
            // so this branch treats both cases alike.
            Bitmap avifBmp = decodeAvif(file, anchor);
            if (avifBmp != null) {
                return avifBmp;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 and later decode AVIF themselves: fall back to BitmapFactory
                return decodeSampledFile(file.getAbsolutePath(), anchor);
            }
            // Below API level 31 a failed AVIF decode is final and the caller gets null.
            return null;
        }
        // Not AVIF: decode bitmap using target size from anchor view.
        return decodeSampledFile(file.getAbsolutePath(), anchor);
    }

    // ==================================================================
    // Works out the size to decode to from the view's size and layout
    // params, falling back to the screen size.
    // ==================================================================
    public static TargetSize computeTargetSize(ImageView view, int imgW, int imgH) {
        // The measured view size is used first; layout params only fill in sides that are not yet
        // measured.
        TargetSize ts = new TargetSize();
        int targetW = 0;
        int targetH = 0;
        if (view != null) {
            targetW = view.getWidth();
            targetH = view.getHeight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (targetW <= 0 && lp.width > 0) targetW = lp.width;
                if (targetH <= 0 && lp.height > 0) targetH = lp.height;
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. When one side is fixed and the other
                // wraps, the wrapping side follows the image aspect ratio, and shrinkToFit is set
                // when the image exceeds the fixed side: a 300-wide view with wrapping height and
                // a 1200x800 image gives targetH = round(800*300/1200) = 200 and shrinkToFit true.
                if (imgW > 0 && imgH > 0) {
                    if (targetW > 0 && lp.width != -2 && lp.height == -2) {
                        TargetSize.setShrinkToFit(ts, imgW > targetW);
                        targetH = Math.round(((float) (imgH * targetW)) / imgW);
                    } else if (targetH > 0 && lp.height != -2 && lp.width == -2) {
                        TargetSize.setShrinkToFit(ts, imgH > targetH);
                        targetW = Math.round(((float) (imgW * targetH)) / imgH);
                    }
                }
            }
        }
        // Any side still unknown, from a null view, an unmeasured view or a non-positive layout
        // size, falls back to the screen dimension from ScreenUtils.
        Context ctx = AppContext.getInstance().getContext();
        if (targetW <= 0) targetW = ScreenUtils.getScreenWidth(ctx);
        if (targetH <= 0) targetH = ScreenUtils.getScreenHeight(ctx);
        TargetSize.setWidth(ts, targetW);
        TargetSize.setHeight(ts, targetH);
        return ts;
    }

    /**
     * Mutable result of computeTargetSize; the static setters return the value they store, and
     * shrinkToFit stays false unless the wrap-content branch sets it, which tells callers to keep
     * the sampled bitmap without a final exact rescale.
     */
    public static class TargetSize {
        public int width;
        public int height;
        public boolean shrinkToFit;

        public static boolean isShrinkToFit(TargetSize size) { return size.shrinkToFit; }
        public static int setHeight(TargetSize size, int h) { size.height = h; return h; }
        public static int setWidth(TargetSize size, int w) { size.width = w; return w; }
        public static int heightOf(TargetSize size) { return size.height; }
        public static int widthOf(TargetSize size) { return size.width; }
        public static boolean setShrinkToFit(TargetSize size, boolean s) { size.shrinkToFit = s; return s; }

        public final int getWidth() { return width; }
        public final int getHeight() { return height; }
    }

    // ==================================================================
    // Reads a whole file into memory
    // ==================================================================
    public static byte[] readFileBytes(File file) throws IOException {
        // The whole file is read into memory in 16 KB chunks; the input stream is closed in
        // finally even when a read throws, and the IOException then reaches the caller.
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
            // returns all bytes written.
            out.close();
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    // ==================================================================
    // Decodes a GIF file into a Movie and logs size and timing.
    // Returns null for non-GIF files and for movies without a size.
    // ==================================================================
    public static Movie decodeMovie(File f) {
        // The start time is taken before the header check, so the logged timing covers the check,
        // the read and the decode.
        long t00 = System.currentTimeMillis();
        if (!isGifFile(f)) {
            // Non-GIF: no movie
            return null;
        }
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        Movie movie = null;
        try {
            fis = new FileInputStream(f);
            bos = new ByteArrayOutputStream(1024);
            byte[] buf = new byte[1024];
            int n;
            // The loop ends at end of stream, when read returns -1.
            while ((n = fis.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            bos.flush();
            byte[] data = bos.toByteArray();
            movie = Movie.decodeByteArray(data, 0, data.length);
        } catch (Throwable t) {
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 33) + t.getMessage(), t);
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (Exception e) { Logger.error(e.getMessage(), e); }
            }
            if (bos != null) {
                try { bos.close(); } catch (Exception e) { Logger.error(e.getMessage(), e); }
            }
        }
        // A failed decode returns null before any size or timing is logged.
        if (movie == null) return movie;

        long t01 = System.currentTimeMillis();
        // The logged size is the file length in KB: a 51200-byte file logs 50.0.
        float sizeKb = (f.length()) / 1024.0f;
        int w = movie.width();
        int h = movie.height();
        String msg = String.format(StringDecoder.decrypt2(new byte[]{}, 151),
                sizeKb, w, h, movie.duration(), t01 - t00, f.getAbsoluteFile());
        Logger.logFormat(msg);
        // A movie with a zero width or height is logged and discarded, so a returned movie has
        // both dimensions nonzero.
        if (w == 0 || h == 0) {
            String warn = StringDecoderB.decrypt(new byte[]{}, 213) + w +
                    StringDecoderB.decrypt(new byte[]{}, 248) + h;
            Logger.log(warn);
            return null;
        }
        return movie;
    }

    // ==================================================================
    // AVIF decode path.
    // Steps:
    //   - only when enabled and the failure threshold is not reached
    //   - read file bytes, create AvifDecoder
    //   - compute scale via target size and calculateInSampleSize
    //   - decode the scaled image into a Bitmap; optionally scale to target
    //   - record event 9130066 (decode timing)
    // ==================================================================
    public static Bitmap decodeAvif(File file, ImageView anchor) {
        // Both ConfigGate checks run before any file I/O, so a blocked call reads nothing and
        // returns null.
        if (!ConfigGate.getInstance().isEnabled()) return null;
        if (ConfigGate.getInstance().isThresholdReached()) return null;
        String tag = StringDecoderB.decrypt(new byte[]{}, 31);
        Logger.logTag(tag, StringDecoderB.decrypt(new byte[]{}, 91));

        AvifDecoder decoder = null;
        AvifImage image = null;
        Bitmap result = null;
        long t0 = System.currentTimeMillis();
        try {
            byte[] data = readFileBytes(file);
            decoder = AvifDecoder.fromByteArray(data);
            int flags = decoder.nextImage();
            // A non-zero result from nextImage is a failure: the diagnostic is logged, the
            // ConfigGate counter goes up and null is returned, while finally still releases the
            // decoder.
            if (flags != 0) {
                Logger.logTag(StringDecoderB.decrypt(new byte[]{}, 151),
                        StringDecoder.decrypt2(new byte[]{}, 95) + decoder.getDiag());
                ConfigGate.getInstance().incrementCounter();
                return null;
            }
            int imgW = decoder.getWidth();
            int imgH = decoder.getHeight();
            // The target comes from the decoded header dimensions, so this path sizes images the
            // same way as decodeSampledFile.
            TargetSize ts = computeTargetSize(anchor, imgW, imgH);
            int sampleSize = calculateInSampleSize(
                    imgW, imgH, ts.getWidth(), ts.getHeight());
            // The clamp keeps the divisor at 1 or more. Example: a 4000x3000 image for a 1080x1920
            // target gives ratios 3.70 and 1.56, rounded to 4 and 2, so sample 4 and a 1000x750
            // decode.
            int denomW = (sampleSize < 1) ? 1 : sampleSize;
            int denomH = (sampleSize < 1) ? 1 : sampleSize;
            int scaledW = imgW / denomW;
            int scaledH = imgH / denomH;
            image = decoder.getScaledImage(scaledW, scaledH);
            result = image.getBitmap(true);
            // Only a shrinkToFit target triggers an exact rescale; otherwise the sampled size,
            // which can differ from the target, is kept.
            if (TargetSize.isShrinkToFit(ts)) {
                result = scaleBitmap(result, ts.getWidth(), ts.getHeight());
            }
            // Timing is capped at 1000 ms and sent in 10 ms units, so the value runs from 0 to
            // 100: 437 ms sends 43. The third argument 3 marks this path, while decodeSampledFile
            // sends 2.
            if (result != null && ConfigGate.getInstance().isStateThree()) {
                long t1 = System.currentTimeMillis();
                long duration = (t1 - t0 > 1000L) ? 1000L : (t1 - t0);
                EventDispatcher.dispatch(9130066, null, 3, (int) (duration / 10L), null);
            }
            Logger.logTag(StringDecoderB.decrypt(new byte[]{}, 135),
                    StringDecoderB.decrypt(new byte[]{}, 31));
            // A success resets the counter that failures increment, so the counter only counts
            // failures since the last successful decode.
            ConfigGate.getInstance().resetCounter();
        } catch (Exception e) {
            String m = StringDecoderB.decrypt(new byte[]{}, 165);
            String d = StringDecoderB.decrypt(new byte[]{}, 47);
            Logger.logTag(d, m + e);
            ConfigGate.getInstance().incrementCounter();
            result = null;
        } finally {
            // On every exit, the early return included, the decoder is reset and destroyed; image
            // stays null if decoding stopped before getScaledImage, so it is destroyed only when
            // it was created.
            if (decoder != null) {
                decoder.reset();
                decoder.destroy();
            }
            if (image != null) {
                image.destroy();
            }
        }
        return result;
    }

    // ==================================================================
    // AVIF magic check: reads the first 12 bytes and checks "ftyp" at
    // offsets 4..7 and the brand at 8..11.
    // ==================================================================
    public static boolean isAvifFile(File f) {
        // Null, missing and shorter-than-12-byte files are rejected with a log message before the
        // file is opened.
        if (f == null) {
            Logger.log(StringDecoderB.decrypt(new byte[]{}, 250));
            return false;
        }
        if (!f.exists()) {
            Logger.log(f.getAbsolutePath() + StringDecoder.decrypt2(new byte[]{}, 137));
            return false;
        }
        if (f.length() < 12) {
            Logger.log(f.getAbsolutePath() + StringDecoder.decrypt2(new byte[]{}, 148) + f.length());
            return false;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            byte[] header = new byte[12];
            int read = fis.read(header);
            // A single read may return fewer bytes than asked for; a short read is treated as not
            // AVIF and is not retried.
            if (read < 12) {
                Logger.log(f.getAbsolutePath() + StringDecoder.decrypt2(new byte[]{}, 133) + read +
                        StringDecoderB.decrypt(new byte[]{}, 79));
                return false;
            }
            // Magic check: bytes 4..7 = "ftyp", bytes 8..11 = "avif" brand
            return (header[4] == (byte)'f' && header[5] == (byte)'t' &&
                    header[6] == (byte)'y' && header[7] == (byte)'p') &&
                   ((header[8] == (byte)'a' && header[9] == (byte)'v') &&
                    header[10] == (byte)'i' && header[11] == (byte)'f');
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            return false;
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (Exception ee) { Logger.error(ee.getMessage(), ee); }
            }
        }
    }

    // Sample size for bounds already read into the options.
    public static int sampleSizeFor(BitmapFactory.Options o, int w, int h) {
        // The outWidth and outHeight fields are only filled by a prior decode, so the options must
        // have gone through a bounds pass first.
        return calculateInSampleSize(o.outWidth, o.outHeight, w, h);
    }

    // Decodes a file with BitmapFactory, sampled to the view's target size.
    public static Bitmap decodeSampledFile(String path, ImageView anchor) {
        long s = System.currentTimeMillis();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // If the file cannot be decoded, outWidth and outHeight are -1, so computeTargetSize skips
        // its aspect-ratio step and the second decode returns null.
        BitmapFactory.decodeFile(path, opts);
        int imgW = opts.outWidth, imgH = opts.outHeight;
        TargetSize ts = computeTargetSize(anchor, imgW, imgH);
        // The sample size must be set before bounds mode is turned off, because the second
        // decodeFile reads it to allocate the reduced bitmap.
        opts.inSampleSize = sampleSizeFor(opts, ts.getWidth(), ts.getHeight());
        // The second pass allocates pixels in RGB_565, set earlier, which has no alpha channel.
        opts.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeFile(path, opts);
        if (TargetSize.isShrinkToFit(ts)) {
            b = scaleBitmap(b, ts.getWidth(), ts.getHeight());
        }
        // As in decodeAvif, the time is capped at 1000 ms and sent in 10 ms units, with 2 marking
        // this path.
        if (b != null && ConfigGate.getInstance().isStateTwo()) {
            long e = System.currentTimeMillis();
            long d = (e - s > 1000L) ? 1000L : (e - s);
            EventDispatcher.dispatch(9130066, null, 2, (int)(d / 10L), null);
        }
        return b;
    }

    // Returns an image source for an existing file that passes the file check, else null.
    public static ImageSource openImageSource(File file, String uri) {
        // The file must exist and pass FileChecker.isReadable; any other case, null included,
        // returns null.
        if (file != null && file.exists() && FileChecker.isReadable(file)) {
            return ImageSource.create(file, uri);
        }
        return null;
    }

    // -------- GIF magic check from file header
    // GIF87a/GIF89a = "GIF8[7|9][a]"
    public static boolean isGifFile(File f) {
        // Null, missing and shorter-than-6-byte files are rejected with a log message before the
        // file is opened.
        if (f == null) {
            Logger.log(StringDecoderB.decrypt(new byte[]{}, 22));
            return false;
        }
        if (!f.exists()) {
            Logger.log(f.getAbsolutePath() + StringDecoder.decrypt2(new byte[]{}, 100));
            return false;
        }
        if (f.length() < 6) {
            Logger.log(f.getAbsolutePath() + StringDecoder.decrypt2(new byte[]{}, 95) + f.length());
            return false;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            byte[] header = new byte[6];
            int read = fis.read(header);
            // A short read is treated as not GIF and is not retried.
            if (read < 6) {
                Logger.log(f.getAbsolutePath() + StringDecoderB.decrypt(new byte[]{}, 189) + read +
                        StringDecoder.decrypt2(new byte[]{}, 113));
                return false;
            }
            // Only the six-byte signatures GIF87a and GIF89a match; the char literals '7' and '9'
            // compare equal to the same ASCII byte values as the casted ones.
            return (header[0] == (byte)'G') && (header[1] == (byte)'I') && (header[2] == (byte)'F') &&
                    (header[3] == (byte)'8') &&
                    (header[4] == '7' || header[4] == '9') && (header[5] == (byte)'a');
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            return false;
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (Exception ee) { Logger.error(ee.getMessage(), ee); }
            }
        }
    }
}
