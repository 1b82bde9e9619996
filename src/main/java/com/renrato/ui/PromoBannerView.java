/*
 * Native ad view that stacks three children (content frame, background box and label) inside an
 * image container. It registers their ids with an AdViewParams builder and lays them out from a
 * JSON string in the ad's parameters. isAutoLoad expects initAdData to have run first, because it
 * sizes, attaches and registers the views that initAdData creates. isAutoLoad reads a style box,
 * an optional label box and a content box, sizes this view to their union, and places each child
 * at its offset inside that union. A big bitmap or media view fills the content frame, and a row
 * for the ad source and logo sits in the frame's lower right corner.
 */
package com.renrato.ui;

import static strings.StringDecoder.decrypt2;
import static app.strings2.StringDecoderB.decrypt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.NativeAdSetter;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.styles.ViewIds;
import support.Logger;

public class PromoBannerView extends NativeAdView {

    /**
     * Wrapper that holds the three stacked children; it is added to this view and is also handed
     * to the AdViewParams builder.
     */
    public FrameLayout imageContainer;

    /**
     * Colored box placed from the first style entry and registered as clickable.
     */
    public View backgroundView;
    /**
     * Box placed from the second style entry, or from the first entry when there is no second one.
     * Its id is registered as the icon view.
     */
    public TextView slotLabel;
    /**
     * Horizontal row that receives the ad source and logo. It is attached to the bottom right of
     * the content frame only in isAutoLoad.
     */
    public LinearLayout slotContainer;
    /**
     * Holds the big image or media view plus the logo row. Its id is registered as the
     * call-to-action view.
     */
    public FrameLayout contentFrame;

    public PromoBannerView(@NonNull Context context, NativeAdSetter nativeAdSetter) {
        super(context, nativeAdSetter);
        Logger.logInfo(decrypt2(new byte[]{}, 224), decrypt(new byte[]{}, 160) + nativeAdSetter);
    }

