/*
 * Static helpers that inspect an Android view and its ViewGroup ancestors to report visibility,
 * opacity and which later-drawn siblings overlap it on screen, plus a threshold test on an ad
 * item. Each walker climbs getParent() while the parent is a ViewGroup, so it stops at the view
 * root or at a detached view. Overlap checks take the view's global visible rect, then at each
 * level test siblings with a higher child index for intersection. An alpha of zero is reported as
 * full opacity throughout, and no state is kept between calls.
 */
package com.vivo.mobilead.util.view;

import app.strings2.ByteTextDecoder;
import app.strings2.StringDecoder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.model.AdClickParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View树辅助类
 */
public class ViewTreeHelper {

    /**
     * 仅当广告详情未忽略阈值且其数值达到参数阈值时返回false
     */
    public static boolean isAdBlocked(AdItem2 adItem2, AdClickParams params) {
        // A threshold of -1 means no threshold is set; it and any null input count as blocked.
        if (adItem2 == null || params == null || params.threshold == -1) {
            return true;
        }
        AdDetail adDetail = adItem2.getAdDetail();
        // A missing detail, or one that ignores thresholds, also counts as blocked.
        if (adDetail == null || adDetail.isThresholdIgnored()) {
            return true;
        }
        // Blocked when the detail's value is below the required threshold: value 5 with threshold
        // 10 gives true, value 10 gives false.
        return adDetail.getThresholdValue() < params.threshold;
    }

