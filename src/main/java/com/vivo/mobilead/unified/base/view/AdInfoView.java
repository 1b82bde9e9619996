package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.label.AdLabelView;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;

/** The ad-facts row of an ad page that also shows the ad's mark: the brand's logo and, when asked, the ad's developer. */
public class AdInfoView extends com.vivo.ad.view.AdInfoView {

    public AdInfoView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Shows the ad's mark in place of the one shown before; nothing when there is neither a logo nor a tag to show. */
    public void showAdMark(AdItem2 adItem, boolean isShowAdTag, String brandLogo) {
        removeAllViews();
        AdDetail detail = adItem == null ? null : adItem.getAdDetail();
        String tag = isShowAdTag && detail != null ? detail.getDeveloper() : null;
        if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(brandLogo)) {
            return;
        }
        addView(new AdLabelView.Builder(getContext(), tag, null, brandLogo).build());
    }
}
