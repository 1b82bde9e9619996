/*
 * Finds a target view in the current activity's content hierarchy and reserves room beneath it for
 * a banner by adding a colored placeholder view. initialize records the banner height, checks
 * which target classes can be loaded, and posts to the main thread. There checkAdOnLayout posts
 * again on the root view and runs a depth-first scan. The first matching container, or the parent
 * of the first matching leaf, gets a bottom margin equal to the banner height and a placeholder
 * sibling in its own parent. AdSdk is asked to open an ad only when that insertion succeeds, and
 * the shared static flags keep the scan from reporting again while adInserted stays set.
 */
package com.RenveTro.UiMulRoGdxEO.banner;

import app.support.Logger;

import app.strings2.StringDecoderB;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.game.sdk.AdSdk;

import app.startup2.SdkAgent;

import app.strings2.StringDecoder;

import config2.PromoConfig;

public class BannerAdPlacer {

    /**
     * Bound to the main looper, so work posted here runs on the UI thread even when initialize is
     * called from elsewhere.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 容器类是否存在
    public static boolean containerClassPresent = false;
    // 叶子视图类是否存在
    public static boolean leafClassPresent = false;
    // 备用叶子视图类是否存在
    public static boolean altLeafClassPresent = false;
    // 防重复标记
    public static boolean adInserted = false;
    // 是否已初始化
    public static boolean initialized = false;
    // 横幅高度
    public static int bannerHeight = 0;  // dp单位

    /**
     * Computed once, when the class is first initialized.
     */
    public static final String firstDecoded = StringDecoderB.decrypt(new byte[]{}, 97);
    public static final String secondDecoded = StringDecoder.decrypt2(new byte[]{}, 143);
    public static final String thirdDecoded = StringDecoderB.decrypt(new byte[]{}, 186);
    public static final String fourthDecoded = StringDecoderB.decrypt(new byte[]{}, 48);
    public static final String fifthDecoded = StringDecoderB.decrypt(new byte[]{}, 124);

