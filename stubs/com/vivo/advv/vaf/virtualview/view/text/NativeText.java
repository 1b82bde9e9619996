// Stand-in for the VirtualView renderer (com.vivo.advv), which can't be had: a text view drawn by an Android TextView.
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends NativeViewBase {
    protected final TextView mNative;
    protected String mText;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.forViewConstruction());
        __mNative = mNative;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        mNative.setText(text);
    }

    /** Text whose lines all get the given height. */
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        public void setContent(CharSequence content, final float lineHeight) {
            clear();
            clearSpans();
            append(content);
            setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeightV,
                                         android.graphics.Paint.FontMetricsInt fm) {
                    int height = fm.descent - fm.ascent;
                    int extra = Math.round(lineHeight) - height;
                    fm.descent += extra;
                    fm.bottom = fm.descent;
                }
            }, 0, length(), SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
