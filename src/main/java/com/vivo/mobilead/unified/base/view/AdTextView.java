/*
 * A text node backed by a RoundedTextImageView, which draws text over a solid color or a loaded
 * background image. Template parsing feeds string, int, float and RP attributes into fields, and
 * hands expression values to the ViewCache. onParseValueFinished then scales these fields and
 * applies them to the native view in one pass. bindAdModel later chooses one of four stored texts
 * by the ad's interaction type, sets a color or image background, and renders the text through
 * setRealText.
 */
package com.vivo.mobilead.unified.base.view;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.load.callback.ImageLoadCallback;

import java.io.File;

public class AdTextView extends NativeViewBase {
    private RoundedTextImageView nativeText;
    private String bgImageUrl;
    private int bgColorAttrValue;
    private int textFlags;
    private int maxLines;
    /**
     * -1 means no ellipsis. Any other value is an index into TextUtils.TruncateAt.values().
     */
    private int ellipsizeIndex = -1;
    private int textColor = 0xff000000;
    private String realText;
    private boolean htmlEnabled = false;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0f;
    /**
     * NaN marks the line height as unset. setRealText builds a line-height span only when this
     * holds a number.
     */
    private float lineHeight = Float.NaN;
    /**
     * Integer.MAX_VALUE means no limit was given. Values are stored in px after dp or rp
     * conversion and are scaled again in onParseValueFinished.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    /**
     * -1 means unset. Once set, it takes precedence, and maxWidth and maxHeight are then not
     * applied.
     */
    private int maxEms = -1;
    private String primaryText;
    private String secondaryText;
    private String fallbackTitle;
    private String defaultText;

    private int radius;
    /**
     * Created lazily on the first text with a line height, then reused for later texts.
     */
    protected NativeText.VVLineHeightSpannableStringBuilder lineHeightText;
    /**
     * An index into ImageBase.IMAGE_SCALE_TYPE, applied to the native view during
     * onParseValueFinished.
     */
    public int scaleType = 1;

    /**
     * Ids resolved from the StringLoader in the constructor. setAttribute compares incoming keys
     * against them, alongside the fixed numeric keys.
     */
    private int bgImageAttrId;
    private int bgUrlElAttrId;
    private int bgColorAttrId;
    private int bgAlphaAttrId;
    private int primaryTextAttrId;
    private int secondaryTextAttrId;
    private int fallbackTitleAttrId;
    private int defaultTextAttrId;