    /**
     * Width and height are in pixels. Any null, empty or unparsable configured color falls back to
     * opaque 0xFFE6E4E4.
     */
    @NonNull
    public static TextView createPlaceholder(Activity activity, int width, int height) {

        int parseColor;
        // Reads the background color from PromoConfig. The required prefix is added below when
        // missing, so a value given with or without it resolves to the same color.
        String colorConfig = PromoConfig.getInstance().getString2(StringDecoder.decrypt2(new byte[]{}, 134));
        // 检查字符串是否不为空字符串
        if (!TextUtils.isEmpty(colorConfig)) {
            // 缺少前缀时补上
            if (!colorConfig.startsWith(StringDecoder.decrypt2(new byte[]{}, 228))) {
                colorConfig = StringDecoderB.decrypt(new byte[]{}, 163) + colorConfig;
            }
            // 尝试解析颜色
            try {
                // Color.parseColor throws IllegalArgumentException on a malformed value; the catch
                // turns that into the default color instead of aborting placement.
                parseColor = Color.parseColor(colorConfig);
            } catch (Exception e) {
                // 处理解析错误
                Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 17), StringDecoder.decrypt2(new byte[]{}, 97) + e);
                parseColor = 0xFFE6E4E4;
            }
        } else {
            parseColor = 0xFFE6E4E4;
        }

        TextView placeholder = new TextView(activity);
        placeholder.setBackgroundColor(parseColor);
        placeholder.setWidth(width);
        placeholder.setHeight(height);
        return placeholder;
    }

    /**
     * 监听Activity布局完成
     */
    public static void checkAdOnLayout(final Activity activity) {
        // 获取Activity的内容视图
        final View rootView = activity.findViewById(android.R.id.content);
        // A missing content view ends the check quietly, and no callback fires.
        if (rootView == null) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 238), StringDecoder.decrypt2(new byte[]{}, 201));
            return;
        }
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 155), StringDecoderB.decrypt(new byte[]{}, 102) + rootView.getClass());

        // 监听布局完成
        rootView.post(new Runnable() {
            @Override
            public void run() {
                scanViews(rootView, new GroupCallback() {
                    @Override
                    public void onGroupFound(ViewGroup group, boolean directMatch) {
                        // A leaf that matched while detached has a null parent, so it is reported
                        // as null and ignored here.
                        if (group == null) return;

                        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 126), StringDecoder.decrypt2(new byte[]{}, 130) + group.getClass());

                        // The group itself receives the margin, and the placeholder is added to
                        // the group's parent.
                        boolean success = placeBanner(group, activity);
                        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 100), StringDecoder.decrypt2(new byte[]{}, 91) + success);
                        // The ad is opened only after the placeholder is actually attached, so a
                        // failed placement shows no ad.
                        if (success) {
                            AdSdk.getInstance().openAd(StringDecoderB.decrypt(new byte[]{}, 129));
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化并开始检测
     */
    public static void initialize(final Activity activity,final int adHeight) {
        // Returning before initialized is set lets a later initWithCurrentActivity call retry once
        // a top activity exists.
        if (activity == null|| activity.getResources()==null) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 135), StringDecoderB.decrypt(new byte[]{}, 23));
            return;
        }
        initialized = true;
        // Stored in dp; addBannerBelow converts it to pixels for the current screen density.
        bannerHeight=adHeight;
        // 检测类路径
        containerClassPresent = isClassAvailable(StringDecoder.decrypt2(new byte[]{}, 139));
        leafClassPresent = isClassAvailable(StringDecoder.decrypt2(new byte[]{}, 120));
        altLeafClassPresent = isClassAvailable(StringDecoderB.decrypt(new byte[]{}, 129));
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 165), StringDecoder.decrypt2(new byte[]{}, 30) + containerClassPresent + StringDecoder.decrypt2(new byte[]{}, 61) + leafClassPresent+StringDecoder.decrypt2(new byte[]{}, 98)+altLeafClassPresent);
        // 延迟启动检测
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startCheck(activity);
            }
        });
    }

    /**
     * 使用当前Activity初始化
     */
    public static void initWithCurrentActivity(int adHeight) {
        // A successful initialize sets the flag, so repeated calls become no-ops and the stored
        // height is kept.
        if (initialized){
            return;
        }
        initialize(SdkAgent.getInstance().getTopActivity(),adHeight);
    }

    /**
     * 检测类路径是否存在
     */
    public static boolean isClassAvailable(String className) {
        // Class.forName also runs the class's static initializer. Errors other than
        // ClassNotFoundException, such as linkage errors, propagate to the caller.
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 91), StringDecoder.decrypt2(new byte[]{}, 246) + e);
            return false;
        }
    }

    /**
     * 在目标View下方插入占位视图
     *
     * @param targetView  目标View
     * @param activity    当前Activity
     */
    public static boolean addBannerBelow(View targetView, Activity activity) {
        if (targetView == null) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 135), StringDecoderB.decrypt(new byte[]{}, 194));
            return false;
        }
        // 广告尺寸转成像素
        int bannerHeightPx = dpToPx(activity, bannerHeight);
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 66), StringDecoder.decrypt2(new byte[]{}, 131) + bannerHeightPx);

        // 1. 设置目标View底部外边距（防遮挡）
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        // Replaces any existing bottom margin rather than adding to it, so the target ends exactly
        // one banner height above its lower edge.
        params.bottomMargin = bannerHeightPx;
        targetView.setLayoutParams(params);
        targetView.invalidate();

        // 2. 创建占位视图
        TextView placeholder = createPlaceholder(activity, targetView.getWidth(), bannerHeightPx);
        // 3. 添加到父容器
        return addViewToParent(targetView.getParent(), placeholder);
    }

    /**
     * 添加视图到父容器
     */
    public static boolean addViewToParent(ViewParent parent, TextView placeholder) {
        if (parent == null) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 72), StringDecoder.decrypt2(new byte[]{}, 164));
            return false;
        }
        StringDecoder.decrypt2(new byte[]{}, 3);
        // The exact-name check below runs before the instanceof tests, so a parent of that exact
        // class takes the first branch even if it also extends FrameLayout.
        String parentClass = parent.getClass().getName();
        ViewGroup.MarginLayoutParams params = null;

        if (StringDecoderB.decrypt(new byte[]{}, 62).equals(parentClass)) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 182), StringDecoder.decrypt2(new byte[]{}, 10));
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params = flp;
        } else if (parent instanceof FrameLayout) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 174), StringDecoderB.decrypt(new byte[]{}, 29));
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params = flp;
        } else if (parent instanceof ConstraintLayout) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 153), StringDecoderB.decrypt(new byte[]{}, 153));
            ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Only the bottom edge is constrained, which pins the placeholder to the parent's
            // bottom.
            clp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;  // 约束底部到父容器底部
            params = clp;
        } else if (parent instanceof LinearLayout) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 184), StringDecoderB.decrypt(new byte[]{}, 240));
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Gravity.BOTTOM aligns the child on the cross axis, and the placeholder is appended
            // after existing children.
            llp.gravity = Gravity.BOTTOM;
            params = llp;
        } else {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 127), StringDecoder.decrypt2(new byte[]{}, 26));
        }

        // Any other parent type leaves params null, and the method reports failure without adding
        // the view.
        if (params == null) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 162), StringDecoder.decrypt2(new byte[]{}, 242));
            return false;
        }

        if (parent instanceof ViewGroup) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 155), StringDecoderB.decrypt(new byte[]{}, 10));
            ((ViewGroup) parent).addView(placeholder, params);
            return true;
        }
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 181), StringDecoderB.decrypt(new byte[]{}, 6));
        return false;
    }

    /**
     * directMatch is true when the reported group is the matched container itself and false when
     * it is the parent of a matched leaf.
     */
    public interface GroupCallback {
        void onGroupFound(ViewGroup group, boolean directMatch);
    }

    /**
     * 递归扫描所有视图，找到目标视图后立即停止
     */
    public static void traverseViews(View view, GroupCallback callback) {
        if (view == null) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 31), StringDecoderB.decrypt(new byte[]{}, 61));
            return;
        }
        // 如果已找到，直接返回（不再递归子视图）
        if (adInserted) {
            return;
        }

        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 219), StringDecoder.decrypt2(new byte[]{}, 128) + adInserted);

        // 检查当前视图是否为目标容器
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            String viewClassName = viewGroup.getClass().getName();
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 98), StringDecoderB.decrypt(new byte[]{}, 46) + viewClassName + StringDecoder.decrypt2(new byte[]{}, 95) + childCount);
            // A matching container is reported without visiting its children, so a leaf inside it
            // is never considered.
            if (containerClassPresent && StringDecoder.decrypt2(new byte[]{}, 0).equals(viewClassName)) {
                Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 115), StringDecoder.decrypt2(new byte[]{}, 65));
                adInserted = true;
                callback.onGroupFound((ViewGroup) view, true);
                return;
            }

            // 递归遍历子视图
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                traverseViews(child, callback);
            }
        } else {
            // Leaf checks are exclusive: the alternate leaf name is only compared when the primary
            // leaf class is not loadable.
            String viewClassName=view.getClass().getName();
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 230), StringDecoder.decrypt2(new byte[]{}, 133) + viewClassName);
            if (leafClassPresent){
                if (StringDecoder.decrypt2(new byte[]{}, 166).equals(viewClassName)){
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 100), StringDecoder.decrypt2(new byte[]{}, 151));
                    adInserted = true;
                    // The leaf's parent is reported, not the leaf.
                    callback.onGroupFound((ViewGroup) view.getParent(), false);
                }
            }else if (altLeafClassPresent){
                if (StringDecoder.decrypt2(new byte[]{}, 46).equals(viewClassName)){
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 128), StringDecoder.decrypt2(new byte[]{}, 164));
                    adInserted = true;
                    callback.onGroupFound((ViewGroup) view.getParent(), false);
                }
            }
        }
    }


    /**
     * Entry point for a scan from a given root; matching relies on the class-availability flags
     * set by initialize.
     */
    public static void scanViews(View rootView, GroupCallback callback) {
        traverseViews(rootView, callback);
    }

    /**
     * Called from the main-thread post in initialize.
     */
    public static void startCheck(Activity activity) {
        checkAdOnLayout(activity);
    }

    /**
     * 尝试在容器中放置横幅占位
     */
    public static boolean placeBanner(View container,Activity activity) {
        // Passes the found group as the view that receives the bottom margin.
        return addBannerBelow(container,activity);
    }

    /**
     * dp转px工具方法
     */
    public static int dpToPx(Context context, float dp) {
        // Multiplies by screen density and adds 0.5 before truncating, which rounds non-negative
        // values to the nearest pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
