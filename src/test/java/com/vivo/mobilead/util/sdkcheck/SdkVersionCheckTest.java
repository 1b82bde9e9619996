package com.vivo.mobilead.util.sdkcheck;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkVersionCheckTest {

    @Test
    public void otherAdSdksAreNotTheAwaitedVersions() {
        // the stand-ins answer version 0.0.0; the awaited versions are hidden strings
        assertFalse(KsSdkVersionCheck.isKsSdkVersion());
        assertFalse(TtSdkVersionCheck.isTtSdkVersion());
    }
}
