/*
 * Keeps a process-wide list of statistics report beans guarded by lock. addReport appends under
 * the lock, and clear interrupts and drops the worker thread before emptying the list.
 */
package app.stream;

import com.google.gson.Gson;
import com.module.qjdesktop.nvstream.jni.bean.StatictisReportBean;

import java.util.ArrayList;
import java.util.List;

public abstract class ReportQueue {

    public static final Object lock = new Object();
    public static final List<StatictisReportBean> reports = new ArrayList<>();
    public static Thread worker;
    public static long lastTime = 0;
    public static Gson gson = new Gson();

    public static void clear() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }

        synchronized (lock) {
            reports.clear();
        }
    }

    public static void addReport(StatictisReportBean statictisReportBean) {
        synchronized (lock) {
            reports.add(statictisReportBean);
        }
    }
}
