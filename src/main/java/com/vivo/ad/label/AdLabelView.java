package com.vivo.ad.label;

import android.content.Context;

import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache.FileCache;

/** The ad label of an ad page: the brand's logo (from the material cache) and the label, or the ad tag when there is no label. */
public class AdLabelView extends AdTagView {

    public AdLabelView(Context context) {
        super(context);
    }

    /** Makes an ad label from its text, the ad tag and the address of the brand's logo. */
    public static class Builder {
        private final Context context;
        private final String label;
        private final String adTag;
        private final String brandLogo;

        public Builder(Context context, String label, String adTag, String brandLogo) {
            this.context = context;
            this.label = label;
            this.adTag = adTag;
            this.brandLogo = brandLogo;
        }

        public AdLabelView build() {
            AdLabelView view = new AdLabelView(context);
            view.setTagData(FileCache.getInstance().getBitmap(brandLogo), label, adTag, false);
            return view;
        }
    }
}
