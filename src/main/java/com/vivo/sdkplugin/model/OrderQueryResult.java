/*
 * A plain data holder for an order state: token, order id, type, and two minute counts. A parser
 * fills it through the setters.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.ResponseData;

/** The anti-addiction server's order state: type 1 limits play time to a countdown. */
public class OrderQueryResult extends ResponseData {
    private String token;
    private String orderId;
    private int type;
    /**
     * Both minute fields read 0 until set, so an answer without them reads as zero minutes.
     */
    private int countdownMinutes;
    private int intervalMinutes;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getCountdownMinutes() { return countdownMinutes; }
    public void setCountdownMinutes(int minutes) { this.countdownMinutes = minutes; }
    public int getIntervalMinutes() { return intervalMinutes; }
    public void setIntervalMinutes(int minutes) { this.intervalMinutes = minutes; }
}
