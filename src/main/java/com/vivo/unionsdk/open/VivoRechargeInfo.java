/*
 * Holds a recharge request and turns the fields that are set into a map, using VivoPayInfo's key
 * names.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** A recharge (top-up) request; the trade number is given by the SDK. */
public class VivoRechargeInfo {
    private String transNo;
    private String appId;
    private String uid;
    private String extInfo;

    /**
     * All fields start null; only the trade number can be set after construction.
     */
    public VivoRechargeInfo() {
    }

    public VivoRechargeInfo(String appId, String uid, String extInfo) {
        this.appId = appId;
        this.uid = uid;
        this.extInfo = extInfo;
    }

    public String getTransNo() { return transNo; }
    public void setTransNo(String transNo) { this.transNo = transNo; }

    /**
     * Only non-null fields are written, so transNo appears only once setTransNo has given it a
     * value.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        if (appId != null) map.put(VivoPayInfo.KEY_APP_ID, appId);
        if (uid != null) map.put(VivoPayInfo.KEY_UID, uid);
        if (extInfo != null) map.put(VivoPayInfo.KEY_EXT_INFO, extInfo);
        if (transNo != null) map.put(VivoPayInfo.KEY_TRANS_NO, transNo);
        return map;
    }
}
