/*
 * Adds an OAID to the IdInfo built from the vaid.
 */
package com.vivo.unionsdk.update;

import com.vivo.unionsdk.open.IdInfo;

/** Device ids with the OAID. */
public class DeviceIdInfo extends IdInfo {
    private final String oaid;

    public DeviceIdInfo(String vaid, String oaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
