/*
 * A plain data holder for the server's answer. It adds a status, message, notice texts and two int
 * settings on top of the inherited order-state fields. Everything is filled through the setters.
 */
package com.vivo.sdkplugin.data;

import com.vivo.sdkplugin.model.OrderQueryResult;

/** The anti-addiction server's answer (ResponseParser): an order state with its notice texts. */
public class PluginData extends OrderQueryResult {
    /**
     * None of these fields has a default beyond Java's own: ints read 0 and strings read null
     * until a setter runs.
     */
    private int status;
    private String message;
    private String title;
    private String content;
    private int level;
    private int mode;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
}
