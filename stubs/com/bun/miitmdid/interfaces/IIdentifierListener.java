// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a vendor AAR that can't be had): the listener its
// start call answers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
