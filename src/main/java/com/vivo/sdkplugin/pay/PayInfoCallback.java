package com.vivo.sdkplugin.pay;

import com.vivo.sdkplugin.listener.PayInfoListener;

/** PayInfoListener under the name the pay dialog uses. */
public interface PayInfoCallback extends PayInfoListener {
}
