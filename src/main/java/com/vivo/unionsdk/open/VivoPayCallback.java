package com.vivo.unionsdk.open;

/** Pay result: 0 paid, any other code not paid. */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
