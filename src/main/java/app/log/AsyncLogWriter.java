/*
 * Hands each log line to a cached thread pool so the file work runs off the caller's thread. The
 * task creates the file when it is absent, and only in that case prunes expired logs in the file's
 * parent directory. It then appends the line. Any exception is printed and swallowed, so logging
 * never throws to the caller.
 */
package app.log;

import java.io.File;

import utils.ThreadPoolUtil;

public abstract class AsyncLogWriter {
    //异步写入文件
    public static void writeLogAsync(String path, String msg, int retainDaysIfCreate) {
        try {
            WriteTask task = new WriteTask(path, msg, retainDaysIfCreate);
            ThreadPoolUtil.getInstance().runOnCachedPool(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class WriteTask implements Runnable {
        public String path, content;
        public int retainDays;

        public WriteTask(String path, String content, int retainDays) {
            this.path = path;
            this.content = content;
            this.retainDays = retainDays;
        }

        @Override
        public void run() {
            try {
                File frontTestLogFile = new File(path);
                if (!frontTestLogFile.exists()) {
                    LogFileUtils.ensureFileExists(path);
                    // A retention of zero falls back to 30 days; Logger passes 10, so files older
                    // than ten days are removed.
                    if (0 == retainDays) {
                        retainDays = 30;
                    }
                    // ensureFileExists has just created the parent, so the directory check in
                    // deleteExpiredLogs normally passes; if it still throws, the catch below
                    // swallows it.
                    LogFileUtils.deleteExpiredLogs(frontTestLogFile.getParentFile(), retainDays);
                }
                LogFileUtils.appendToFile(path, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
