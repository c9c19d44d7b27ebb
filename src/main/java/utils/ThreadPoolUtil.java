/*
 * Lazily created singleton with two shared executors: a cached pool made by the constructor and a
 * fixed pool of ten threads made at class load. Cached-pool tasks are wrapped so that any
 * exception they throw is logged. Fixed-pool tasks are submitted as they are, and their Future is
 * not kept.
 */
package utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import app.log.Logger;

public class ThreadPoolUtil {
    public static ThreadPoolUtil instance;
    public static ExecutorService cachedPool;
    public static ExecutorService fixedPool = Executors.newFixedThreadPool(10);

    public ThreadPoolUtil() {
        // Each construction replaces the static cachedPool.
        cachedPool = Executors.newCachedThreadPool();
    }

    public static ThreadPoolUtil getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtil();
        }
        return instance;
    }

    public void runOnCachedPool(Runnable runnable) {
        FutureTask<Object> future = new FutureTask<Object>(runnable, null) {
            @Override
            public void done() {
                super.done();
                // get rethrows the task's failure, wrapped in ExecutionException, or a
                // CancellationException, so it can be logged. This runs on the worker thread that
                // finished the task, and that thread's name is logged.
                try {
                    get();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.info("ThreadPoolUtil","thread name= " +Thread.currentThread().getName()+ " err:"+ e.toString());
                }
            }
        };
        cachedPool.submit(future);
    }

    public void runOnFixedPool(Runnable runnable) {
        fixedPool.submit(runnable);
    }
}
