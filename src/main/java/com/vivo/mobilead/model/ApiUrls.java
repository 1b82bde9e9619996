package com.vivo.mobilead.model;

/**
 * Addresses of the ad server. They are hidden in this build (empty), so a request to them fails and
 * ends on the request's error path.
 */
public class ApiUrls {
    /** The ad-list address (hidden). */
    public static final String AD_LIST_URL = "";
    /** The address a click/key request goes to (hidden). */
    public static final String REQUEST_URL = "";
    /** The address reports go to (hidden). */
    public static final String REPORT_URL = "";
}
