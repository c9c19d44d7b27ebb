/*
 * Shows live stream statistics (ping, resolution and frame rate, decode time, elapsed time and
 * configured bitrate) in a set of text views inflated from a layout. initView finds the text views
 * and starts a Timer whose once-per-second task posts to the UI thread to refresh the elapsed time
 * since startTime and the bitrate held in AppConfig. The public setters can be called from any
 * thread because each posts its change to the view's message queue. Resolution and frame rate
 * share one text line and are cached as strings so either setter can rebuild it. Detaching from
 * the window cancels the timer.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.flutterplugin.LayoutIds;
import app.flutterplugin.ViewIds;

import com.zalbero.sdk.cn.config.AppConfig;
import com.rayvision.core.views.custom.BaseView;
import com.rayvision.core.views.sys.MTextView;

import java.util.Timer;
import java.util.TimerTask;

import utils.DateUtils;

/**
 * 游戏内参数信息显示view
 */
public class VedioParamView extends BaseView {
    /**
     * Hidden while the ping is -1 and shown with a millisecond suffix otherwise.
     */
    public MTextView pingText;
    public MTextView infoText;
    public MTextView speedText;
    public MTextView decodeTimeText;
    public MTextView bitrateText;
    public MTextView showTimeText;
    public MTextView setBitText;

    /**
     * Runs its task on its own background thread; startUpdates assigns it and stopUpdates cancels
     * it and sets it back to null.
     */
    public Timer timer;
    public Thread updateThread;
    /**
     * Wall-clock milliseconds captured in initView; the elapsed-time label is measured from this
     * moment.
     */
    public long startTime;

    public VedioParamView(Context context) {
        super(context);
    }

    public VedioParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VedioParamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        // Inflating with this view as the root is what lets the findViewById calls below resolve
        // the text views.
        LayoutInflater.from(context).inflate(LayoutIds.view_game_param, this);

        pingText = findViewById(ViewIds.tvPing1);
        bitrateText = findViewById(ViewIds.tvBitrate);
        infoText = findViewById(ViewIds.tvInfo2);
        speedText = findViewById(ViewIds.tvSpeed);
        decodeTimeText = findViewById(ViewIds.tvTime);
        showTimeText = findViewById(ViewIds.tvShowTime);
        setBitText = findViewById(ViewIds.tvSetBit);

        // Captured before the timer starts, so the first tick, 1000 ms later, shows about one
        // second.
        startTime = System.currentTimeMillis();
        // 每秒刷新运行时长和设置的码率
        startUpdates();
    }

    /**
     * Setting the fields to null after cancelling means a second call does nothing more.
     */
    public void stopUpdates() {
        if (updateThread != null) {
            updateThread.interrupt();
            updateThread = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startUpdates() {
        // Uses fixed-delay scheduling: the first run comes after 1000 ms, then one run every 1000
        // ms after the previous one.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer thread, so the view updates are posted to the UI
                // thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Integer division truncates, so 61,999 ms elapsed shows as 61 seconds.
                        long timeSec = (System.currentTimeMillis() - startTime) / 1000;
                        showTimeText.setText(DateUtils.formatDuration(timeSec));
                        // A non-positive bitrate is replaced by 2000 in the shared AppConfig field
                        // itself, so other readers of that field also see 2000 from then on.
                        if (AppConfig.bitrate <= 0) {
                            AppConfig.bitrate = 2000;
                        }
                        // A bitrate of 2000 is shown as "2000bit".
                        setBitText.setText(String.valueOf(AppConfig.bitrate + "bit"));
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the once-per-second task so it no longer posts updates once the view has left the
        // window.
        stopUpdates();
    }

    /**
     * A value of -1 hides the label and clears its text; any other value, including 0, shows it
     * as, for example, "35ms".
     */
    public void setPing(final int pt) {
        post(new Runnable() {
            @Override
            public void run() {
                if (pt == -1) {
                    if (pingText.getVisibility() != GONE) {
                        pingText.setVisibility(GONE);
                    }
                    pingText.setText("");
                } else {
                    if (pingText.getVisibility() != VISIBLE) {
                        pingText.setVisibility(VISIBLE);
                    }
                    pingText.setText(String.valueOf(pt + "ms"));
                }
            }
        });
    }

    /**
     * Cached text pieces that are joined into infoText; resolution carries a trailing space as the
     * separator, so "1920x1080" and 60 give "1920x1080 60fps".
     */
    public String resolution = "";
    public String fps = "";

    public void setResolution(final String info) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!resolution.equals(info)) {
                    resolution = info + " ";
                    if (infoText.getVisibility() != VISIBLE) {
                        infoText.setVisibility(VISIBLE);
                    }
                    infoText.setText(String.valueOf(resolution + fps));
                }
            }
        });
    }

    /**
     * Written on the caller's thread and read later in the posted runnable, so the label shows the
     * latest value when the runnable runs, not necessarily the value from this call.
     */
    public int decodeTime;

    public void setDecodeTime(int time) {
        decodeTime = time;

        post(new Runnable() {
            @Override
            public void run() {
                if (decodeTimeText.getVisibility() != VISIBLE) {
                    decodeTimeText.setVisibility(VISIBLE);
                }
                // A time of 12 is shown as "12ms ".
                decodeTimeText.setText(String.valueOf(decodeTime + "ms "));

            }
        });
    }

    public void setRenderTime(int time) {
    }

    public void setFps(final int fpse) {
        post(new Runnable() {
            @Override
            public void run() {
                // The text is rebuilt only when the formatted rate changes, so calling 60 twice
                // updates the view once.
                if (!fps.equals(fpse + "fps")) {
                    fps = fpse + "fps";
                    if (infoText.getVisibility() != VISIBLE) {
                        infoText.setVisibility(VISIBLE);
                    }
                    infoText.setText(String.valueOf(resolution + fps));
                }
            }
        });
    }

    public void setBitrate(int bt) {
    }
}
