/*
 * Gives ad items a fresh random id when their detail calls for one, either one item at a time or
 * across a list. fillAdIdsAll applies fillAdIds to each element. fillAdIds checks three conditions
 * in turn: the first overwrites any existing id, and the other two only fill an id that is still
 * empty.
 */
package com.vivo.mobilead.util.broadcast;

import strings.StringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdMaterial;

import java.util.List;
import java.util.UUID;

public class AdIdUtils {

    /**
     * Builds a random UUID string and removes every occurrence of a decoded substring from it.
     */
    public static String randomId(){
        return UUID.randomUUID().toString().replace(StringDecoder.decrypt(new byte[]{}, 31), "");
    }


    public static void fillAdIds(AdItem2 adItem2) {
        if (adItem2 != null && adItem2.getAdDetail() != null){
            AdDetail detail = adItem2.getAdDetail();
            int adType = detail.getAdType();
            int sourceType = detail.getSourceType();
            // A non-zero ad type or source type always replaces the id, even one already set.
            if (adType != 0 || sourceType != 0){
                adItem2.setAdId(AdIdUtils.randomId());
            }
            if (TextUtils.isEmpty(adItem2.getAdId())) {
                List<AdMaterial> materials = adItem2.getAdDetail().getMaterials();
                if (materials != null && materials.size() > 0) {
                    AdMaterial material = materials.get(0);
                    // Only the first material is checked, and the duration must be strictly above
                    // 10, so a duration of exactly 10 does not qualify.
                    if (material != null && material.getDuration() > 10) {
                        adItem2.setAdId(AdIdUtils.randomId());
                    }
                }
            }

            // This is the last fallback: interact type 1 gets an id only when neither earlier rule
            // produced one.
            if (TextUtils.isEmpty(adItem2.getAdId()) && detail.getInteractType() == 1) {
                adItem2.setAdId(AdIdUtils.randomId());
            }
        }
    }

    public static void fillAdIdsAll(List<AdItem2> adItems) {
        if (adItems != null && !adItems.isEmpty()){
            for (AdItem2 item : adItems){
                AdIdUtils.fillAdIds(item);
            }
        }
    }

}