    @Override
    public void initAdData() {
        contentFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        slotLabel = new TextView(getContext());
        imageContainer = new FrameLayout(getContext());
        slotContainer = new LinearLayout(getContext());
        slotContainer.setOrientation(LinearLayout.HORIZONTAL);

        // In a FrameLayout, children added later draw on top, so the label covers the background
        // box, which covers the content frame.
        imageContainer.addView(contentFrame);
        imageContainer.addView(backgroundView);
        imageContainer.addView(slotLabel);
        addView(imageContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // The ids must be set before the builder below refers to them by id.
        contentFrame.setId(ViewIds.imageFrameId);
        backgroundView.setId(ViewIds.backgroundViewId);
        slotLabel.setId(ViewIds.imageHolderId);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        slotLabel.setBackgroundColor(Color.TRANSPARENT);
        // The row is not attached yet, but its id is already registered as the logo view.
        slotContainer.setId(ViewIds.rowLayoutId);
        adInfo = new AdViewParams.Builder(imageContainer)
                .setIconViewId(ViewIds.imageHolderId)
                .setCallToActionViewId(ViewIds.imageFrameId)
                .setLogoViewId(ViewIds.rowLayoutId);
    }

    /**
     * Each call adds a new centered ImageView that fills the content frame. Earlier children stay
     * in place, so a second call stacks another image on top.
     */
    @Override
    public void showBigBitmap(Bitmap bitmap) {
        ImageView bigImageView = new ImageView(getContext());
        bigImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bigImageView.setId(ViewIds.imageViewId);
        bigImageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageViewParams.gravity = Gravity.CENTER;
        contentFrame.addView(bigImageView, imageViewParams);
    }

    /**
     * Lays out the views from the ad's JSON and registers the clickable views. It returns true
     * even when parsing fails or the style data is missing.
     */
    @Override
    public boolean isAutoLoad() {
        try {
            // A missing key or invalid JSON throws JSONException, which skips all layout and falls
            // through to the row and clickable setup below.
            String json = adData.getADParam().getString(decrypt(new byte[]{}, 244));
            JSONObject jsonObject = new JSONObject(json);
            Logger.logInfo(decrypt(new byte[]{}, 31), decrypt(new byte[]{}, 228) + json);

            JSONObject labelPos = jsonObject.optJSONObject(decrypt(new byte[]{}, 142));
            JSONArray labelStyles = jsonObject.optJSONArray(decrypt2(new byte[]{}, 247));
            // Layout runs only when there is a content box and at least one style entry. Otherwise
            // the children keep the wrap-content params they were added with.
            if (labelStyles != null && labelStyles.length() > 0 && labelPos != null) {
                JSONObject style = labelStyles.optJSONObject(0);
                // The second style entry is optional and describes the label box.
                JSONObject labelStyle = labelStyles.length() > 1 ? labelStyles.optJSONObject(1) : null;
                if (labelStyle != null) {
                    String labelBgColor = labelStyle.optString(decrypt(new byte[]{}, 45));
                    // Only a non-empty value containing the expected marker is parsed as a color.
                    // A value that still fails to parse throws IllegalArgumentException out of
                    // this method, since only JSONException is caught.
                    if (!TextUtils.isEmpty(labelBgColor) && labelBgColor.contains(decrypt(new byte[]{}, 144))) {
                        slotLabel.setBackgroundColor(Color.parseColor(labelBgColor));
                    }
                }
                String labelBg = style.optString(decrypt(new byte[]{}, 101));
                if (!TextUtils.isEmpty(labelBg) && labelBg.contains(decrypt2(new byte[]{}, 144))) {
                    backgroundView.setBackgroundColor(Color.parseColor(labelBg));
                }

                // optInt returns 0 for a missing key, so an absent coordinate or size becomes 0.
                int containerX = style.optInt(decrypt2(new byte[]{}, 254));
                int containerY = style.optInt(decrypt(new byte[]{}, 177));
                int containerW = style.optInt(decrypt(new byte[]{}, 252));
                int containerH = style.optInt(decrypt2(new byte[]{}, 164));
                int containerRight = containerX + containerW;
                int containerBottom = containerY + containerH;

                int titleX, titleY, titleW, titleH;
                int titleRight, titleBottom;
                if (labelStyle != null) {
                    titleX = labelStyle.optInt(decrypt(new byte[]{}, 184));
                    titleY = labelStyle.optInt(decrypt(new byte[]{}, 22));
                    titleW = labelStyle.optInt(decrypt2(new byte[]{}, 134));
                    titleH = labelStyle.optInt(decrypt(new byte[]{}, 54));
                    titleRight = titleX + titleW;
                    titleBottom = titleY + titleH;
                } else {
                    // Without a label entry, the label box copies the style box exactly.
                    titleX = containerX;
                    titleY = containerY;
                    titleW = containerW;
                    titleH = containerH;
                    titleRight = containerRight;
                    titleBottom = containerBottom;
                }

                int contentX = labelPos.optInt(decrypt(new byte[]{}, 73));
                int contentY = labelPos.optInt(decrypt2(new byte[]{}, 75));
                int contentW = labelPos.optInt(decrypt(new byte[]{}, 191));
                int contentH = labelPos.optInt(decrypt2(new byte[]{}, 57));

                // This view covers the union of the three boxes; children are placed relative to its corner
                int minX = Math.min(Math.min(containerX, titleX), contentX);
                int minY = Math.min(Math.min(containerY, titleY), contentY);
                int maxX = Math.max(Math.max(containerRight, titleRight), contentX + contentW);
                int maxY = Math.max(Math.max(containerBottom, titleBottom), contentY + contentH);

                // Example: style x=10 y=20 w=100 h=50, label x=0 y=0 w=40 h=20, content x=30 y=40
                // w=200 h=100 give minX=0, minY=0, maxX=230, maxY=140, so this view is 230 by 140.
                int parentWidth = maxX - minX;
                int parentHeight = maxY - minY;

                FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(parentWidth, parentHeight);
                // This view's margins are the union's top-left corner, and every child offset
                // below is measured from that corner.
                parentParams.topMargin = minY;
                parentParams.leftMargin = minX;
                setLayoutParams(parentParams);

                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(containerW, containerH);
                // Each child's margin is its JSON position minus the union corner. In the example
                // above, the style box lands at left 10, top 20.
                containerParams.topMargin = containerY - minY;
                containerParams.leftMargin = containerX - minX;
                backgroundView.setLayoutParams(containerParams);

                FrameLayout.LayoutParams labelViewParams = new FrameLayout.LayoutParams(titleW, titleH);
                labelViewParams.topMargin = titleY - minY;
                labelViewParams.leftMargin = titleX - minX;
                slotLabel.setLayoutParams(labelViewParams);

                FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(contentW, contentH);
                contentParams.topMargin = contentY - minY;
                contentParams.leftMargin = contentX - minX;
                contentFrame.setLayoutParams(contentParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This step runs whether or not layout succeeded. The row is anchored to the bottom right
        // of the content frame and is added after any image already in it, so it draws on top.
        FrameLayout.LayoutParams rowLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        contentFrame.addView(slotContainer, rowLayoutParams);

        addAdSourceAndLogo(slotContainer);
        // All three stacked views are registered as clickable. The logo row is not.
        clickableViews.add(backgroundView);
        clickableViews.add(contentFrame);
        clickableViews.add(slotLabel);
        return true;
    }

    /**
     * Returns a fixed value that does not depend on the ad data.
     */
    @Override
    public String getAdUrl() {
        return decrypt(new byte[]{}, 137);
    }

    /**
     * Adds the media view centered and filling the content frame. Like showBigBitmap, it leaves
     * existing children in place.
     */
    @Override
    public void showMediaView(View mediaView) {
        FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaViewParams.gravity = Gravity.CENTER;
        contentFrame.addView(mediaView, mediaViewParams);
    }
}
