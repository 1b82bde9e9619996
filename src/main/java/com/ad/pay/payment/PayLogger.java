package com.ad.pay.payment;

/** The app's logger under the name its callers use: see support.Logger. */
public class PayLogger extends support.Logger {
}
