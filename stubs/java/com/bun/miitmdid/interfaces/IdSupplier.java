// Stand-in for the MSA OAID SDK's IdSupplier (the MSA SDK can't be had here).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
