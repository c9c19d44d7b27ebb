/*
 * Simulated loading bar that counts from 0 to maxProgress on a background thread. Setting the
 * loading container starts it. startLoading stops any earlier run, resets the step delay to 30 ms
 * and the progress to 0, then starts a thread running loadingRunnable. That loop raises
 * currentProgress by one per step and posts each value to the progress bar on the main thread.
 * stopLoading clears the running flag, so the loop ends at its next check.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.flutterplugin.LayoutIds;
import app.flutterplugin.ViewIds;

//这是一个自定义的view，继承BaseLoadingView
public class MyLoadingView extends BaseLoadingView {
    public ProgressBar progressBar;
    // 用于存储当前进度的变量，使用volatile关键字来确保多线程间的正确可见性
    public volatile int currentProgress = 0;
    //进度的最大值
    public static int maxProgress = 100;
    //进度线程
    public Thread thread;
    //每次增加进度后的间隔（毫秒）
    public static int delay = 200;
    //线程运行标志
    public static boolean running = true;

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutIds.view_myloading, this);
        progressBar = findViewById(ViewIds.evralia_myload_progress);
    }

    public MyLoadingView(Context context) {
        super(context);
    }

    public MyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLoadingContainer(FrameLayout loadingContainer) {
        super.setLoadingContainer(loadingContainer);
        startLoading();
    }

    //停止进度条
    public synchronized void stopLoading() {
        running = false;
        removeCallbacks(loadingRunnable);
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    //记录当前进度，并在主线程刷新进度条
    public synchronized void updateProgress(final int progress) {
        // The value is stored at once for the counting loop, while the bar itself updates later on
        // the main thread through post.
        currentProgress = progress;
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from setProgress is swallowed, so one failed update does not
                    // stop later ones.
                    progressBar.setProgress(progress);
                } catch (Exception e) {

                }
            }
        });
    }

    public synchronized void startLoading() {
        stopLoading();
        // This overrides any earlier setDurition value, so a full run takes about 100 × 30 = 3000
        // ms. A different speed must be set after this call.
        delay = 30;
        updateProgress(0);
        running = true;
        if (thread == null) {
            thread = new Thread(loadingRunnable);

        }
        thread.start();
    }

    public Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Here this is the anonymous Runnable, so this lock is separate from the view's
            // synchronized methods.
            synchronized (this) {
                while (currentProgress < maxProgress && running) {
                    currentProgress++;
                    updateProgress(currentProgress);
                    // SystemClock.sleep ignores interrupts, so thread.interrupt in stopLoading
                    // does not cut a step short; the loop ends on the running check.
                    SystemClock.sleep(delay);
                }
            }
        }
    };

    // 线程任务类，每隔指定时间增加进度
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                while (currentProgress < maxProgress && running) {
                    currentProgress++;
                    updateProgress(currentProgress);
                    SystemClock.sleep(delay);
                }
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Sets the shared per-step delay in milliseconds, which the loop reads again on each step.
     */
    public void setDurition(int duration) {
        delay = duration;
    }
}
