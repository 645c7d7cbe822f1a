package app.template.data;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AsyncTask that runs on one static fixed pool shared by every subclass instead of the default
 * executor.
 */
public abstract class PoolAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    // The number of CPUs
    public final int cpuCount = Runtime.getRuntime().availableProcessors();
    // Maximum number of threads
    public final int max = cpuCount + 1;
    // Thread-pools
    public static ExecutorService threadPool;

    /**
     * 在线程池中执行任务
     *
     * @param params 任务参数
     */
    public void executeOnPool(Params... params) {
        // If the thread-pool has not been initialized
        if (threadPool == null) {
            //Initialize the thread-pool
            threadPool = Executors.newFixedThreadPool(max);
        }
        super.executeOnExecutor(threadPool, params); // perform
    }
}
