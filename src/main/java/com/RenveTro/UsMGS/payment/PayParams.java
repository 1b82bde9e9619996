/*
 * Holds one payment order's fields and converts them to and from a flat map of strings. The map
 * constructor copies the input, moves each known key into its typed field, parses numbers with a
 * fallback, and keeps every key it does not know in extras. toParamMap goes the other way: it
 * writes the extras first and then every known field, so a known field wins over an extra of the
 * same name. String fields are never null, because the constructor and every string setter pass
 * values through text.
 */
package com.RenveTro.UsMGS.payment;

import com.o.sdk.pay.PaySdk;

import java.util.HashMap;
import java.util.Map;

/**
 * One payment order as it travels from the game through the channel and back: product, amount in cents,
 * channel type, the order serial, and the result (error code 0 = paid, 1 = failed, 2 = cancelled).
 */
public class PayParams {

    /**
     * These keys are shared by the constructor and toParamMap, so renaming one changes what both
     * read and write.
     */
    private static final String KEY_PREPAY_ID = "prepayId";
    private static final String KEY_PAY_METHOD = "payMethod";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_PAY_TYPE = "payType";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_PARTNER_ID = "partnerId";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_ORDER_NO = "orderNo";
    private static final String KEY_RETURN_URL = "returnUrl";
    private static final String KEY_RATIO = "ratio";
    private static final String KEY_VERSION = "version";
    private static final String KEY_NAME = "name";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_NOTIFY_FLAG = "notifyFlag";

    private String prepayId = "";
    private int payMethod;
    private String appId = "";
    private int payType;
    private String subject = "";
    private String description = "";
    private String partnerId = "";
    /**
     * Starts at -1, and the map constructor also falls back to -1 rather than 0 when the key is
     * missing or unreadable; -1 matches none of the codes 0, 1 or 2.
     */
    private int errorCode = -1;
    private String orderNo = "";
    private String returnUrl = "";
    /**
     * Keeps the keys the map constructor did not recognise. getExtras hands out this same map, so
     * changes made through it show up in later toParamMap output.
     */
    private Map<String, String> extras = new HashMap<String, String>();
    private int ratio;
    private int version;
    private String name = "";
    private String orderId = "";
    private int notifyFlag;

    public PayParams() {
    }

    public PayParams(HashMap<String, String> map) {
        // A null map leaves every field at its default, the same as the no-argument constructor.
        if (map == null) {
            return;
        }
        // Works on a copy, so removing known keys does not change the caller's map, and what
        // remains after the removals is exactly the unknown keys.
        HashMap<String, String> rest = new HashMap<String, String>(map);
        prepayId = text(rest.remove(KEY_PREPAY_ID));
        payMethod = number(rest.remove(KEY_PAY_METHOD), 0);
        appId = text(rest.remove(KEY_APP_ID));
        payType = number(rest.remove(KEY_PAY_TYPE), 0);
        subject = text(rest.remove(KEY_SUBJECT));
        description = text(rest.remove(KEY_DESCRIPTION));
        partnerId = text(rest.remove(KEY_PARTNER_ID));
        errorCode = number(rest.remove(KEY_ERROR_CODE), -1);
        orderNo = text(rest.remove(KEY_ORDER_NO));
        returnUrl = text(rest.remove(KEY_RETURN_URL));
        ratio = number(rest.remove(KEY_RATIO), 0);
        version = number(rest.remove(KEY_VERSION), 0);
        name = text(rest.remove(KEY_NAME));
        orderId = text(rest.remove(KEY_ORDER_ID));
        notifyFlag = number(rest.remove(KEY_NOTIFY_FLAG), 0);
        extras.putAll(rest);
    }

    /**
     * Every known key is always written, even when empty, so the result can hold more keys than
     * the map the object was built from. For example, {"payType":"3","ratio":"x","foo":"bar"}
     * comes back with payType "3", ratio "0" (x is not a number), errorCode "-1", foo "bar" and
     * empty text for the other string keys. Null params give an empty map.
     */
    public static HashMap<String, String> toParamMap(PayParams params) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (params == null) {
            return map;
        }
        map.putAll(params.extras);
        map.put(KEY_PREPAY_ID, params.prepayId);
        map.put(KEY_PAY_METHOD, String.valueOf(params.payMethod));
        map.put(KEY_APP_ID, params.appId);
        map.put(KEY_PAY_TYPE, String.valueOf(params.payType));
        map.put(KEY_SUBJECT, params.subject);
        map.put(KEY_DESCRIPTION, params.description);
        map.put(KEY_PARTNER_ID, params.partnerId);
        map.put(KEY_ERROR_CODE, String.valueOf(params.errorCode));
        map.put(KEY_ORDER_NO, params.orderNo);
        map.put(KEY_RETURN_URL, params.returnUrl);
        map.put(KEY_RATIO, String.valueOf(params.ratio));
        map.put(KEY_VERSION, String.valueOf(params.version));
        map.put(KEY_NAME, params.name);
        map.put(KEY_ORDER_ID, params.orderId);
        map.put(KEY_NOTIFY_FLAG, String.valueOf(params.notifyFlag));
        return map;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * The value is trimmed before parsing, so " 12 " gives 12. Null or empty text returns def at
     * once. Text that Integer.parseInt rejects, such as "x" or "99999999999" (which overflows
     * int), returns def through the catch.
     */
    private static int number(String value, int def) {
        if (value == null || value.length() == 0) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Takes the channel's type for this order once the channel that pays it is chosen. */
    public void applyPayInfo(PaySdk channel) {
        // A null channel leaves the current pay type unchanged.
        if (channel != null) {
            payType = channel.getPayType();
        }
    }

    public String getPrepayId() { return prepayId; }
    public void setPrepayId(String prepayId) { this.prepayId = text(prepayId); }

    /** The amount in cents. */
    public int getPayMethod() { return payMethod; }
    public void setPayMethod(int payMethod) { this.payMethod = payMethod; }

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = text(appId); }

    public int getPayType() { return payType; }
    public void setPayType(int payType) { this.payType = payType; }

    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = text(subject); }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = text(description); }

    public String getPartnerId() { return partnerId; }
    public void setPartnerId(String partnerId) { this.partnerId = text(partnerId); }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    /** The text that goes with the result. */
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = text(orderNo); }

    public String getReturnUrl() { return returnUrl; }

    public Map<String, String> getExtras() { return extras; }

    public int getRatio() { return ratio; }
    public void setRatio(int ratio) { this.ratio = ratio; }

    /** 1: an order from the game; 2: an order re-placed from the choose-payment dialog. */
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }

    public String getName() { return name; }
    public void setName(String name) { this.name = text(name); }

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = text(orderId); }

    /** 1: a failed order is offered again through the choose-payment channel. */
    public int getNotifyFlag() { return notifyFlag; }

    @Override
    public String toString() {
        // Lists every known key plus the extras in HashMap order, so the order of entries is not
        // fixed.
        return toParamMap(this).toString();
    }
}
