/*
 * Static layout helpers for virtual-view ads that keep no state. They parse a bracketed four-value
 * string into a Margin, convert rp values through the context's ViewManager, and read one field
 * from a view's JSON action parameter. They also give each ad type a width and height and derive a
 * scale factor from it. parseRect uses toPx for one unit suffix, and calcScale takes its minimum
 * width from getSizeForType.
 */
package com.vivo.mobilead.unified.base.layout;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.Margin;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.RenveTro.UsMGS.UsMGS.util.ScreenUtils;

import org.json.JSONObject;

public final class VafLayoutUtils {

    public static Margin parseRect(VafContext context, String value) {
        if (value != null) {
            value = value.trim();
            // The value must begin and end with the decoded markers; the substring below drops
            // exactly one character at each end.
            if (value.startsWith(StringDecoder.decrypt2(new byte[]{}, 237))
                    && value.endsWith(StringDecoder.decrypt2(new byte[]{}, 171))) {
                String inner = value.substring(1, value.length() - 1);
                // After splitting on the decoded separator, exactly four parts are needed, in the
                // order left, top, right, bottom.
                String[] parts = inner.split(StringDecoderB.decode(new byte[]{}, 114));
                if (parts.length == 4) {
                    float[] rect = new float[parts.length];
                    int i;
                    for (i = 0; i < parts.length; i++) {
                        try {
                            // One decoded suffix keeps the number as is, the other goes through
                            // toPx, and a bare number is treated as dp via Utils.dp2px; both
                            // suffix branches strip two characters.
                            if (parts[i].endsWith(StringDecoderB.decode(new byte[]{}, 110))) {
                                rect[i] = Float.parseFloat(parts[i].substring(0, parts[i].length() - 2));
                            } else if (parts[i].endsWith(StringDecoderB.decode(new byte[]{}, 117))) {
                                rect[i] = VafLayoutUtils.toPx(context, Float.parseFloat(parts[i].substring(0, parts[i].length() - 2)));
                            } else {
                                rect[i] = Utils.dp2px(Float.parseFloat(parts[i]));
                            }
                        } catch (Exception e) {
                            // Stopping here leaves i below four, so the check below returns null
                            // instead of a half-filled Margin.
                            break;
                        }
                    }
                    if (i == parts.length) {
                        Margin margin = new Margin();
                        margin.setLeft(rect[0]);
                        margin.setTop(rect[1]);
                        margin.setRight(rect[2]);
                        margin.setBottom(rect[3]);
                        return margin;
                    }
                } else {
                    VVLog.e(StringDecoder.decrypt2(new byte[]{}, 160), StringDecoder.decrypt2(new byte[]{}, 88) + parts.length);
                }
            } else {
                VVLog.e(StringDecoderB.decode(new byte[]{}, 243), StringDecoderB.decode(new byte[]{}, 207));
            }
        }
        // Reached for null input, wrong markers, a part count other than four, or any unparseable
        // part.
        return null;
    }

    public static  int toPx(VafContext context, double rp) {
        // Without a context or ViewManager, the rp value is only truncated to int and not scaled.
        if (context == null) {
            return (int) rp;
        }
        ViewManager viewManager = context.getViewManager();
        if (viewManager != null) {
            return viewManager.rp2px(rp);
        } else {
            return (int) rp;
        }
    }

    public static String getActionParamValue(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParam = viewBase.getActionParam();
        // Checks emptiness with both the platform TextUtils and the advv TextUtils before any JSON
        // parsing.
        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        // Invalid JSON is swallowed, so the caller gets an empty string just as for a missing
        // view.
        try {
            JSONObject json = new JSONObject(actionParam);
            return JsonParserUtil.getString(StringDecoder.decrypt2(new byte[]{}, 229), json);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 根据类型获取尺寸
     *
     * @param type 类型
     */
    public static int[] getSizeForType(int type) {
        // Index 0 is width and index 1 is height. Types 3 and 4 give 240x100, types 5 and 6 and
        // any unknown type give 240x210, and type 7 alone is narrower at 131x292.
        int[] scaledSize = new int[2];
        switch (type) {
            case 1:
                scaledSize[0] = 240;
                scaledSize[1] = 173;
                break;
            case 2:
                scaledSize[0] = 240;
                scaledSize[1] = 125;
                break;
            case 3:
                scaledSize[0] = 240;
                scaledSize[1] = 100;
                break;
            case 4:
                scaledSize[0] = 240;
                scaledSize[1] = 100;
                break;
            case 5:
                scaledSize[0] = 240;
                scaledSize[1] = 210;
                break;
            case 6:
                scaledSize[0] = 240;
                scaledSize[1] = 210;
                break;
            case 7:
                scaledSize[0] = 131;
                scaledSize[1] = 292;
                break;
            default:
                scaledSize[0] = 240;
                scaledSize[1] = 210;
        }
        return scaledSize;
    }


    /**
     * 根据类型和原始宽来计算缩放
     *
     * @param type 类型
     */
    public static float calcScale(AdParams adParams, Context context,
                                  int type) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        // Screen width in dp; zero is rejected so the division at the end cannot divide by zero.
        int deviceWidth = DensityUtils.px2dip(context, ScreenUtils.getScreenWidth(context));
        if (deviceWidth == 0) {
            return 1.0f;
        }

        int minWidth = getSizeForType(type)[0];
        int calcWidth;
        // -1 selects a 360 dp default width.
        if (adParams.getNativeExpressWidth() == -1) {
            calcWidth = 360;
        } else {
            calcWidth = adParams.getNativeExpressWidth();
        }

        // Capping at the screen comes first, so on a screen narrower than the type's minimum the
        // result is 1.0. For example, with a 393 dp screen: a default width gives 360/393 ≈ 0.916,
        // and type 7 with width 100 is raised to 131, giving 131/393 ≈ 0.333.
        if (calcWidth > deviceWidth) {
            calcWidth = deviceWidth;
        } else if (calcWidth < minWidth) {
            calcWidth = minWidth;
        }

        return (float) calcWidth / (float) deviceWidth;
    }

}
