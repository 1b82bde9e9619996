package com.ads.nativead.render;

/** The advertiser-information links a native view offers (privacy policy, permissions, app introduction). */
public enum AdClickType {
    PRIVACY,
    PERMISSION,
    INTRODUCE
}
