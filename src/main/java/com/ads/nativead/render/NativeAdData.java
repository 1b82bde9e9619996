/*
 * Holds the content of one native ad (texts, image urls, bitmaps, media view, source info)
 * together with the listeners and usage session that drive its rendering. The NativeAdSetter
 * subclass fills these fields; callers read them through getters and call registerView.
 * registerView hands the container and click views to whichever registration listener is set, then
 * starts the session. destory releases bitmaps, listeners and session references, and after that
 * the object should not be reused.
 */
package com.ads.nativead.render;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.manager.UsageSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdData {

    public static final String Ad_Render_Type_Model = null;
    public static final String Ad_Render_Type_Video = null;
    public static final String Ad_Render_Type_SignleImg = null;
    public static final String Ad_Render_Type_GroupImgs = null;

    /**
     * Called by the ViewGroup overloads of registerView, and only if it is non-null.
     */
    protected RegisterListener mRegisterListener;
    protected DownloadListener2 mDownloadListener;
    protected AdMediaListener mMediaListener;
    /**
     * Stored here and cleared by destory; nothing in this class invokes it.
     */
    protected IconLoadListener mIconLoadSuccessListener;//图标加载完成事件

    /**
     * 带参数的注册监听
     */
    protected AdRegisterViewListener mRegisterViewListener;

    /**
     * 广告参数
     */
    protected UsageSession mADParam;

    protected Object data; // 数据

    protected String mTitle;
    protected String mDesc;
    protected String mIconUrl; // icon url
    protected Bitmap bigBitmap; // 大图
    protected String mButtonText; // 按钮文字
    /**
     * Starts non-null but is set to null by destory, after which getImageList returns null and
     * NativeAdSetter.addImages throws NullPointerException.
     */
    protected List<String> mImageList = new ArrayList<String>();

    protected String adCompany; // 广告商
    protected String adName;    // 广告名
    protected String adVersion; // 版本号
    protected String renderType; //渲染类型
    protected View mediaView; // 媒体View
    protected Bitmap mLogoBitmap; // 标识位图
    protected String mAdSource; // 广告位来源
    protected HashMap extInfo;//额外参数

    //媒体包名
    protected  String mPackageName;

    public NativeAdData() {

    }

    /**
     * The context is not kept; only the session is stored.
     */
    public NativeAdData(Context context, UsageSession param) {
        mADParam = param;
    }


    /**
     * 设置下载监听
     *
     * @param listener
     */
    public void setDownloadListener(DownloadListener2 listener) {
        mDownloadListener = listener;
    }


    public void setIconLoadSuccessListener (IconLoadListener listener) {
        mIconLoadSuccessListener = listener;
    }

    /**
     * 设置广告MediaListner for 播放事件
     *
     * @param listener
     */
    public void setMediaListener(AdMediaListener listener) {
        mMediaListener = listener;
    }

    /**
     * 销毁广告
     */
    public void destory() {
        // The session is cleaned up first; its references are cleared near the end with
        // clearReferences.
        if (mADParam != null) {
            mADParam.cleanup();
        }
        Logger.logNotice(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 167));

        // The isRecycled check keeps an already recycled bitmap from being recycled again. The
        // logo bitmap below is only dereferenced, not recycled.
        if (bigBitmap != null && !bigBitmap.isRecycled()) {
            bigBitmap.recycle();
        }
        bigBitmap = null;
        mLogoBitmap = null;
        data = null;
        if (mImageList != null) {
            mImageList.clear();
            mImageList = null;
        }
        if (mIconLoadSuccessListener != null) {
            mIconLoadSuccessListener = null;
        }
        if (mRegisterListener != null) {
            mRegisterListener = null;
        }
        if (mDownloadListener != null) {
            mDownloadListener = null;
        }
        if (mMediaListener != null) {
            mMediaListener = null;
        }
        if (mADParam != null) {
            mADParam.clearReferences();
        }
        if (mediaView != null) {
            mediaView = null;
        }
    }


    public UsageSession getADParam() {
        return mADParam;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect this ad.
     */
    public List<String> getImageList() {
        return mImageList;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public Bitmap getAdLogo() {
        return mLogoBitmap;
    }


    /**
     * 获取广告内容的View
     *
     * @return 展示媒体的View
     */
    public View getMediaView() {
        return mediaView;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public Bitmap getBigBitmap() {
        return this.bigBitmap;
    }



    public String getAdCompany() {
        return adCompany;
    }

    public void setAdCompany(String adCompany) {
        this.adCompany = adCompany;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(String adVersion) {
        this.adVersion = adVersion;
    }

    public String getAdSource() {
        return mAdSource;
    }

    public void setAdSource(String adSource) {
        this.mAdSource = adSource;
    }


    public String getRenderType() {
        return renderType;
    }


    /**
     * 广告渲染接口
     *
     * @param adClickListener
     * @param clickViews
     * @param lp
     */
    public void registerView(ViewGroup adClickListener, final List<View> clickViews, ViewGroup.LayoutParams lp) {
        // A null or FrameLayout.LayoutParams value is passed through unchanged. Any other type is
        // rebuilt with FrameLayout's copy constructor, e.g. a
        // LinearLayout.LayoutParams(MATCH_PARENT, 200) becomes a FrameLayout.LayoutParams with the
        // same width and height.
        registerView(adClickListener, clickViews, lp == null || lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp : new FrameLayout.LayoutParams(lp));
    }

    // 注册事件
    public void registerView(ViewGroup adClickListener, final List<View> clickViews, FrameLayout.LayoutParams lp) {
        // The registration listener runs before the session is started, so it sees the views
        // before startFirst.
        if (mRegisterListener != null) {
            mRegisterListener.registerAd(adClickListener, clickViews, lp);
        }
        // The session only starts when one exists and its id is not -1. Debug and non-debug
        // sessions each get a different extra before startFirst.
        if (mADParam != null && mADParam.getSessionId() != -1) {
            if (mADParam.isDebug()) {
                mADParam.putExtra(StringDecoderB.decode(new byte[]{}, 117), StringDecoderB.decode(new byte[]{}, 240));
            } else {
                mADParam.putExtra(StringDecoderB.decode(new byte[]{}, 1), StringDecoderB.decode(new byte[]{}, 234));
            }
            mADParam.startFirst();
        }

    }

    /**
     * 添加带参数的渲染，比如传入clickviews
     *
     * @param adClickListener
     * @param clickViews
     * @param lp
     */
    public void registerView(AdViewParams adClickListener, final List<View> clickViews, FrameLayout.LayoutParams lp) {
        // This overload uses the AdViewParams listener instead of RegisterListener; the session
        // handling that follows matches the ViewGroup overload.
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(adClickListener, clickViews, lp);
        }
        if (mADParam != null && mADParam.getSessionId() != -1) {
            if (mADParam.isDebug()) {
                mADParam.putExtra(StringDecoderB.decode(new byte[]{}, 186), StringDecoderB.decode(new byte[]{}, 211));
            } else {
                mADParam.putExtra(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 194));
            }
            mADParam.startFirst();
        }

    }


    /**
     * 广告View点击
     *
     * @param im
     * @param v
     */
    public void onViewClick(AdClickType im, View v) {
        // No null check: the protected mRegisterViewClickListener must be assigned, e.g. by a
        // subclass, or this throws NullPointerException.
        mRegisterViewClickListener.onClick(im, v);
    }

    protected ViewClickListener mRegisterViewClickListener;

}
