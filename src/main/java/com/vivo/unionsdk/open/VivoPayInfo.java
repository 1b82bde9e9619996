/*
 * Holds one pay request and turns it into the string map sent to the service app. Builder writes
 * straight into a single instance, and appendExtParams fills extraMap. toMapParams starts from a
 * copy of extraMap and then puts each non-null named field over it, so a named field beats an
 * extra entry with the same key. unitConvert rewrites orderAmount in place, so it has to run
 * before toMapParams whenever the amount must go out in yuan.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** A pay request of the game (amounts in fen). */
public class VivoPayInfo {
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_CP_ORDER_NO = "cpOrderNumber";
    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_PRODUCT_DESC = "productDesc";
    public static final String KEY_ORDER_AMOUNT = "orderAmount";
    public static final String KEY_SIGNATURE = "vivoSignature";
    public static final String KEY_EXT_UID = "extuid";
    public static final String KEY_NOTIFY_URL = "notifyUrl";
    public static final String KEY_EXPIRE_TIME = "expireTime";
    public static final String KEY_EXT_INFO = "extInfo";
    public static final String KEY_TRANS_NO = "transNo";
    public static final String KEY_UID = "uid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ACCESS_OPENID = "accessOpenid";
    public static final String KEY_AGREEMENT_NO = "cpAgreementNo";
    public static final String KEY_SECOND_NUM = "secondNum";
    public static final String KEY_PUSH_BY_SDK = "pushBySdk";
    public static final String KEY_WITHHOLD = "withhold";

    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String uid;
    private String token;
    private String accessOpenid;
    private String cpAgreementNo;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Filled by Builder.appendExtParams; getExtraMap hands out this same map, so changes made
     * through it show up in later toMapParams results.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() { return appId; }
    public String getCpOrderNo() { return cpOrderNo; }
    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
    public String getOrderAmount() { return orderAmount; }
    public String getExtUid() { return extUid; }
    public void setExtUid(String extUid) { this.extUid = extUid; }
    public String getNotifyUrl() { return notifyUrl; }
    public String getTransNo() { return transNo; }
    public String getAccessOpenid() { return accessOpenid; }
    public String getCpAgreementNo() { return cpAgreementNo; }
    public boolean isWithHoldPay() { return withHoldPay; }
    public void setWithHoldPay(boolean withHoldPay) { this.withHoldPay = withHoldPay; }
    public void setPushBySdk(boolean pushBySdk) { this.pushBySdk = pushBySdk; }
    public void setUid(String uid) { this.uid = uid; }
    public void setToken(String token) { this.token = token; }
    public Map<String, String> getExtraMap() { return extraMap; }

    /** A second phone number was asked for in the extra parameters. */
    public boolean hasSecondNum() {
        // TextUtils.isEmpty is true for both null and "", so a missing key and an empty value both
        // count as not asked.
        return !TextUtils.isEmpty(extraMap.get(KEY_SECOND_NUM));
    }

    /** Pending pay callbacks are kept under the game's order number, else the trade number. */
    public String getCallbackKey() {
        // For example, cpOrderNo "" with transNo "T1" gives "T1"; when both are null the key is
        // null.
        return !TextUtils.isEmpty(cpOrderNo) ? cpOrderNo : transNo;
    }

    /** Old service apps take the amount in yuan: converts the amount from fen. */
    public void unitConvert() {
        // A null or empty amount is left as it is.
        if (TextUtils.isEmpty(orderAmount)) {
            return;
        }
        try {
            // "1234" fen becomes "12.34" and "5" becomes "0.05". Input "1234.5" gives 12.345,
            // which setScale(2) can't hold without rounding, so it throws; the catch then leaves
            // the amount unchanged, as it does for text that isn't a number. A second call would
            // shift the value again ("1200" becomes "0.12"), so call this once.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).setScale(2).toPlainString();
        } catch (NumberFormatException | ArithmeticException ignored) {
        }
    }

    public Map<String, String> toMapParams() {
        // Works on a copy, so the named fields never land in extraMap itself.
        Map<String, String> map = new HashMap<>(extraMap);
        put(map, KEY_APP_ID, appId);
        put(map, KEY_CP_ORDER_NO, cpOrderNo);
        put(map, KEY_PRODUCT_NAME, productName);
        put(map, KEY_PRODUCT_DESC, productDesc);
        put(map, KEY_ORDER_AMOUNT, orderAmount);
        put(map, KEY_SIGNATURE, vivoSignature);
        put(map, KEY_EXT_UID, extUid);
        put(map, KEY_NOTIFY_URL, notifyUrl);
        put(map, KEY_EXPIRE_TIME, expireTime);
        put(map, KEY_EXT_INFO, extInfo);
        put(map, KEY_TRANS_NO, transNo);
        put(map, KEY_UID, uid);
        put(map, KEY_TOKEN, token);
        put(map, KEY_ACCESS_OPENID, accessOpenid);
        put(map, KEY_AGREEMENT_NO, cpAgreementNo);
        // Both flags are always written, as "true" or "false", and replace any extra entries under
        // these keys.
        map.put(KEY_PUSH_BY_SDK, String.valueOf(pushBySdk));
        map.put(KEY_WITHHOLD, String.valueOf(withHoldPay));
        return map;
    }

    /**
     * Skips null values, so an unset named field leaves any extra entry with that key in place. A
     * null value that came in through extraMap still passes through.
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        // The text holds every parameter, the signature and token included.
        return "VivoPayInfo" + toMapParams();
    }

    /**
     * build returns the same instance every time, so a setter called after build still changes an
     * object that has already been handed out.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) { info.appId = v; return this; }
        public Builder setCpOrderNo(String v) { info.cpOrderNo = v; return this; }
        public Builder setProductName(String v) { info.productName = v; return this; }
        public Builder setProductDesc(String v) { info.productDesc = v; return this; }
        public Builder setOrderAmount(String v) { info.orderAmount = v; return this; }
        public Builder setVivoSignature(String v) { info.vivoSignature = v; return this; }
        public Builder setExtUid(String v) { info.extUid = v; return this; }
        public Builder setNotifyUrl(String v) { info.notifyUrl = v; return this; }
        public Builder setExpireTime(String v) { info.expireTime = v; return this; }
        public Builder setExtInfo(String v) { info.extInfo = v; return this; }
        public Builder setTransNo(String v) { info.transNo = v; return this; }

        /**
         * Null keys are dropped, but null values are kept and copied by toMapParams.
         */
        public Builder appendExtParams(String key, String value) {
            if (key != null) {
                info.extraMap.put(key, value);
            }
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
