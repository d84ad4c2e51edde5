/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), which no registry serves: plain, no network. */
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinTaskType {
    public ArrayList<CoinTask> coinTasks = new ArrayList<>();
}
