/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), which no registry serves: plain, no network. */
package com.tmsdk.module.coin;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * GetTasks hands back one new task for each task type asked for; SubmitBatchTask accepts every
 * task it is given. 0 means success.
 */
public class CoinManager {
    private static final int NEW = 1;
    private final AtomicLong orders = new AtomicLong();

    CoinManager() {
    }

    public int GetTasks(CoinRequestInfo request, ArrayList<Integer> taskTypes, Coin coin,
                        ArrayList<CoinTaskType> out) {
        if (request == null || taskTypes == null || out == null) {
            return -1;
        }
        for (Integer type : taskTypes) {
            int taskType = type == null ? 0 : type;
            CoinTask task = new CoinTask();
            task.task_type = taskType;
            task.task_status = NEW;
            task.order_id = request.accountId + "-" + taskType + "-" + orders.incrementAndGet();
            CoinTaskType tasks = new CoinTaskType();
            tasks.coinTasks.add(task);
            out.add(tasks);
        }
        return 0;
    }

    public int SubmitBatchTask(CoinRequestInfo request, ArrayList<CoinTask> tasks, Coin coin,
                               ArrayList<SubmitResultItem> out) {
        if (request == null || tasks == null || out == null) {
            return -1;
        }
        for (CoinTask task : tasks) {
            if (task == null) {
                continue;
            }
            SubmitResultItem item = new SubmitResultItem();
            item.errorCode = 0;
            item.coinNum = task.coin_num;
            item.orderId = task.order_id;
            out.add(item);
        }
        return 0;
    }
}
