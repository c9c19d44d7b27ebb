/*
 * Runs submitted tasks on one shared background thread, so tasks execute one at a time in
 * submission order. get creates the shared instance on first use.
 */
package app.stream;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {

    public final ExecutorService executor;
    public static TaskRunner instance;

    public TaskRunner() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static TaskRunner get() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }


    public void execute(Runnable task) {
        if (executor == null) return;
        executor.submit(task);
    }
}
