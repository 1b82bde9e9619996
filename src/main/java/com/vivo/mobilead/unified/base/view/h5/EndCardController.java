/*
 * Finds named nodes in a virtual-view template, fills them from an ad model, and switches the
 * screen between a cover with a possibly blurred background and a playable end card view.
 * bindViews must run first: it caches each node it finds in a field, and every later method checks
 * that field for null, so a missing node turns its step into a no-op. setAdInfo then stores the
 * model and starts the cover-image work, whose blurred bitmap may arrive later through a callback
 * and is read by showCover. bindAdInfo, bindEndCard and bindDownloadButton fill the views, and the
 * pause, mute, sound and progress calls are forwarded to the end card view.
 */
package com.vivo.mobilead.unified.base.view.h5;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.MediaInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.virtualview.widget.EndCardVirtualView;
import com.vivo.mobilead.unified.base.virtualview.widget.RatingBarView;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.Logger;
import com.RenveTro.UsMGS.UsMGS.util.ScreenUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class EndCardController {

    /**
     * Used for orientation checks, bundled bitmap loading and the finishing check before a blurred
     * bitmap is stored.
     */
    private Context context;

    NativeText closeView;
    private ViewBase adTagView;
    private NativeText descView;
    private NativeText scoreView;
    private NativeText brandNameView;
    private NativeImage iconView;
    private NativeImage imageView;
    private AdTextView downloadButton;
    private ViewBase backgroundView;
    private ViewBase mainView;
    /**
     * closeMode and displayMode are only stored here and are passed on unchanged in bindEndCard.
     */
    private int closeMode;
    private int displayMode;
    private RatingBarView ratingView;
    private EndCardVirtualView endCardView;

    private BackUrlInfo backUrlInfo;
    private AdItem2 adModel;
    private String source;
    /**
     * Set only from the blur callback; showCover prefers it over the cached cover while it is
     * non-null and not recycled.
     */
    private Bitmap blurBitmap;

    public EndCardController(Context context) {
        this.context = context;
    }

    /**
     * Returns at once on a null parent, leaving every view field null. Nodes are matched by name
     * and, for typed fields, by an instanceof check, so a node of the wrong type is ignored rather
     * than cast.
     */
    public void bindViews(final RewardVideoAdView rewardVideoAdView, ViewBase parent) {
        if(null == parent) {
            return;
        }

        //最外层容器
        mainView = parent.findViewBaseByName(StringDecoder.decrypt2(new byte[]{}, 133));
        //背景
        backgroundView=parent.findViewBaseByName(StringDecoder.decrypt2(new byte[]{}, 118));

        // Main and background containers start invisible; only showCover or showEndCard make them
        // visible again.
        if (mainView != null) {
            mainView.setVisibility(ViewBase.INVISIBLE);
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(ViewBase.INVISIBLE);
        }

        //找到自定义endCard视图
        ViewBase endCard = parent.findViewBaseByName(StringDecoderB.decrypt(new byte[]{}, 108));
        if(endCard instanceof EndCardVirtualView) {
            endCardView = (EndCardVirtualView)endCard;
        }

        //自定义endCard中查找文本描述视图
        ViewBase moduleContainer = parent.findViewBaseByName(StringDecoder.decrypt2(new byte[]{}, 23));
        // Description, image and submit nodes are searched only inside the module container; the
        // submit node, when present, is hidden for good.
        if(null != moduleContainer) {
            ViewBase descBase = moduleContainer.findViewBaseByName(StringDecoderB.decrypt(new byte[]{}, 7));
            if(descBase instanceof NativeText) {
                descView = (NativeText)descBase;
            }
            //自定义endCard中查找图片视图
            ViewBase imageBase = moduleContainer.findViewBaseByName(StringDecoder.decrypt2(new byte[]{}, 94));
            if(imageBase instanceof NativeImage) {
                imageView = (NativeImage)imageBase;
            }

            ViewBase actionSubmit = moduleContainer.findViewBaseByName(StringDecoder.decrypt2(new byte[]{}, 106));
            if(null != actionSubmit) {
                actionSubmit.setVisibility(ViewBase.GONE);
            }
        }
        
        ViewBase closeBase = parent.findViewBaseByName(StringDecoderB.decrypt(new byte[]{}, 57));
        if(closeBase instanceof NativeText) {
            final NativeText closeText = (NativeText)closeBase;
            this.closeView = closeText;
            View closeNativeView = closeText.getNativeView();
            if(closeNativeView != null) {
                // Consuming ACTION_DOWN while clickable is what lets the view receive the matching
                // ACTION_UP, and on ACTION_UP the close request goes to the reward view if one was
                // given. When the text is neither clickable nor click2, every event returns false,
                // leaving it to the view's own handling.
                closeNativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        boolean clickable = closeText.isClickable() || closeText.isClick2();
                        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if(clickable) {
                                return true;
                            }
                        } else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if(clickable) {
                                if(null != rewardVideoAdView) {
                                    rewardVideoAdView.onRequestClose();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // A default label is set only when the template left the close text empty.
            if((com.vivo.advv.TextUtils.isEmpty(closeText.getText()))) {
                closeText.setText(StringDecoder.decrypt2(new byte[]{}, 187));
            }
        }

        //找到下载按钮视图
        ViewBase downloadBase = parent.findViewBaseByName(StringDecoderB.decrypt(new byte[]{}, 125));
        if(downloadBase instanceof AdTextView) {
            downloadButton = (AdTextView)downloadBase;
        }

        //星级评分
        ViewBase ratingBase = parent.findViewBaseByName(StringDecoder.decrypt2(new byte[]{}, 243));
        if(ratingBase instanceof RatingBarView) {
            ratingView = (RatingBarView)ratingBase;
        }
        //评分
        ViewBase scoreBase = parent.findViewBaseByName(StringDecoderB.decrypt(new byte[]{}, 92));
        if(scoreBase instanceof NativeText) {
            scoreView = (NativeText)scoreBase;
        }

        //品牌名称
        ViewBase brandBase = parent.findViewBaseByName(StringDecoder.decrypt2(new byte[]{}, 175));
        if(brandBase instanceof NativeText) {
            brandNameView = (NativeText)brandBase;
        }

        //图标
        ViewBase iconBase = parent.findViewBaseByName(StringDecoderB.decrypt(new byte[]{}, 73));
        if(iconBase instanceof NativeImage) {
            iconView = (NativeImage)iconBase;
        }
        
        // Kept as a plain ViewBase because it is only ever hidden, in bindAdInfo when the model
        // has no app info.
        adTagView = parent.findViewBaseByName(StringDecoder.decrypt2(new byte[]{}, 234));
    }

    /**
     * A blur of the cover is tried only when the model has no background image of its own;
     * otherwise nothing is loaded here.
     */
    private void loadCoverImage() {
        if(TextUtils.isEmpty(adModel.getBackgroundImage())) {
            loadBlur(adModel);
        }
    }

    private void loadBlur(AdItem2 model) {
        int type = model.getAdStyle();
        MediaInfo mediaInfo = model.getMediaInfo();
        if(mediaInfo == null) {
            return;
        }
        //封面图地址
        String imageSrc = mediaInfo.getCoverUrl();
        // Only ad styles 2, 8 and 12 get a blurred cover; any other style returns without loading.
        // Network images arrive asynchronously through ImageLoader, while local ones are read from
        // FileCache and blurred at once.
        if (type == 2 || type == 8 || 
                type == 12) {
            if (model.isNetImage()) {
                //网络获取
                ImageLoader.getInstance().load(imageSrc, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String imageUrl, final Bitmap bitmap) {
                        blurBackground(bitmap);
                    }
                });
            } else {
                //本地获取
                Bitmap coverBitmap = FileCache.getInstance().getBitmap(imageSrc);
                blurBackground(coverBitmap);
            }
        }
    }

    private void blurBackground(final Bitmap bitmap) {
        //模糊背景
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (adModel.getAppInfo() == null) {
            return;
        }
        //模糊取值为0时不进行模糊
        if (adModel.getAppInfo().getBlurValue() == 0) {
            return;
        }

        // Blurs only when the bitmap's shape matches the screen: in portrait a 720x1280 cover
        // blurs while 1280x720 does not, and in landscape the reverse; a square bitmap blurs in
        // either orientation.
        boolean blur;
        if (ScreenUtils.isPortrait(context)) {
            blur = bitmap.getWidth() <= bitmap.getHeight();
        } else {
            blur = bitmap.getWidth() >= bitmap.getHeight();
        }
        if (blur) {
            BlurUtils.blur(bitmap, 1F, 20, new BlurUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    // The result is dropped if the hosting activity is finishing or the bitmap
                    // came back null or recycled, so showCover falls back to the unblurred cover.
                    if (!isActivityFinishing(context) && null != bitmap && !bitmap.isRecycled()) {
                        storeBlurBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed() {
                    // Failure only logs; blurBitmap stays as it was and showCover uses the cached
                    // or bundled image.
                    Logger.error(StringDecoder.decrypt2(new byte[]{}, 178), StringDecoder.decrypt2(new byte[]{}, 114));
                }
            });
        }
    }

    /**
     * A context that is not an Activity is treated as never finishing.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity)context).isFinishing();
        }
        return false;
    }

    /**
     * 保存模糊后的背景图
     */
    private Bitmap storeBlurBitmap(Bitmap blurBitmap) {
        // The returned value is ignored by its only caller; the field write is what showCover
        // later reads.
        this.blurBitmap = blurBitmap;
        return blurBitmap;
    }

    /**
     * Does nothing until setAdInfo has stored a model. The parameter context, not the field, is
     * used to load the icon drawable.
     */
    public void bindAdInfo(Context context) {
        if (this.adModel == null) {
            return;
        }
        AppInfo appScore = this.adModel.getAppInfo();
        if(null != appScore) {
            float score = appScore.getScore();
            // The score shown is clamped to the range 4 to 5: 3.2 becomes 4, 4.6 stays, 7 becomes
            // 5; the same clamped value feeds both the rating bar and the score text.
            if(score < 4) {
                score = 4;
            }
            if(score > 5) {
                score = 5;
            }
            if(ratingView != null){
                ratingView.setRating(score);
            }
            // Score, brand and icon are filled only when the template left them empty, so template
            // content wins over model data.
            if(null != scoreView && com.vivo.advv.TextUtils.isEmpty(scoreView.getText())) {
                scoreView.setText(String.valueOf(score));
            }
            
            if(null != brandNameView && com.vivo.advv.TextUtils.isEmpty(brandNameView.getText())) {
                String downloadCount = appScore.getDownloadCount();
                if(!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                    // The brand node shows the download count followed by a decoded suffix, and
                    // stays empty when the count is empty.
                    brandNameView.setText(downloadCount + StringDecoder.decrypt2(new byte[]{}, 192));
                }
            }
            if(null != iconView && com.vivo.advv.TextUtils.isEmpty(iconView.getSrc())) {
                Drawable drawable = BitmapLoader.loadDrawable(context,StringDecoderB.decrypt(new byte[]{}, 76));
                iconView.setImageDrawable(drawable ,true);
            }
        } else {
            // Without app info the rating bar, score, ad tag, brand name and icon are all hidden
            // instead.
            if(ratingView!=null){
                ratingView.setVisibility(ViewBase.GONE);
            }
            
            if(null != scoreView) {
                scoreView.setVisibility(ViewBase.GONE);
            }

            if(null != adTagView) {
                adTagView.setVisibility(ViewBase.GONE);
            }
            
            if(null != brandNameView) {
                brandNameView.setVisibility(ViewBase.GONE);
            }

            if(null != iconView) {
                iconView.setVisibility(ViewBase.GONE);
            }
        }
    }

    /**
     * adItem must be non-null, since it is dereferenced before loadCoverImage runs. The
     * cover-image step comes last so the model it reads is already stored.
     */
    public void setAdInfo(AdItem2 adItem, String adParams, BackUrlInfo backUrlInfo, int adDisplayMode, int closeMode) {
        this.adModel = adItem;
        this.backUrlInfo = backUrlInfo;
        this.source = adParams;
        adItem.getAdId();
        this.displayMode = adDisplayMode;
        this.closeMode = closeMode;
        loadCoverImage();
    }

    /**
     * GONE removes the main container from layout until showCover or showEndCard makes it visible.
     */
    public void hideMainView(){
        if(null!=mainView){
            mainView.setVisibility(ViewBase.GONE);
        }
    }

    /**
     * The resume, pause, destroy, paused, muted and sound methods forward to the end card view and
     * do nothing when bindViews found none.
     */
    public void resumeEndCard(){
        if(null!=endCardView){
            endCardView.resume();
        }
    }

    public void pauseEndCard(){
        if(null!=endCardView){
            endCardView.pause();
        }
    }

    public void destroyEndCard() {
        if(null!=endCardView){
            endCardView.destroy();
        }
    }

    public void setPaused(boolean paused) {
        if(null!=endCardView){
            endCardView.setPaused(paused);
        }
    }

    public void setMuted(boolean muted) {
        if(null!=endCardView){
            endCardView.setMuted(muted);
        }
    }
    
    public void setSoundEnabled(boolean enabled) {
        if(null!=endCardView){
            endCardView.setSoundEnabled(enabled);
        }
    }

    /**
     * False when no main container was found.
     */
    public boolean isMainVisible(){
        return null!=mainView && mainView.getVisibility() == ViewBase.VISIBLE;
    }
    
    public boolean isCloseShown() {

        return null!=closeView && closeView.getVisibility() == ViewBase.VISIBLE;
    }

    /**
     * Uses the model from setAdInfo, so call it after that.
     */
    public void bindDownloadButton() {
        if(null!=downloadButton) {
            downloadButton.bindAdModel(adModel);
        }
    }
    
    /**
     * Requires setAdInfo first, since the model is read without a null check. The bitmap is chosen
     * in order: the stored blur if usable, else the cached cover file, else a bundled bitmap.
     */
    public void showCover() {
        if(null!=mainView){
            mainView.setVisibility(ViewBase.VISIBLE);
        }
        if(null!=backgroundView){
            backgroundView.setVisibility(ViewBase.VISIBLE);
        }

        if(null!=endCardView){
            endCardView.setVisibility(ViewBase.GONE);
        }
        MediaInfo mediaInfo = adModel.getMediaInfo();
        //封面图地址
        String coverUrl = "";
        if(mediaInfo != null) {
            coverUrl = mediaInfo.getCoverUrl();
        }

        Bitmap coverBitmap = null;
        if(null == blurBitmap || blurBitmap.isRecycled()){
            if(!TextUtils.isEmpty(coverUrl)) {
                coverBitmap = FileCache.getInstance().getBitmap(coverUrl);
            }
            if(coverBitmap==null){
                coverBitmap = BitmapLoader.loadBitmap(context,StringDecoderB.decrypt(new byte[]{}, 21));
            }
        }else{
            coverBitmap=blurBitmap;
        }
        
       
        if(null!=coverBitmap){
            Paint paint = null;
            boolean needPaint=false;
            // A shader paint is used when the bitmap's shape matches the screen, e.g. 1080x1920 in
            // portrait; a 1920x1080 bitmap in portrait is set as a plain background image instead.
            if(ScreenUtils.isPortrait(context)){
                if(coverBitmap.getHeight() >= coverBitmap.getWidth()){
                    needPaint=true;
                }
            }else{
                if(coverBitmap.getHeight() <= coverBitmap.getWidth()){
                    needPaint=true;
                }
            }

            if(needPaint){
                paint = new Paint();
                // REPEAT on both axes tiles the bitmap when the drawn area is larger than it.
                BitmapShader mBitmapShader=new BitmapShader(coverBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setShader(mBitmapShader);
            }


            if(null!=backgroundView){
                if(null != paint) {
                    backgroundView.setShaderPaint(paint);
                }else{
                    backgroundView.setBackgroundImg(coverBitmap);
                }
                
            }
        }
    }

    /**
     * Hides the cover background and restarts the end card from position 0 each time it is shown.
     */
    public void showEndCard() {

        if(null!=mainView){
            mainView.setVisibility(ViewBase.VISIBLE);
        }
        if(null!=backgroundView){
            backgroundView.setVisibility(ViewBase.GONE);
        }
        if(null!=endCardView){
            endCardView.setVisibility(ViewBase.VISIBLE);
            endCardView.seekTo(0);
            endCardView.start();
        }
    }

    /**
     * Passes the values stored by setAdInfo, so it should follow that call.
     */
    public void bindEndCard(){
        if(null!=endCardView){
            endCardView.bindAd(adModel,source,backUrlInfo,displayMode,closeMode);
        }
    }

    /**
     * A null bitmap hides the image node; an empty text keeps whatever description the template
     * already has.
     */
    public void setTitleAndImage(String text,Bitmap bitmap) {

        if(null!=bitmap){
            if(null!=imageView){
                imageView.setBitmap(bitmap);
            }
        }else{
            if(null!=imageView){
                imageView.setVisibility(ViewBase.GONE);
            }
        }

        if(null!=descView&&!TextUtils.isEmpty(text)){
            descView.setText(text);
        }
    }

    /**
     * The WebCallback goes to the end card view and is not kept anywhere when bindViews found no
     * end card.
     */
    public void setRatingListener(WebCallback ratingListener) {
        if(null!=endCardView){
            endCardView.setWebCallback(ratingListener);
        }
    }

    public void setProgress(int progress) {
        if(null!=endCardView){
            endCardView.setProgress(progress);
        }
    }

    /**
     * showCloseText and showCloseIcon both only make the close view visible; neither changes its
     * text.
     */
    public void showCloseText() {
        if(null!=closeView){
            closeView.setVisibility(ViewBase.VISIBLE);
        }
    }

    public void showCloseIcon() {
        if(null!=closeView){
            closeView.setVisibility(ViewBase.VISIBLE);
        }       
    }
}