    /**
     * 返回当前控件到根节点（包含自身）的所有透明度信息链
     *
     * @param self 控件本身
     */
    public static String describeVisibleChain(View self) {
        // A null or not-visible view yields an empty chain rather than partial data.
        if (null == self || self.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(describeView(self));
        View selfParent = self;
        // Starting from the view's own entry, each ancestor adds a decoded separator, its simple
        // class name, another separator and its alpha percent; ancestor visibility is not checked
        // here.
        while (selfParent.getParent() instanceof ViewGroup) {
            selfParent = (ViewGroup) selfParent.getParent();
            sb.append(StringDecoder.decrypt(new byte[]{}, 217));
            // Alpha 0 prints as 100, the same as an opaque view; alpha 0.5 prints 50.
            sb.append(selfParent.getClass().getSimpleName()).append(ByteTextDecoder.decrypt(new byte[]{-77}, 137)).append(
                    (int) ((selfParent.getAlpha() == 0
                            ? 1.0f : selfParent.getAlpha()) * 100.0f));
        }
        return sb.toString();
    }

    /**
     * 返回控件自身的透明度百分比，向上查找到透明度更低的父节点时停止查找；出现异常时返回-1
     *
     * @param self 控件本身
     */
    public static int getOpacityPercent(View self) {
        if (null == self) {
            return -1;
        }
        // Stays -1 only when an exception escapes the walk.
        int opacityPercent = -1;
        try {
            // Alpha 0 is treated as 1.0 before any ancestor is looked at.
            float minAlpha = self.getAlpha() == 0
                    ? 1.0f : self.getAlpha();
            View selfParent = self;
            // The loop only decides where climbing ends; minAlpha is not changed inside it, so the
            // result comes from the view's own alpha, e.g. 0.8 gives 80.
            while (selfParent.getParent() instanceof ViewGroup) {
                selfParent = (ViewGroup) selfParent.getParent();
                if (selfParent.getAlpha() < minAlpha) {
                    break;
                }
            }
            // The cast truncates, so 0.755 gives 75.
            opacityPercent = (int) (minAlpha * 100);
        } catch (Exception e) {
        }
        return opacityPercent;
    }

    /**
     * 获取控件的透明度信息
     *
     * @param self 控件本身
     */
    public static int getAlphaPercent(View self) {
        // -1 marks a null or not-visible view; otherwise 0.42 gives 42 and 0 gives 100.
        if (null == self || self.getVisibility() != View.VISIBLE) {
            return -1;
        }
        return (int) ((self.getAlpha() == 0 ? 1 : self.getAlpha()) * 100);
    }

    /**
     * 获取所有与当前控件相交并且层级在其之上的控件的边界描述
     */
    public static JSONArray getOverlappingViewsJson(View self) {
        // getGlobalVisibleRect returns false when no part of the view is on screen, which yields
        // null rather than an empty array.
        if (null == self || self.getVisibility() != View.VISIBLE
                || !self
                .getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect curRect = new Rect();
        self.getGlobalVisibleRect(curRect);
        // Every edge is made non-negative before the intersection test, as is done for each
        // sibling rect.
        absoluteRect(curRect);
        JSONArray coverList = new JSONArray();
        ViewGroup selfParent;
        View child = self;
        while (child.getParent() instanceof ViewGroup) {
            selfParent = ((ViewGroup) child.getParent());
            // A hidden ancestor hides the whole subtree, so the partial list is dropped and null
            // returned.
            if (selfParent.getVisibility() != View.VISIBLE) {
                return null;
            }

            // Only children after the current one are tested, since in default drawing order they
            // draw above it; if indexInParent finds nothing it returns the child count and the
            // loop is empty.
            for (int i = indexInParent(child, selfParent) + 1; i < selfParent.getChildCount(); i++) {
                View other = null;
                other = selfParent.getChildAt(i);
                Rect otherRect = new Rect();
                other.getGlobalVisibleRect(otherRect);
                absoluteRect(otherRect);
                // Siblings are not filtered by visibility here; toBoundsJson returns null for
                // non-visible ones and they are skipped.
                if (Rect.intersects(curRect, otherRect)) {
                    JSONObject json = toBoundsJson(other);
                    if (null != json) {
                        coverList.put(json);
                    }
                }
            }
            // The parent becomes the child for the next level, so overlaps run from the nearest
            // level outward to the root's children.
            child = selfParent;
        }
        return coverList;
    }

    /**
     * View转化为JSON
     */
    private static JSONObject toBoundsJson(View target) {
        if (null == target || target.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        // Bounds are left, top, right, bottom in screen coordinates: a view at (10, 20) sized 100
        // by 50 gives 10, 20, 110 and 70 joined by decoded separators.
        target.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        StringBuilder sb = new StringBuilder();
        sb.append(x).append(StringDecoder.decrypt(new byte[]{}, 142))
                .append(y).append(ByteTextDecoder.decrypt(new byte[]{-96}, 140))
                .append(x + target.getWidth()).append(ByteTextDecoder.decrypt(new byte[]{46}, 2))
                .append(y + target.getHeight());
        JSONObject object = null;
        try {
            object = new JSONObject();
            // The key is the view's simple class name; if put throws, null is returned and the
            // caller skips the entry.
            object.put(target.getClass().getSimpleName(), sb.toString());
        } catch (Exception e) {
            object = null;
        }
        return object;
    }

    /**
     * 获取控件边界描述字符串
     */
    public static String getBoundsString(View target) {
        // Same bounds layout as toBoundsJson, returned as a plain string, empty for a null or
        // not-visible view.
        if (null == target || target.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        StringBuilder sb = new StringBuilder();
        sb.append(x).append(StringDecoder.decrypt(new byte[]{}, 88))
                .append(y).append(ByteTextDecoder.decrypt(new byte[]{112}, 92))
                .append(x + target.getWidth()).append(StringDecoder.decrypt(new byte[]{}, 102))
                .append(y + target.getHeight());
        return sb.toString();
    }

    /**
     * 拼接所有覆盖当前控件的控件描述
     */
    public static String getOverlayDescription(View self) {
        // Null comes back for a null, not-visible or off-screen view or one under a hidden
        // ancestor, and all of these give an empty string.
        List<String> overlayDescription = collectOverlayDescriptions(self);
        if (overlayDescription == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean hasDescription = false;
        for (String description : overlayDescription) {
            // Non-visible siblings arrive as empty strings and are skipped so no extra separator
            // is added.
            if (TextUtils.isEmpty(description)) {
                continue;
            }
            // The separator goes only between kept entries, never before the first or after the
            // last.
            if (hasDescription) {
                builder.append(ByteTextDecoder.decrypt(new byte[]{-114}, 181));
            }
            builder.append(description);
            hasDescription = true;
        }
        return builder.toString();
    }

    /**
     * Simple class name followed by left, top, right and bottom screen coordinates with decoded
     * separators; empty for a null or not-visible view.
     */
    private static String describeBounds(View target) {
        if (target == null || target.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        StringBuilder builder = new StringBuilder();
        builder.append(target.getClass().getSimpleName())
                .append(StringDecoder.decrypt(new byte[]{}, 163))
                .append(x)
                .append(StringDecoder.decrypt(new byte[]{}, 184))
                .append(y)
                .append(ByteTextDecoder.decrypt(new byte[]{112}, 92))
                .append(x + target.getWidth())
                .append(StringDecoder.decrypt(new byte[]{}, 28))
                .append(y + target.getHeight());
        return builder.toString();
    }

    /**
     * Same walk as getOverlappingViewsJson, collecting strings instead of JSON objects.
     */
    private static List<String> collectOverlayDescriptions(View self) {
        if (self == null || self.getVisibility() != View.VISIBLE
                || !self.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect currentRect = new Rect();
        self.getGlobalVisibleRect(currentRect);
        absoluteRect(currentRect);
        ArrayList<String> overlays = new ArrayList<>();
        View currentView = self;
        ViewGroup parent;
        while (currentView.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) currentView.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return null;
            }
            for (int index = indexInParent(currentView, parent) + 1;
                 index < parent.getChildCount();
                 index++) {
                View sibling = parent.getChildAt(index);
                Rect siblingRect = new Rect();
                sibling.getGlobalVisibleRect(siblingRect);
                absoluteRect(siblingRect);
                if (Rect.intersects(currentRect, siblingRect)) {
                    // An empty string from a non-visible sibling is still added here and is
                    // filtered out by getOverlayDescription.
                    overlays.add(describeBounds(sibling));
                }
            }
            currentView = parent;
        }
        return overlays;
    }

    /**
     * 返回控件自身或第一个不可见父节点的可见性
     */
    public static int getEffectiveVisibility(View self) {
        // A null view counts as GONE.
        if (self == null) {
            return View.GONE;
        }
        int visibility = self.getVisibility();
        View parent = self;
        // The view's own INVISIBLE or GONE state is returned before any ancestor is checked.
        if (visibility != View.VISIBLE) {
            return self.getVisibility();
        }
        // Returns the state of the nearest hidden ancestor, so a GONE parent below an INVISIBLE
        // grandparent reports GONE.
        while (parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
            visibility = parent.getVisibility();
            if (visibility != View.VISIBLE) {
                return parent.getVisibility();
            }
        }
        return View.VISIBLE;
    }

    /**
     * True only when the view and every ViewGroup ancestor up to the root are VISIBLE; alpha, size
     * and screen position play no part.
     */
    public static boolean isVisibleInHierarchy(View self) {
        if (self == null || self.getVisibility() != View.VISIBLE) {
            return false;
        }
        View parent;
        parent = self;
        while (parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取View描述，包含透明度数据信息
     */
    private static String describeView(View view) {
        // Simple class name, a decoded separator and the alpha percent, with 0 shown as 100.
        if (null == view) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(view.getClass().getSimpleName())
                .append(StringDecoder.decrypt(new byte[]{}, 65))
                .append((int) ((view.getAlpha() == 0
                        ? 1.0f : view.getAlpha()) * 100));
        return sb.toString();
    }

    private static void absoluteRect(Rect sourceRect) {
        if (null == sourceRect) {
            return;
        }
        // Negative coordinates are mirrored in place, so a rect from -20 to 30 becomes 20 to 30
        // and its width shrinks from 50 to 10.
        sourceRect.set(Math.abs(sourceRect.left), Math.abs(sourceRect.top),
                Math.abs(sourceRect.right), Math.abs(sourceRect.bottom));
    }

    private static int indexInParent(View view, ViewGroup parent) {
        int idx;
        // Children are compared by identity; if the view is not found, idx ends at
        // getChildCount().
        for (idx = 0; idx < parent.getChildCount(); idx++) {
            if (parent.getChildAt(idx) == view) {
                break;
            }
        }
        return idx;
    }
}
