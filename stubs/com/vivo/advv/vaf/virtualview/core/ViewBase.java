// Stand-in for the VirtualView renderer (com.vivo.advv), which can't be had: the base of its virtual views. A view has a name, children, a visibility (0 invisible, 1 visible,
// 2 gone) that it passes to its native view, and attribute setters that subclasses extend.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

public class ViewBase {
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected View __mNative;
    protected int mGravity;
    protected float mScaleFactor = 1f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected String mName;
    protected String mActionParam;
    protected boolean mClickable;
    protected int mVisibility = VISIBLE;
    protected Paint mShaderPaint;
    protected Bitmap mBackgroundImg;
    protected final List<ViewBase> mChildren = new ArrayList<>();

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    /**
     * In this stub, every setAttribute and setRPAttribute overload ignores its key and value and
     * returns false, so no attribute is ever handled or applied at this level. VirtualView's own
     * ViewBase handles common attributes such as size and padding itself, and returns true for the
     * ones it knows.
     */
    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public void reset() {
    }

    public boolean isRtl() {
        return __mNative != null && __mNative.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(double rp) {
        return mContext == null ? (int) rp : mContext.getViewManager().rp2px(rp);
    }

    public View getNativeView() {
        return __mNative;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void addChild(ViewBase child) {
        mChildren.add(child);
    }

    /** This view or the first descendant with the name, or null. */
    public ViewBase findViewBaseByName(String name) {
        if (name != null && name.equals(mName)) {
            return this;
        }
        for (ViewBase child : mChildren) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (__mNative != null) {
            __mNative.setVisibility(visibility == VISIBLE ? View.VISIBLE
                    : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public boolean isClickable() {
        return mClickable;
    }

    /** Whether the view has a click action. */
    public boolean isClick2() {
        return mActionParam != null && !mActionParam.isEmpty();
    }

    public void setShaderPaint(Paint paint) {
        mShaderPaint = paint;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        mBackgroundImg = bitmap;
        if (__mNative != null) {
            __mNative.setBackground(bitmap == null ? null
                    : new BitmapDrawable(__mNative.getResources(), bitmap));
        }
    }
}
