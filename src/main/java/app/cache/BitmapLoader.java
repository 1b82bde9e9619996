/*
 * Downloads images with OkHttp, shrinks large ones, keeps the encoded result as a file in a
 * private app directory and hands bitmaps to ImageCallback listeners through MainHandler.
 * loadImage first asks isCached, which needs both a pathCache entry and a file that still decodes,
 * and then reads the file back through a DiskLoadTask on the ThreadPool. Otherwise the callbacks
 * map gathers every caller asking for the same original URL behind one network call. notifySuccess
 * or notifyFailure later drains that group and removes the key, so the next request starts afresh.
 * Only saveToDisk puts entries into pathCache, so a URL counts as cached only after its bytes were
 * written.
 */
package app.cache;

import app.support.HashUtils;
import app.support.Logger;
import app.support.MainHandler;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.SingletonBase;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.tasks.ThreadPool;

public class BitmapLoader extends SingletonBase {
    public OkHttpClient client = new OkHttpClient();
    public float ratio = 0f;
    public int thumbSize = 128;
    public int mediumSize = 256;
    public int largeSize = 512;
    public int xlargeSize = 1024;
    public int xxlargeSize = 2048;

    /**
     * Maps an original URL to the absolute path of its saved file; LruCache drops the least
     * recently used entry beyond 500, and the file itself stays on disk.
     */
    public LruCache<String, String> pathCache = new LruCache<>(500);
    /**
     * Listeners waiting on a download, keyed by the original URL rather than the encoded request
     * URL; while a key is present, a request for it is in flight and new callers join its set.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<BitmapLoader.ImageCallback>> callbacks = new ConcurrentHashMap<>();
    public LruCache<String, Bitmap> bitmapCache = new LruCache<>(500);
    /**
     * Returns SingletonBase.getInstance for this class, cast to BitmapLoader.
     */
    public static BitmapLoader obtain() {
        return (BitmapLoader)SingletonBase.getInstance(BitmapLoader.class);
    }

    @Deprecated
    public BitmapLoader() {
    }

    /**
     * Static accessor that DiskLoadTask uses to read a loader's path index.
     */
    public static LruCache<String, String> getPathCache(BitmapLoader loader) {
        return loader.pathCache;
    }

    /**
     * Decodes the whole array at full size (sample size 1) and returns null when BitmapFactory
     * cannot decode it; a failure to close the stream is only printed.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream inputStream = new ByteArrayInputStream(bytes);
        Bitmap bitmap = new SoftReference<>(BitmapFactory.decodeStream(inputStream, null, options)).get();
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Rounds the raw factor from computeSampleSize: up to the next power of two while it is at
     * most 8 (3 gives 4, 5 gives 8, 1 or less gives 1), and above 8 up to a multiple of 8 (9 gives
     * 16, 17 gives 24).
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            for(roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) {
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }
    public static String formatBytes(long admSize) {
        return formatSize(admSize);
    }
    /**
     * Needs outWidth and outHeight from an earlier inJustDecodeBounds pass, and -1 switches a
     * limit off. lowerBound is the smallest factor that brings width times height under
     * maxNumOfPixels: 2048x1536 with 262144 pixels allowed gives sqrt(12) ≈ 3.46, rounded up to 4.
     * upperBound keeps the shorter side at least minSideLength, or is 128 when that limit is off.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double)options.outWidth;
        double h = (double)options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int)Math.ceil(Math.sqrt(w * h / (double)maxNumOfPixels));
        int upperBound = minSideLength == -1 ? '\u0080' : (int)Math.min(Math.floor(w / (double)minSideLength), Math.floor(h / (double)minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        } else {
            // Reached only when upperBound is at least lowerBound: both limits off give 1, the
            // pixel limit alone gives lowerBound, and a side limit gives upperBound.
            return maxNumOfPixels == -1 && minSideLength == -1 ? 1 : (minSideLength == -1 ? lowerBound : upperBound);
        }
    }
    /**
     * Picks the divisor by binary thresholds: below 1024 the raw count, below 1048576 the count
     * over 1024, below 1073741824 the count over 1048576, and beyond that the count over 2^30. For
     * example, 1536 becomes 1.5 before the DecimalFormat pattern and unit suffix are applied. Zero
     * returns the preset string with no formatting.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decrypt2(new byte[]{}, 235));
        String fileSizeString = StringDecoderB.decrypt2(new byte[]{}, 77);
        if (size == 0L) {
            return fileSizeString;
        } else if (size < 1024L) {
            fileSizeString = df.format((double)size) + StringDecoder.decrypt2(new byte[]{}, 210);
            return fileSizeString;
        } else if (size < 1048576L) {
            fileSizeString = df.format((double)size / 1024.0) + StringDecoder.decrypt2(new byte[]{}, 174);
            return fileSizeString;
        } else if (size < 1073741824L) {
            fileSizeString = df.format((double)size / 1048576.0) + StringDecoderB.decrypt2(new byte[]{}, 85);
            return fileSizeString;
        } else {
            fileSizeString = df.format((double)size / 1.073741824E9) + StringDecoderB.decrypt2(new byte[]{}, 189);
            return fileSizeString;
        }
    }
    /**
     * Compiles the pattern on every call and reports whether it matches anywhere in the text, not
     * necessarily the whole of it.
     */
    public boolean isUrl(String filePath) {
        Pattern pattern = Pattern.compile(StringDecoderB.decrypt2(new byte[]{}, 111));
        Matcher matcher = pattern.matcher(filePath);
        return matcher.find();
    }
    public void loadImageDefault(Context context, String url, BitmapLoader.ImageCallback callback) {
        this.loadImageWithTarget(context, url, 2, callback);
    }
    public void loadImageWithTarget(Context context, final String url, int target, final BitmapLoader.ImageCallback callback) {
        this.loadImage(context, url, callback);
    }

