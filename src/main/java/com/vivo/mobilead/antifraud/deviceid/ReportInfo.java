/*
 * Holds one exception report of the anti-fraud module as plain fields that a caller fills through
 * setters and then turns into JSON with toJson. Only the report id and the stack trace can be read
 * back; the other fields leave the object only through toJson, which writes each of them under a
 * fixed key of the same name.
 */
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONObject;

import java.util.UUID;

/**
 * An exception report of the anti-fraud module: where it comes from, the device, the app and the ids
 * each store holds, and the stack trace.
 */
public class ReportInfo {
    /**
     * Set once from a random UUID string when the report is created, with no setter, so every
     * toJson call on the same report carries the same id.
     */
    private final String reportId = UUID.randomUUID().toString();
    private String type;
    private String subType;
    private String source;
    private String osVersion;
    private String model;
    private String appKey;
    private String appId;
    private String primaryId;
    private String id;
    private String firstNonEmptyId;
    private String stackTrace;

    public String getReportId() {
        return reportId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstNonEmptyId(String firstNonEmptyId) {
        this.firstNonEmptyId = firstNonEmptyId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    /**
     * Builds a new JSONObject on each call, so values set after one call show up in the next. On
     * Android, put with a null value removes the key, so a field that was never set is left out of
     * the JSON rather than written as null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("reportId", reportId);
            json.put("type", type);
            json.put("subType", subType);
            json.put("source", source);
            json.put("osVersion", osVersion);
            json.put("model", model);
            json.put("appKey", appKey);
            json.put("appId", appId);
            json.put("primaryId", primaryId);
            json.put("id", id);
            json.put("firstNonEmptyId", firstNonEmptyId);
            json.put("stackTrace", stackTrace);
        } catch (Exception e) {
            /* keeps what was put */
        }
        return json;
    }
}
