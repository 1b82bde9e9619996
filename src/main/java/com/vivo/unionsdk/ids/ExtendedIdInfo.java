/*
 * Adds a device identifier to the vaid held by IdInfo; both values are fixed at construction.
 */
package com.vivo.unionsdk.ids;

import com.vivo.unionsdk.open.IdInfo;

/** Device ids with the device identifier. */
public class ExtendedIdInfo extends IdInfo {
    /**
     * Final and set only by the constructor, so it may be null.
     */
    private final String identifier;

    public ExtendedIdInfo(String vaid, String identifier) {
        super(vaid);
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
