/*
 * Describes a withhold agreement request and turns it into request params under VivoPayInfo's key
 * names. The app id, agreement number and signature are set by the constructor; the uid is set
 * later with setUid.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A withhold agreement (sign) request. */
public class SignPayInfo {
    private String appId;
    private String uid;
    private String cpAgreementNo;
    private String signature;

    public SignPayInfo(String appId, String cpAgreementNo, String signature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.signature = signature;
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getCpAgreementNo() { return cpAgreementNo; }

    /** An agreement number and an app id are required. */
    public boolean check() {
        // Returns false when the agreement number or app id is null or empty; the signature and
        // uid are not checked.
        return !TextUtils.isEmpty(cpAgreementNo) && !TextUtils.isEmpty(appId);
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        // Null fields are left out of the map, while empty strings are kept.
        if (appId != null) map.put(VivoPayInfo.KEY_APP_ID, appId);
        if (uid != null) map.put(VivoPayInfo.KEY_UID, uid);
        if (cpAgreementNo != null) map.put(VivoPayInfo.KEY_AGREEMENT_NO, cpAgreementNo);
        if (signature != null) map.put(VivoPayInfo.KEY_SIGNATURE, signature);
        return map;
    }

    @Override
    public String toString() {
        // Shows the same entries that toMapParams builds.
        return "SignPayInfo" + toMapParams();
    }
}
