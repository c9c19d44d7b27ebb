/*
 * Base activity for the remote desktop screen. onCreate removes the title bar, routes the volume
 * keys to the music stream and applies full-screen, cutout-aware window flags. onPause hides the
 * soft keyboard, and onDestroy clears any handler work still pending. Subclasses can post
 * systemUiRunnable or call setImmersiveSticky to hide the system bars again later.
 */
package com.zalbero.sdk.cn.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;


import app.log.Logger;
import utils.WeakHandler;

public class BaseDeskActivity extends AppCompatActivity {
    public final String logTag = "[base 远程桌面]";
    public Activity activity;
    /**
     * Set to null in onDestroy, so nothing should post to it after the activity is destroyed.
     */
    public Handler handler = new WeakHandler(this);

    /**
     * 设置全屏显示及刘海屏显示模式
     */
    public static void applyImmersiveFlags(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The cutout field exists only from API 28, hence the version guard; on older versions the
        // full-screen flags set above still apply.
        if (Build.VERSION.SDK_INT >= 28) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(layoutParams);
    }

    /**
     * Uses IMMERSIVE rather than IMMERSIVE_STICKY, so bars that a swipe reveals stay shown until
     * this is called again; it also requests a light status bar.
     */
    public void setImmersiveSticky() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * In multi-window mode only LAYOUT_STABLE is kept, so the bars stay visible in split screen;
     * otherwise the bars are hidden with IMMERSIVE_STICKY, so they hide again after a swipe.
     */
    public final Runnable systemUiRunnable = () -> {
        if (isInMultiWindowMode()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        applyImmersiveFlags(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message before the field is nulled, so nothing
        // already queued runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        Logger.i(logTag, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboard() {
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }
}
