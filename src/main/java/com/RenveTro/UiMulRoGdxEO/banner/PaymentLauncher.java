package com.RenveTro.UiMulRoGdxEO.banner;

/** Named by com.seltalor.ClassRegistry only; nothing else in the app uses it. */
public class PaymentLauncher {
}