    public AdTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeText = new RoundedTextImageView(context.forViewConstruction());
        this.__mNative = nativeText;
        StringLoader stringLoader = context.getStringLoader();
        this.bgImageAttrId = stringLoader.getStringId(StringDecoder.decrypt2(new byte[]{}, 204), false);
        this.bgUrlElAttrId = stringLoader.getStringId(StringDecoder.decrypt2(new byte[]{}, 182), false);
        this.bgColorAttrId = stringLoader.getStringId(StringDecoderB.decrypt2(new byte[]{}, 185), false);
        this.bgAlphaAttrId = stringLoader.getStringId(StringDecoderB.decrypt2(new byte[]{}, 19), false);
        this.primaryTextAttrId = stringLoader.getStringId(StringDecoder.decrypt2(new byte[]{}, 176), false);
        this.secondaryTextAttrId = stringLoader.getStringId(StringDecoder.decrypt2(new byte[]{}, 191), false);
        this.fallbackTitleAttrId = stringLoader.getStringId(StringDecoderB.decrypt2(new byte[]{}, 225), false);
        this.defaultTextAttrId = stringLoader.getStringId(StringDecoderB.decrypt2(new byte[]{}, 38), false);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        // RTL gravity is resolved before the gravity translation below, so the mirrored alignment
        // is what reaches the native view.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                // maxWidth is already in px and is multiplied by mScaleFactor here. For example,
                // 100 px with a factor of 1.5 becomes 150.
                nativeText.setMaxWidth((int) (mScaleFactor * maxWidth));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (mScaleFactor * maxHeight));
            }
        }

        // Each corner radius is scaled and truncated to int. For example, a top-left radius of 5
        // with a factor of 1.5 becomes 7.
        nativeText.setRadius(0, radius * mScaleFactor);
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));

        nativeText.setTextColor(textColor);
        // Bits of textFlags map to paint flags: 1 is fake bold, 8 is strike-through and 4 is
        // underline; bit 2 is handled below. For example, flags 5 give anti-alias, fake bold and
        // underline.
        int paintFlags = Paint.ANTI_ALIAS_FLAG;
        if ((textFlags & 1) != 0) {
            paintFlags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((textFlags & 8) != 0) {
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }

        if ((textFlags & 4) != 0) {
            paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeText.setPaintFlags(paintFlags);

        // Bit 2 switches the typeface to bold italic.
        if ((textFlags & 2) != 0) {
            nativeText.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
        }
        // A value of 0 or less leaves the line count untouched.
        if (maxLines > 0) {
            nativeText.setLines(maxLines);
        }

        // An out-of-range index is ignored. Otherwise the constant at that position in declaration
        // order is used.
        if (ellipsizeIndex >= 0 && ellipsizeIndex < TextUtils.TruncateAt.values().length) {
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }
        // Horizontal bits are checked in the order 1, 2, 4, and vertical bits in the order 8, 16,
        // 32. The first set bit in each group wins. So mGravity 9 becomes LEFT|TOP, and 6 becomes
        // RIGHT alone.
        int gravity = 0;
        if ((mGravity & 1) != 0) {
            gravity |= android.view.Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            gravity |= android.view.Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            gravity |= android.view.Gravity.CENTER_HORIZONTAL;
        }
        if ((mGravity & 8) != 0) {
            gravity |= android.view.Gravity.TOP;
        } else if ((mGravity & 16) != 0) {
            gravity |= android.view.Gravity.BOTTOM;
        } else if ((mGravity & 32) != 0) {
            gravity |= android.view.Gravity.CENTER_VERTICAL;
        }
        nativeText.setGravity(gravity);
        // The extra spacing is passed first and the multiplier second, matching the Android
        // TextView parameter order.
        nativeText.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        // Null or empty text is replaced with an empty string, so setRealText receives a non-null
        // value.
        if (!TextUtils.isEmpty(realText)) {
            setRealText(realText);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return true;
        }
        // Expression values, as judged by Utils.isEL, go to the ViewCache with a type code.
        // Literal text is kept in realText.
        if (3556653 == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, 3556653, value, 2);
            } else {
                this.realText = value;
            }
            ret = true;
        } else if (-675792745 == key) {
            ret = true;
        } else if (-1003668786 == key) {
            // These keys are always cached with a type code, whether or not the value is an
            // expression. The typed overloads below also accept the same keys.
            mViewCache.put(this, -1003668786, value, 1);
            ret = true;
        } else if (-1063571914 == key) {
            mViewCache.put(this, -1063571914, value, 3);
            ret = true;
        } else if (-1048634236 == key) {
            mViewCache.put(this, -1048634236, value, 8);
            ret = true;
        } else if (-515807685 == key) {
            mViewCache.put(this, -515807685, value, 1);
            ret = true;
        } else if (bgImageAttrId == key) {
            // Expression URLs go to the ViewCache, and a literal URL becomes the background image
            // used by bindAdModel.
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.bgImageUrl = value;
            }
            ret = true;
        } else if (bgUrlElAttrId == key) {
            // Only an expression value is recorded here. A literal value is accepted but not
            // stored.
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            }
            ret = true;
        } else if (bgColorAttrId == key) {
            // Both color and alpha strings are always passed to the ViewCache with a type code.
            mViewCache.put(this, key, value, 3);
            ret = true;
        } else if (bgAlphaAttrId == key) {
            mViewCache.put(this, key, value, 3);
            ret = true;
        } else if (primaryTextAttrId == key) {
            // The four candidate texts for bindAdModel all follow the same rule: expressions are
            // cached, and literals are stored in their own field.
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.primaryText = value;
            }
            ret = true;
        } else if (secondaryTextAttrId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.secondaryText = value;
            }
            ret = true;
        } else if (fallbackTitleAttrId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.fallbackTitle = value;
            }
            ret = true;
        } else if (defaultTextAttrId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.defaultText = value;
            }
            ret = true;
        }
        return ret;
    }

    /**
     * dp sizes are converted to px here through Utils.dp2px. Key 390232059 goes straight to the
     * native view, and the other keys are stored until onParseValueFinished.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return true;
        }
        if (-1003668786 == (key)) {
            radius = Utils.dp2px(value);
            ret = true;
        } else if (-1063571914 == (key)) {
            this.textColor = value;
            ret = true;
        } else if (-1048634236 == (key)) {
            this.textFlags = value;
            ret = true;
        } else if (102977279 == key) {
            this.maxLines = value;
            ret = true;
        } else if (1554823821 == key) {
            this.ellipsizeIndex = value;
            ret = true;
        }  else if (506010071 == (key)) {
            // Any positive value turns HTML parsing on, and 0 or a negative value turns it off.
            this.htmlEnabled = value > 0;
            ret = true;
        } else if (-667362093 == (key)) {
            // The int is widened to float, so 2 becomes a multiplier of 2.0.
            this.lineSpacingMultiplier = value;
            ret = true;
        } else if (-1118334530 == (key)) {
            lineSpacingExtra = value;
            ret = true;
        } else if (390232059 == (key)) {
            nativeText.setMaxLines(value);
            ret = true;
        } else if (-515807685 == (key)) {
            lineHeight = Utils.dp2px(value);
            ret = true;
        } else if (400381634 == (key)) {
            maxWidth = Utils.dp2px(value);
            ret = true;
        } else if (-906066005 == (key)) {
            maxHeight = Utils.dp2px(value);
            ret = true;
        } else if (-1081163577 == (key)) {
            maxEms = value;
            ret = true;
        } else if (-1877911644 == (key)) {
            this.scaleType = value;
            ret = true;
        } else if (bgColorAttrId == key) {
            // This value is read by bindAdModel, where 0 counts as no color.
            this.bgColorAttrValue = value;
            ret = true;
        } else if (bgAlphaAttrId == key) {
            ret = true;
        }
        return ret;
    }

    /**
     * The float forms of the same keys. The radius is rounded before dp conversion, so 2.6 is
     * treated as 3 dp.
     */
    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return true;
        }
        if (-1003668786 == (key)) {
            radius = Utils.dp2px(Math.round(value));
            ret = true;
        } else if (-667362093 == (key)) {
            this.lineSpacingMultiplier = value;
            ret = true;
        } else if (-1118334530 == (key)) {
            this.lineSpacingExtra = value;
            ret = true;
        } else if (-515807685 == (key)) {
            this.lineHeight = Utils.dp2px(value);
            ret = true;
        } else if (506010071 == (key)) {
            this.htmlEnabled = value > 0;
            ret = true;
        }
        return ret;
    }

    /**
     * RP values are converted with rp2px instead of dp2px. Otherwise they fill the same fields as
     * the dp overloads.
     */
    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (ret) {
            return true;
        }
        if (-515807685 == (key)) {
            lineHeight = rp2px(value);
            ret = true;
        } else if (-1003668786 == key) {
            radius = rp2px(value);
            ret = true;
        } else if (400381634 == (key)) {
            maxWidth = rp2px(value);
            ret = true;
        } else if (-906066005 == (key)) {
            maxHeight = rp2px(value);
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (ret) {
            return true;
        }
        if (-515807685 == (key)) {
            lineHeight = rp2px(value);
            ret = true;
        } else if (-1003668786 == key) {
            radius = rp2px(value);
            ret = true;
        }
        return ret;

    }

    /**
     * HTML is parsed first, so its spans survive inside the line-height builder. With a numeric
     * lineHeight, the content is wrapped using lineHeight times mScaleFactor. For example, 20 px
     * at a factor of 1.5 gives 30.
     */
    public void setRealText(String text) {
        CharSequence content = text;
        if (htmlEnabled) {
            content = Html.fromHtml(text);
        }
        if (!Float.isNaN(lineHeight)) {
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            lineHeightText.setContent(content, lineHeight * mScaleFactor);
            nativeText.setText(lineHeightText);
        } else {
            nativeText.setText(content);
        }
    }

    public static class TextViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdTextView(context, viewCache);
        }
    }

    /**
     * Returns without changes if the ad item, the framework context or the Android context is
     * null.
     */
    public void bindAdModel(AdItem2 adItem2) {
        if (adItem2 == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        Context androidContext = mContext.forViewConstruction();
        if (androidContext == null) {
            return;
        }

        String text = "";
        // Download shows primaryText, open shows secondaryText, and other shows defaultText.
        // Detail shows the ad detail's title when the detail is valid and the title is non-empty;
        // otherwise it shows fallbackTitle. Any other interaction type leaves the text empty.
        int interactionType = AdInfoUtils.getInteractionType(androidContext, adItem2);
        if (interactionType == AdInfoUtils.INTERACTION_DOWNLOAD) {
            text = primaryText;
        } else if (interactionType == AdInfoUtils.INTERACTION_OPEN) {
            text = secondaryText;
        } else if (interactionType == AdInfoUtils.INTERACTION_DETAIL) {
            AdDetail detail = adItem2.getAdDetail();
            if (AdInfoUtils.isDetailValid(detail)) {
                // The condition itself assigns the title. A null or empty title becomes an empty
                // string, which the check below then replaces with fallbackTitle.
                if (detail != null && TextUtils.isEmpty(text = detail.getTitle())) {
                    text = "";
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                text = fallbackTitle;
            }
        } else if (interactionType == AdInfoUtils.INTERACTION_OTHER) {
            text = defaultText;
        }

        // A candidate that was never set (null) becomes an empty string. Keeping the chosen text
        // in realText also lets a later onParseValueFinished show it again.
        this.realText = text == null ? "" : text;

        // 设置背景图，如果bgImageUrl为空，则设置bgColorAttrValue的颜色值
        String bgImage = bgImageUrl;
        int bgColor = bgColorAttrValue;
        // Zero, which is also the default when no color attribute arrived, is replaced by a color
        // parsed from a decoded string.
        if (bgColor == 0) {
            bgColor = ColorUtil.parseColor(StringDecoder.decrypt2(new byte[]{}, 115));
        }

        // Without an image URL, the solid color is applied at once. Otherwise the color is held
        // back and used only if loading fails.
        if (com.vivo.advv.TextUtils.isEmpty(bgImage)) {
            nativeText.setTvBg(bgColor);
        } else {
            int fallbackBgColor = bgColor;
            // The callbacks may run after this method returns. On success, the color background is
            // cleared to 0 before the bitmap, or the raw bytes and file, are drawn. On failure,
            // the held color is applied.
            ImageLoader.getInstance().load(bgImage, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    super.onBitmapLoaded(url, bitmap);
                    nativeText.setTvBg(0);
                    nativeText.setPicBg(bitmap);
                }

                @Override
                public void onDataLoaded(String url, byte[] bytes, File file) {
                    super.onDataLoaded(url, bytes, file);
                    nativeText.setTvBg(0);
                    nativeText.loadImage(bytes, file);
                }

                @Override
                public void onFailed(VivoAdError error) {
                    nativeText.setTvBg(fallbackBgColor);
                }

            });
        }
        // The text is set right away, without waiting for the background image to load.
        setRealText(realText);
    }

}
