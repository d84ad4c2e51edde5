/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), which no registry serves: plain, no network. */
package com.tmsdk.module.coin;

public class AdRequestData {
    public int positionId;
}
