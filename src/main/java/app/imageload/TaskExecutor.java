/*
 * Runs LoadTask jobs on a shared thread pool so that only one task per key is submitted through
 * enqueue at a time, while later tasks whose key is busy wait in pendingTasks. enqueue and cancel
 * are both synchronized on the instance and share runningTasks and pendingTasks. After cancel
 * drops a key, it hands the first waiting task whose key is free back to enqueue. execute skips
 * this bookkeeping and submits any Runnable straight to the pool.
 */
package app.imageload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public ThreadPoolExecutor executor = null;
    public BlockingQueue<Runnable> workQueue = null;

    /**
     * Maps a task key to the task submitted for it; enqueue checks it to decide between running
     * and waiting.
     */
    public HashMap<String, LoadTask> runningTasks = new HashMap<>();
    /**
     * Holds tasks whose key was already in runningTasks when they were enqueued, in arrival order;
     * several tasks for one key can wait here.
     */
    public ConcurrentLinkedQueue<LoadTask> pendingTasks = new ConcurrentLinkedQueue<>();

    /**
     * Returns true only when the task was handed to the pool; false means it was parked in
     * pendingTasks or submission threw.
     */
    public synchronized boolean enqueue(LoadTask task) {
        try {
            boolean executeNow = false;
            // runningTasks is a plain HashMap; this method and cancel are synchronized, so the
            // check and put are atomic against other callers.
            if (!runningTasks.containsKey(task.key)) {
                executeNow = true;
                runningTasks.put(task.key, task);
            }
            if (executeNow) {
                executor.execute(task);
                return true;
            } else {
                pendingTasks.add(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public TaskExecutor() {
        workQueue = new LinkedBlockingQueue<Runnable>();
        // Core size is 5, and with an unbounded LinkedBlockingQueue the pool does not grow past
        // those 5 threads, because extra work waits in the queue; CallerRunsPolicy only applies
        // when the pool rejects work, such as after shutdown.
        executor = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                workQueue,
                new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static TaskExecutor instance;
    /**
     * Creates the shared instance on first call; being synchronized on the class, two first
     * callers cannot create two instances.
     */
    public synchronized static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }
    /**
     * Submits directly without recording a key, so no per-key limit applies to these runnables.
     */
    public void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if a task with this key was found in runningTasks or pendingTasks.
     * executor.remove only drops the task while it is still waiting in the pool's queue; a task
     * that has already started keeps running.
     */
    public synchronized boolean cancel(String key) {
        //处理runningTasks
        boolean result = false;
        LoadTask task = runningTasks.remove(key);
        if (task != null) {
            result = true;
            executor.remove(task);
        } else {
            //处理pendingTasks
            Iterator<LoadTask> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                LoadTask pendTask = iterator.next();
                if (pendTask.key.equals(key)) {
                    // Only the first pending task with this key is removed, and result takes the
                    // outcome of that remove.
                    result = pendingTasks.remove(pendTask);
                    break;
                }
            }
        }

        //取消后，把第一个key不在运行中的等待任务重新提交执行
        Iterator<LoadTask> iterator2 = pendingTasks.iterator();
        while (iterator2.hasNext()) {
            LoadTask pendTask = iterator2.next();
            if (!runningTasks.containsKey(pendTask.key)) {
                // The task is taken out before enqueue, which re-adds it only if its key is busy;
                // enqueue is reentrant here because both methods lock the same instance. Example:
                // cancel("a") with pending [a2 (key "a"), b (key "b") running] frees "a", so a2 is
                // submitted.
                pendingTasks.remove(pendTask);
                enqueue(pendTask);
                break;
            }
        }

        return result;
    }
}
