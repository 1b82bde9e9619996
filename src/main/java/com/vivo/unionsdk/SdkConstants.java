package com.vivo.unionsdk;

/** Lost-order constants. The order servers' addresses are hidden, so they read "" and are unreachable. */
public class SdkConstants {
    /** AccountCache key of the signed-in account. */
    public static final String ACCOUNT_KEY = "current_account";
    public static String ORDER_REPORT_URL = "";
    public static String MISS_ORDER_URL = "";
}
