package com.vivo.ad.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheResolverTest {

    @Test
    public void withNoCachedIdANewIdIsMadeAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("cache2-test", Context.MODE_PRIVATE);
        String id = CacheResolver.resolve(context, prefs);
        assertTrue(id.matches("\\d+"));
        // the id and its time share one key (the key names are hidden strings): the time is what stays
        assertTrue(prefs.getAll().size() == 1);
        assertEquals("", CarrierUtils.getCarrier(null));
    }
}
