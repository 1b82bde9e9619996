// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a vendor AAR that can't be had): the id supplier it
// hands to its listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
