/* Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: plain, no network. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
