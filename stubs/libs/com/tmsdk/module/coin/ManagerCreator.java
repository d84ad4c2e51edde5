/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), which no registry serves: plain, no network. */
package com.tmsdk.module.coin;

public class ManagerCreator {
    private static final CoinManager COIN_MANAGER = new CoinManager();

    public static <T> T getManager(Class<T> type) {
        return type == CoinManager.class ? type.cast(COIN_MANAGER) : null;
    }
}
