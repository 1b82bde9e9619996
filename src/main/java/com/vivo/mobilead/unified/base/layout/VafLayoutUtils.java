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

    public static Margin parseRect(VafContext context, String str) {
        if (str != null) {
            str = str.trim();
            if (str.startsWith(StringDecoder.decrypt2(new byte[]{}, 237))
                    && str.endsWith(StringDecoder.decrypt2(new byte[]{}, 171))) {
                String substr = str.substring(1, str.length() - 1);
                String[] ss = substr.split(StringDecoderB.decode(new byte[]{}, 114));
                if (ss.length == 4) {
                    float[] rect = new float[ss.length];
                    int i;
                    for (i = 0; i < ss.length; i++) {
                        try {
                            if (ss[i].endsWith(StringDecoderB.decode(new byte[]{}, 110))) {
                                rect[i] = Float.parseFloat(ss[i].substring(0, ss[i].length() - 2));
                            } else if (ss[i].endsWith(StringDecoderB.decode(new byte[]{}, 117))) {
                                rect[i] = VafLayoutUtils.toPx(context, Float.parseFloat(ss[i].substring(0, ss[i].length() - 2)));
                            } else {
                                rect[i] = Utils.dp2px(Float.parseFloat(ss[i]));
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                    if (i == ss.length) {
                        Margin margin = new Margin();
                        margin.setLeft(rect[0]);
                        margin.setTop(rect[1]);
                        margin.setRight(rect[2]);
                        margin.setBottom(rect[3]);
                        return margin;
                    }
                } else {
                    VVLog.e(StringDecoder.decrypt2(new byte[]{}, 160), StringDecoder.decrypt2(new byte[]{}, 88) + ss.length);
                }
            } else {
                VVLog.e(StringDecoderB.decode(new byte[]{}, 243), StringDecoderB.decode(new byte[]{}, 207));
            }
        }
        return null;
    }

    public static  int toPx(VafContext context, double rp) {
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
        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(actionParam);
            return JsonParserUtil.getString(StringDecoder.decrypt2(new byte[]{}, 229), jsonObject);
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
    public static float calcScale(AdParams mAdParams, Context context,
                                  int type) {
        if (mAdParams == null || context == null) {
            return 1.0f;
        }
        int deviceWidth = DensityUtils.px2dip(context, ScreenUtils.getScreenWidth(context));
        if (deviceWidth == 0) {
            return 1.0f;
        }

        int w = getSizeForType(type)[0];
        int calcWidth;
        if (mAdParams.getNativeExpressWidth() == -1) {
            calcWidth = 360;
        } else {
            calcWidth = mAdParams.getNativeExpressWidth();
        }

        if (calcWidth > deviceWidth) {
            calcWidth = deviceWidth;
        } else if (calcWidth < w) {
            calcWidth = w;
        }

        return (float) calcWidth / (float) deviceWidth;
    }

}
