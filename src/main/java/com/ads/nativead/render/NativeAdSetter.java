/*
 * A writable NativeAdData that ad loaders fill with title, description, images, media view, raw
 * data and listeners before handing it to rendering code. Each setter writes a protected field of
 * the parent, and the overridden getters return those same fields.
 */
package com.ads.nativead.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ads.manager.UsageSession;

import java.util.List;

/**
 * 设置广告数据到接口结构
 *
 */
public class NativeAdSetter extends NativeAdData {


    public NativeAdSetter(Context context, UsageSession param) {
        super(context, param);
    }


    public void setButtonText(String string) {
        mButtonText = string;
    }

    /**
     * Returns the same session as getADParam.
     */
    public UsageSession getParam() {
        return mADParam;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    /**
     * Lets the filling code reach the listener registered through setMediaListener, so it can
     * forward playback events.
     */
    public AdMediaListener getMediaListener() {
        return mMediaListener;
    }

    /**
     * Appends to the existing list rather than replacing it, so calling it twice with [a] and [b]
     * leaves [a, b]. A null argument, or a call after destory, throws NullPointerException.
     */
    public void addImages(List<String> imagesList) {
        mImageList.addAll(imagesList);

    }

    public void setMediaView(View view) {
        mediaView = view;
    }


    @Override
    public String getButtonText() {
        return mButtonText;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public View getMediaView() {
        return mediaView;

    }


    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * This listener is used by registerView for a ViewGroup container.
     */
    public void setRegisterListener(RegisterListener listener) {
        mRegisterListener = listener;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }


    public Object getData() {
        return data;
    }

    /**
     * 设置渲染标题
     *
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setLogoBitmap(Bitmap mLogoBitmap) {
        this.mLogoBitmap = mLogoBitmap;
    }

    /**
     * 带View的Listener
     *
     */
    public void setRegisterViewListener(AdRegisterViewListener listener) {
        // This listener is used by the registerView overload that takes AdViewParams.
        mRegisterViewListener = listener;
    }
}