    /**
     * Has three outcomes: a cached file is read back on the ThreadPool, a URL already being
     * downloaded gets this callback added to its set, and anything else starts a new request.
     * Callbacks served from the cache are never stored in the callbacks map.
     */
    public void loadImage(Context context, String url, BitmapLoader.ImageCallback callback) {
        String newUrl = url;
        if (this.isCached(url)) {
            String message = StringDecoder.decrypt2(new byte[]{}, 123) + url;
            Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 240), message);
            this.loadFromDisk(url, callback);
        } else {
            BitmapLoader.ImageCallback _callback;
            if (this.callbacks.containsKey(url)) {
                String message = StringDecoder.decrypt2(new byte[]{}, 112) + url;
                Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 201), message);
                CopyOnWriteArraySet<BitmapLoader.ImageCallback> set = this.callbacks.get(url);
                _callback = callback;
                // A notify runnable can remove the key between containsKey and get, so a null set
                // is replaced with a new one.
                if (set == null) {
                    set = new CopyOnWriteArraySet<>();
                    this.callbacks.put(url, set);
                }

                set.add(_callback);
            } else {
                try {
                    String lastElement;
                    // Encode the last path segment if it needs it
                    int index = newUrl.lastIndexOf(StringDecoderB.decrypt2(new byte[]{}, 144)) + 1;
                    String query;
                    // lastIndexOf gives -1 when the separator is absent, so index is 0 and the URL
                    // is used as is. Otherwise only the text after the last separator may go
                    // through URLEncoder, with the charset named by the decoded string, and only
                    // when isUrl matches it.
                    if (index > 0) {
                        lastElement = newUrl.substring(index);
                        query = this.isUrl(lastElement) ? URLEncoder.encode(lastElement, StringDecoderB.decrypt2(new byte[]{}, 47)) : lastElement;
                        newUrl = newUrl.substring(0, index) + query;
                    }

                    Request request = new Request.Builder().get().url(newUrl).build();
                    lastElement = StringDecoderB.decrypt2(new byte[]{}, 251);
                    Logger.logNotice(lastElement, StringDecoder.decrypt2(new byte[]{}, 84) + url);
                    String lastElement1 = StringDecoder.decrypt2(new byte[]{}, 157);
                    Logger.logNotice(lastElement1, StringDecoderB.decrypt2(new byte[]{}, 48) + newUrl);
                    _callback = callback;
                    // The set is registered before enqueue, so callers arriving during the
                    // download join it instead of starting another request, and notifySuccess or
                    // notifyFailure can find the key.
                    CopyOnWriteArraySet<BitmapLoader.ImageCallback> set = new CopyOnWriteArraySet<>();
                    set.add(_callback);
                    this.callbacks.put(url, set);

                    this.client.newCall(request).enqueue(new Callback() {
                        public void onFailure(Call call, IOException e) {
                            BitmapLoader.this.notifyFailure(url, StringDecoderB.decrypt2(new byte[]{}, 140) + e.getMessage());
                        }

                        // Runs on an OkHttp worker thread, so the blocking decodes, disk write and
                        // Glide wait below stay off the caller's thread. Every exit ends in
                        // notifySuccess or notifyFailure, and any throwable is turned into a
                        // failure.
                        public void onResponse(Call call, Response response) {
                            try {
                                ResponseBody responseBody = response.body();
                                // The whole body is held in memory, and this one array serves the
                                // bounds pass, the full decode and the disk write.
                                byte[] bytes = responseBody.bytes();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // This pass only fills outWidth and outHeight for
                                // calculateSampleSize; no pixels are allocated.
                                options.inJustDecodeBounds = true;
                                ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                                BitmapFactory.decodeStream(inputStream, null, options);
                                inputStream.close();
                                int thumbLimit = 80 * 1024; // 80K

                                // How many times the (sampled) data exceeds the limit, minus one
                                int sizeFactor = bytes.length / thumbLimit - 1;
                                // Targets at most 262144 pixels: 2048x1536 gives factor 4 and
                                // decodes at 512x384, while anything up to 512x512 gives 1.
                                int sampleSize = BitmapLoader.calculateSampleSize(options, -1, 256 * 1024);
                                options.inSampleSize = sampleSize;
                                if (sampleSize > 1) {
                                    // With sampling, the byte count is divided by the square of
                                    // the factor as an estimate. For example, 500000 bytes at
                                    // factor 4 gives 31250, which is under the limit, so
                                    // sizeFactor becomes -1.
                                    sizeFactor = bytes.length / (sampleSize * sampleSize) / thumbLimit - 1;
                                }
                                String msg = StringDecoderB.decrypt2(new byte[]{}, 64);
                                Logger.logNotice(msg, StringDecoder.decrypt2(new byte[]{}, 244) + formatBytes(bytes.length));
                                if (sizeFactor > 1) {
                                    msg = StringDecoder.decrypt2(new byte[]{}, 17);
                                    Logger.logNotice(msg, StringDecoderB.decrypt2(new byte[]{}, 142) + options.inSampleSize);
                                }

                                options.inJustDecodeBounds = false;
                                Bitmap bitmap;
                                // The re-encode path runs whenever the image is sampled or the
                                // payload is at least 81920 bytes. Only small images that need no
                                // sampling are stored exactly as downloaded.
                                if (sampleSize >= 2 || sizeFactor >= 0) {
                                    inputStream = new ByteArrayInputStream(bytes);
                                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                                    inputStream.close();

                                    if (bitmap != null) {
                                        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 78), StringDecoder.decrypt2(new byte[]{}, 41));
                                        // compressBitmap stores the re-encoded bytes through
                                        // saveToDisk before listeners are told, so a later
                                        // isCached sees the file. notifySuccess then recycles this
                                        // bitmap after handing out copies.
                                        BitmapLoader.this.compressBitmap(context, 90, url, bitmap);
                                        BitmapLoader.this.notifySuccess(url, bitmap);
                                        return;
                                    }
                                } else {
                                    Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 199), StringDecoder.decrypt2(new byte[]{}, 20));
                                    // Stores the original bytes. The lines after this read the
                                    // path back from pathCache, which is set only when the write
                                    // succeeded. After a failed write the path is null, new File
                                    // throws, and the catch below sends notifyFailure.
                                    BitmapLoader.this.saveToDisk(context, url, bytes);

                                    msg = StringDecoder.decrypt2(new byte[]{}, 83);
                                    Logger.logNotice(msg, StringDecoder.decrypt2(new byte[]{}, 200) + BitmapLoader.this.pathCache.get(url));
                                    File imgFile = new File(BitmapLoader.this.pathCache.get(url));

                                    String msg2 = StringDecoderB.decrypt2(new byte[]{}, 176);
                                    Logger.logNotice(msg2, imgFile.exists() + StringDecoderB.decrypt2(new byte[]{}, 9) + BitmapLoader.this.pathCache.get(url) + StringDecoderB.decrypt2(new byte[]{}, 66) + imgFile.getTotalSpace());

                                    bitmap = BitmapFactory.decodeFile(BitmapLoader.this.pathCache.get(url));

                                    if (bitmap == null) {
                                        msg2 = StringDecoder.decrypt2(new byte[]{}, 10);
                                        Logger.logNotice(msg2, StringDecoderB.decrypt2(new byte[]{}, 229));
                                        BitmapLoader.decodeBytes(bytes);
                                    }

                                    inputStream = new ByteArrayInputStream(bytes);
                                    // The bitmap that decides success is decoded from the
                                    // in-memory bytes, not from the saved file.
                                    bitmap = BitmapFactory.decodeStream(inputStream);

                                    inputStream.close();
                                    if (bitmap != null) {
                                        BitmapLoader.this.notifySuccess(url, bitmap);
                                        return;
                                    }

                                    // Glide loads the original URL on its own. Any exception from
                                    // the wait leaves myBitmap null, so the failure below is sent.
                                    Future<Bitmap> futureTarget =
                                            Glide.with(context)
                                                    .asBitmap()
                                                    .load(url)
                                                    .submit();

                                    Bitmap myBitmap = null;
                                    // Block in a background thread
                                    try {
                                        myBitmap = futureTarget.get();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    if (myBitmap != null) {
                                        BitmapLoader.this.notifySuccess(url, myBitmap);
                                        return;
                                    }
                                }

                                BitmapLoader.this.notifyFailure(url, StringDecoderB.decrypt2(new byte[]{}, 182));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                BitmapLoader.this.notifyFailure(url, StringDecoderB.decrypt2(new byte[]{}, 201) + throwable.getMessage());
                            }

                        }
                    });
                } catch (Throwable throwable) {
                    // Errors from encoding the segment or building the request, such as a URL
                    // OkHttp cannot parse, go through notifyFailure.
                    this.notifyFailure(url, StringDecoderB.decrypt2(new byte[]{}, 0) + throwable.getMessage());
                }
            }
        }

    }
    /**
     * Decodes the whole file to answer, so a file that was deleted or no longer decodes counts as
     * not cached and the URL is downloaded again.
     */
    public final boolean isCached(String originalUrl) {
        return this.pathCache.get(originalUrl) != null && BitmapFactory.decodeFile(this.pathCache.get(originalUrl)) != null;
    }
    /**
     * The decode runs in a DiskLoadTask on the ThreadPool. Without a path, the error reaches the
     * callback at once, on the calling thread.
     */
    public final void loadFromDisk(String originalUrl, BitmapLoader.ImageCallback callback) {
        if (this.pathCache != null && this.pathCache.get(originalUrl) != null) {
            ThreadPool.getInstance().execute(new DiskLoadTask(this, originalUrl, callback));
        } else {
            callback.onError(originalUrl, StringDecoderB.decrypt2(new byte[]{}, 114));
        }

    }
    /**
     * Does nothing when no set is registered for the URL. The set is read inside the posted
     * runnable, so callbacks added before it runs are told too. Clearing the set and removing the
     * key afterwards lets the next loadImage start a fresh request.
     */
    public final void notifyFailure(final String originalUrl, final String message) {
        if (this.callbacks.containsKey(originalUrl)) {

            MainHandler.getHandler().post(new Runnable() {
                public void run() {
                    CopyOnWriteArraySet<BitmapLoader.ImageCallback> set = BitmapLoader.this.callbacks.get(originalUrl);
                    if (set != null && set.size() > 0) {
                        Iterator<BitmapLoader.ImageCallback> iterator = set.iterator();

                        while(iterator.hasNext()) {
                            BitmapLoader.ImageCallback callback = iterator.next();
                            callback.onError(originalUrl, message);
                        }

                        set.clear();
                    }

                    BitmapLoader.this.removeCallbacks(originalUrl);
                }
            });
        }
    }
    /**
     * Delivery works as in notifyFailure. A null copy, or an exception from copying or from
     * onBitmap, turns into onError for that listener alone. When the set is already empty, the
     * source is not recycled.
     */
    public final void notifySuccess(final String originalUrl, final Bitmap source) {
        if (this.callbacks.containsKey(originalUrl)) {
            MainHandler.getHandler().post(new Runnable() {
                public void run() {
                    CopyOnWriteArraySet<BitmapLoader.ImageCallback> set = BitmapLoader.this.callbacks.get(originalUrl);
                    if (set != null && set.size() > 0) {
                        Iterator<BitmapLoader.ImageCallback> iterator = set.iterator();

                        while(iterator.hasNext()) {

                            BitmapLoader.ImageCallback callback = iterator.next();

                            try {
                                // Each callback gets its own copy; the source is recycled below
                                Bitmap bitmapCopy = source.copy(source.getConfig(), true);
                                if (bitmapCopy != null) {
                                    callback.onBitmap(originalUrl, bitmapCopy);
                                } else {
                                    callback.onError(originalUrl, StringDecoder.decrypt2(new byte[]{}, 214));
                                }
                            } catch (Exception e) {
                                callback.onError(originalUrl, StringDecoderB.decrypt2(new byte[]{}, 251));
                            }
                        }

                        set.clear();
                        if (source != null && !source.isRecycled()) {
                            source.recycle();
                        }
                    }
                    BitmapLoader.this.removeCallbacks(originalUrl);
                }
            });
        }

    }
    /**
     * Called before each save. pathCache starts empty and only saveToDisk fills it, so while the
     * index is still empty a save deletes every file left in the directory. Once entries exist,
     * saves keep the files.
     */
    public final void prepareDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (this.pathCache.size() == 0) {
            // Nothing is indexed, so clear out stale files
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

    }
    public final void removeCallbacks(String originalUrl) {
        this.callbacks.remove(originalUrl);
    }
    /**
     * The directory comes from Context.getDir with mode 0 (MODE_PRIVATE), and the file name from
     * HashUtils.md5 of the original URL, so a repeated save for that URL writes the same file. The
     * pathCache entry is added only after write, flush and close succeed; an IOException is logged
     * and leaves the index unchanged.
     */
    public final void saveToDisk(Context context, String originalUrl, byte[] bytes) {
        File dir = context.getDir(StringDecoderB.decrypt2(new byte[]{}, 13), 0);
        this.prepareDir(dir);
        String message;
        try {
            File file = new File(dir.getAbsolutePath(), HashUtils.md5(originalUrl));
            Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 143), StringDecoderB.decrypt2(new byte[]{}, 27) + file.getAbsolutePath());
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 161), StringDecoder.decrypt2(new byte[]{}, 182) + formatSize(file.length()));
            outputStream.flush();
            outputStream.close();
            this.pathCache.put(originalUrl, file.getAbsolutePath());
        } catch (IOException e) {
            message = StringDecoder.decrypt2(new byte[]{}, 156) + e.getMessage();
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 184), message);
        }

    }
    /**
     * Encodes to JPEG when the bitmap has no alpha channel and to PNG otherwise, then saves the
     * bytes through saveToDisk even if the size target was not met. Returns the input bitmap, or
     * the downsampled one when the PNG path had to shrink it.
     */
    public final Bitmap compressBitmap(Context context, int quality, String originalUrl, Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            String msg;
            if (!bitmap.hasAlpha()) {
                msg = StringDecoderB.decrypt2(new byte[]{}, 183);
                Logger.logNotice(msg, StringDecoder.decrypt2(new byte[]{}, 220));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // The buffer starts empty, so the loop starts only because quality begins at 90.
                // The first pass encodes at 90, and each later pass drops 5 while the result
                // exceeds 81920 bytes. The lowest quality tried is 10, because reaching 5 ends the
                // loop. Any other starting quality skips the loop and leaves the buffer empty.
                while(outputStream.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90) {
                    outputStream.reset();
                    bitmap.compress(format, quality, outputStream);
                    quality -= 5;
                }
            } else {
                msg = StringDecoder.decrypt2(new byte[]{}, 49);
                Logger.logNotice(msg, StringDecoder.decrypt2(new byte[]{}, 85));
                // PNG is lossless and Android ignores the quality value for it, so only
                // downsampling can shrink this output.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                if (outputStream.toByteArray().length > 80 * 1024) {
                    // Too large: downsample and re-encode
                    String tag = StringDecoder.decrypt2(new byte[]{}, 64);
                    Logger.logNotice(tag, StringDecoder.decrypt2(new byte[]{}, 76) + formatSize(outputStream.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
                    BitmapFactory.decodeStream(inputStream, null, options);
                    // Aims at 65536 pixels: 1024x1024 gives sqrt(16) = 4, so it decodes at
                    // 256x256.
                    options.inSampleSize = BitmapLoader.calculateSampleSize(options, -1, 65536);
                    options.inJustDecodeBounds = false;
                    // Requests RGB_565, two bytes per pixel; BitmapFactory treats this as a
                    // preference.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    ByteArrayInputStream inputStream2 = new ByteArrayInputStream(outputStream.toByteArray());
                    bitmap = BitmapFactory.decodeStream(inputStream2, null, options);
                    outputStream.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                }
            }

            this.saveToDisk(context, originalUrl, outputStream.toByteArray());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Receives the outcome for one original URL. Calls made through notifySuccess, notifyFailure
     * or DiskLoadTask are posted through MainHandler; only loadFromDisk's missing-path error is
     * called directly.
     */
    public interface ImageCallback {
        void onError(final String url, final String errorMessage);
        void onBitmap(final String url, final Bitmap bitmap);
    }

}
