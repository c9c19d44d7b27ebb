// Stand-in for the MSA OAID SDK's IIdentifierListener (the MSA SDK can't be had here).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
