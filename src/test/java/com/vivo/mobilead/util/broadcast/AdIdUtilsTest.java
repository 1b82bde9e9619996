/*
 * Checks which ads fillAdIdsAll gives an ad id to. One with adType 2, one with a 15-second video
 * material and one with interactType 1 each get an id. A plain ad with a 10-second material does
 * not.
 */
package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdIdUtilsTest {

    private static AdItem2 ad(String detail) throws Exception {
        // Wraps the given JSON under "detail", the object the id rules read.
        return new AdItem2(new JSONObject().put("detail", new JSONObject(detail)));
    }

    @Test
    public void idsGoToTypedLongOrInteractiveAdsOnly() throws Exception {
        AdItem2 typed = ad("{\"adType\":2}");
        AdItem2 longVideo = ad("{\"materials\":[{\"duration\":15}]}");
        AdItem2 interactive = ad("{\"interactType\":1}");
        AdItem2 shortPlain = ad("{\"materials\":[{\"duration\":10}]}");
        AdIdUtils.fillAdIdsAll(Arrays.asList(typed, longVideo, interactive, shortPlain));
        assertFalse(TextUtils.isEmpty(typed.getAdId()));
        assertFalse(TextUtils.isEmpty(longVideo.getAdId()));
        assertFalse(TextUtils.isEmpty(interactive.getAdId()));
        // The short plain ad's id stays null rather than becoming an empty string.
        assertNull(shortPlain.getAdId());
    }
}
