/*
 * Loads the image named by the XML "src" attribute, then on each draw repaints an offscreen bitmap
 * sized to the owning view. Each draw clears it, copies the owner's background over the view
 * bounds, then draws the image moved and rotated with a paint whose transfer mode comes from
 * "xfermode". inflate must succeed before draw, since it creates the image, paint and buffer.
 */
package app.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

import image.BitmapHolder;
import graphics.XfermodeParser;
import template.LayerContext;

// XML 图片图层
public class XmlImageLayer extends BaseLayer {

    public LayerView owner;
    public BitmapHolder loadedImage;
    public BitmapHolder offscreenBuffer;
    public Bitmap bitmap;
    public Paint paint;
    public String srcPath;
    /**
     * 1 when the "align" attribute is "absolute", otherwise 0.
     */
    public int alignMode;
    public Canvas canvas;

    public XmlImageLayer(LayerContext context, LayerView view) {
        super(context);
        this.owner = view;
    }

    public int getAlignMode() {
        return alignMode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onPropertySet(String propertyName, float value) {
        super.onPropertySet(propertyName, value);

        // In absolute mode the drawn position depends on the owner's translation, so every
        // property change repaints; otherwise only width or height changes do.
        if (alignMode == 1 ||
                propertyName.equals("width") ||
                propertyName.equals("height")) {
            owner.invalidate();
        }
    }

    public final boolean loadImage() {
        try {
            // A thrown exception here makes the method return false, and inflate then fails before
            // creating the paint or buffer.
            loadedImage = ImageLoader.load(srcPath, owner, 3);

            // Without an explicit size the layer takes the size of the image
            if (width.evaluate() == 0.0F || height.evaluate() == 0.0F) {
                // With width 0, height 40 and a 100x80 image, the size becomes 100x80.
                setSize(loadedImage.getWidth(), loadedImage.getHeight());
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean inflate(XmlPullParser parser, String packageName) {
        parseAttributes(parser);

        srcPath = parser.getAttributeValue(null, "src");
        String xfermode = parser.getAttributeValue(null, "xfermode");
        String alignMode = parser.getAttributeValue(null, "align");

        if (alignMode != null && alignMode.equals("absolute")) {
            this.alignMode = 1;
        } else {
            this.alignMode = 0;
        }

        if (!loadImage()) {
            return false;
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(XfermodeParser.parse(xfermode));

        // The buffer keeps the owner's view size as it is at inflate time, truncated to whole
        // pixels.
        offscreenBuffer = ImageLoader.bitmapPool.create(
                (int) owner.viewWidth.evaluate(),
                (int) owner.viewHeight.evaluate(), Bitmap.Config.ARGB_8888);

        return true;
    }

    public void draw() {
        Bitmap offscreen = offscreenBuffer.getBitmap();
        if (offscreen == null) {
            return;
        }

        // The canvas is rebuilt only when the holder returns a different bitmap.
        if (offscreen != bitmap) {
            bitmap = offscreen;
            canvas = new Canvas(bitmap);
        }

        // The buffer is reused across frames, so the previous frame is cleared first.
        bitmap.eraseColor(Color.TRANSPARENT);

        Bitmap backdrop = owner.getBackgroundBitmap();
        if (backdrop != null) {
            canvas.drawBitmap(backdrop, null, owner.viewBounds, null);
        }

        canvas.save();

        // Absolute alignment ignores the owner's translation
        if (alignMode == 1) {
            // For x 50 and an owner translation of 20, the shift is 30.
            canvas.translate(x.evaluate() - owner.getTranslationX(),
                    y.evaluate() - owner.getTranslationY());
        } else {
            canvas.translate(x.evaluate(), y.evaluate());
        }

        canvas.rotate(rotation.evaluate(),
                pivotX.evaluate(), pivotY.evaluate());
        Bitmap image = loadedImage.getBitmap();
        if (image != null) {
            canvas.drawBitmap(image, null, drawRect, paint);
        }

        canvas.restore();
    }
}
