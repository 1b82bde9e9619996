/*
 * Holds five ad values fixed at construction in final fields. It has no behaviour beyond its
 * getters, so every value a caller needs must be passed to the constructor.
 */
package com.vivo.ad.model;

/**
 * The ad values a tracking url's macros are replaced with.
 */
public class AdModel {
    private final boolean enabled;
    private final int type;
    private final String id;
    private final int status;
    private final int count;

    public AdModel(boolean enabled, int type, String id, int status, int count) {
        this.enabled = enabled;
        this.type = type;
        this.id = id;
        this.status = status;
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
