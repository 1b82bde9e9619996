/*
 * A FrameLayout that stacks a full-size text view over a full-size image view and clips all of its
 * drawing to a rounded rectangle with four separate corner radii. It implements IView by
 * forwarding the engine's measure and layout calls to the standard View methods, so the engine can
 * drive it like any other view. The other setters pass straight to the image or text child. The
 * radius fields are read inside draw, so a new radius shows the next time draw runs.
 */
package com.vivo.mobilead.unified.base.view;

import strings.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

public class RoundedTextImageView extends FrameLayout implements IView {

    /**
     * Added before the text view, so the text draws on top of the image.
     */
    private NativeImageImp imageView;
    private TextView textView;
    /**
     * Pixel values; zero on all four corners turns clipping off in draw.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;
    /**
     * Reused on every draw, so no new path or rect is allocated per frame.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    public RoundedTextImageView(Context context) {
        super(context);
        imageView = new NativeImageImp(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
        // FIT_XY stretches the image to fill the view, ignoring aspect ratio, until setScaleType
        // changes it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(context);
        // Transparent so the image shows through; setTvBg can change this.
        textView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textLayoutParams.gravity = Gravity.CENTER;
        addView(textView, textLayoutParams);
        //这里必须调用，确保背景绘制
        this.setWillNotDraw(false);
    }

    /**
     * Image loading is handed to NativeImageImp.decode2Src along with the target file.
     */
    public void loadImage(byte[] src, File targetFile) {
        imageView.decode2Src(src, targetFile);
    }

    /**
     * Each IView method below maps to the View method of the same role, so measure and layout
     * follow normal FrameLayout rules.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // All four radii are zero: draw without any clip.
            if (topLeftRadius == bottomLeftRadius && topLeftRadius == topRightRadius
                    && topLeftRadius == bottomRightRadius && topLeftRadius == 0) {
                //四个圆角半径都为0,不进行剪切直接绘制
                super.draw(canvas);
            } else {
                //进行圆角处理
                clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                clipPath.reset();
                // The radii array holds an x,y pair per corner in the order top-left, top-right,
                // bottom-right, bottom-left; equal x and y make each corner circular. For a single
                // closed shape the path direction does not change the clip.
                clipPath.addRoundRect(clipRect, new float[]{
                        topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius
                }, Path.Direction.CCW);
                // The save/restore pair keeps the clip from affecting whatever the parent draws
                // after this view.
                canvas.save();
                canvas.clipPath(clipPath);
                super.draw(canvas);
                canvas.restore();
            }
        } catch (Exception e) {
            // Drawing errors are logged as warnings, not thrown; the + "" turns a null message
            // into the text "null".
            String msg = e.getMessage() + "";
            VOpenLog.w(StringDecoder.decrypt2(new byte[]{}, 165), msg);
        }
    }

    /** Rounds all four corners: the radius in the given unit (a TypedValue unit; 0 for pixels). */
    public void setRadius(int unit, float radius) {
        // The cast truncates the result. For example, unit TypedValue.COMPLEX_UNIT_DIP with radius
        // 8 at density 2.75 gives 22 px on every corner.
        int px = (int) android.util.TypedValue.applyDimension(unit, radius, getResources().getDisplayMetrics());
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = px;
    }

    /**
     * Stores raw pixels with no unit conversion and changes only this corner; the next three
     * setters do the same for theirs.
     */
    public void setBorderBottomLeftRadius(int radius) {
        this.bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        this.bottomRightRadius = radius;
    }

    public void setBorderTopLeftRadius(int radius) {
        this.topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        this.topRightRadius = radius;
    }

    /**
     * Sets the image child's bitmap, not the container's background.
     */
    public void setPicBg(Bitmap src) {
        imageView.setImageBitmap(src);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * Colours only the text child's background.
     */
    public void setTvBg(int tvBg) {
        textView.setBackgroundColor(tvBg);
    }

    /**
     * This and the text setters below affect only the text child; TextView applies an ellipsis
     * only when the line count is limited.
     */
    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        textView.setEllipsize(truncateAt);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setMaxEms(int maxems) {
        textView.setMaxEms(maxems);
    }

    /**
     * Limits the text child, not this container, which still fills its parent area.
     */
    public void setMaxHeight(int maxPixels) {
        textView.setMaxHeight(maxPixels);
    }

    public void setMaxLines(int maxlines) {
        textView.setMaxLines(maxlines);
    }

    public void setMaxWidth(int maxPixels) {
        textView.setMaxWidth(maxPixels);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    public void setPaintFlags(int paintFlags) {
        textView.setPaintFlags(paintFlags);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTypeface(Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
    }

    public void setLineSpacing(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }

}
