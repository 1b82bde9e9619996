/*
 * A TextView that chooses its text size at draw time. onMeasure stores the measured width minus a
 * margin, and onDraw shrinks the current size in proportion when the summed glyph widths exceed
 * that width, then clamps it between the minimum and maximum sizes. These values come from dp
 * defaults or XML attributes read in initAttributes, and the setters can change them later. onDraw
 * depends on onMeasure having run first.
 */
package ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.attrs.AttrIds;
import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import app.support.Logger;

/**
 * 自动调整大小的TextView
 * 类注释：文字大小会根据文字宽度和可用宽度自动调整，并限制在最小与最大文字尺寸之间
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    // 最小文字尺寸
    private float minTextSize = 4f;
    /**
     * Every constructor replaces these initializers through initAttributes, so the effective
     * default is 14dp converted to pixels.
     */
    private float maxTextSize = 10f;
    // 边距
    private float margin = 6f;
    // 可用宽度（测量宽度减去边距）
    private int availableWidth;

    /**
     * Each constructor in the chain calls initAttributes, so this one runs it three times; each
     * run recomputes the same values from scratch.
     */
    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        initAttributes(context, attributeSet);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAttributes(context, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        minTextSize = ViewUtils.dpToPx(context, 8);
        maxTextSize = ViewUtils.dpToPx(context, 14);
        margin = ViewUtils.dpToPx(context, 6);
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrIds.attrSet31);
            minTextSize = typedArray.getDimension(AttrIds.flagTwo, minTextSize);
            maxTextSize = typedArray.getDimension(AttrIds.flagOne, maxTextSize);
            margin = typedArray.getDimension(AttrIds.flagZero, margin);
            typedArray.recycle();
        }
    }

    /**
     * Each character width is rounded up before summing, so widths 3.2, 4.0 and 2.1 give 4 + 4 + 3
     * = 11; null or empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String text) {
        int textWidth = 0;
        if (text != null && text.length() > 0) {
            int textWidthLength = text.length();
            float[] textWidths = new float[textWidthLength];
            paint.getTextWidths(text, textWidths);
            for (int i = 0; i < textWidthLength; i++) {
                textWidth += (int) Math.ceil(textWidths[i]);
            }
        }
        return textWidth;
    }

    public float getmMargin() {
        return this.margin;
    }

    public float getmMaxTextSize() {
        return this.maxTextSize;
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float textLength = measureTextWidth(getPaint(), getText().toString());
        if (textLength > availableWidth) {
            // Scales by the ratio of space to text: size 40px, text 400px and space 300px give 300
            // / (400 / 40) = 30px; a width of 0 or less yields at most 0, which the minimum clamp
            // then raises.
            textSize = availableWidth / (textLength / textSize);
        }
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        // This clamp also applies when the text already fits.
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 162), StringDecoderB.decrypt(new byte[]{}, 117) + textSize);
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 107), StringDecoder.decrypt2(new byte[]{}, 224) + maxTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The result is truncated to int; a spec size smaller than the margin makes it negative.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public void setmMaxTextSize(float f) {
        this.maxTextSize = f;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
