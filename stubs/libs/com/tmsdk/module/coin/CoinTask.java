/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), which no registry serves: plain, no network. */
package com.tmsdk.module.coin;

public class CoinTask {
    public int coin_num;
    public String order_id;
    /** 1 is a new task, waiting to be done. */
    public int task_status;
    public int task_type;
}
