/*
 * Inflates the top menu layout, wires its five buttons to an EditListener and to the bound edit
 * views, and slides the menu up or down. setMenuHidden ignores a call that matches the current
 * state. Otherwise it cancels any running slide and pending hide before starting a 500 ms
 * translation, and only after a slide up has run does hideRunnable make the view GONE. The switch
 * and edit handlers use the views given to bindEditViews without a null check, so that binding
 * must come before those buttons are tapped.
 */
package com.ray.customkey.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import keyconfig.AppConfig;

import customkeyres.IdRes;
import customkeyres.LayoutIds;

import editkey.EditListener;

/**
 * 顶部菜单
 */

public class TopMenuView extends LinearLayout {

    public final String logTag = "TopMenuView";
    /**
     * The slide now running, cancelled before the next one starts.
     */
    private ObjectAnimator runningSlide;


    public EditText debugView;
    public EditListener onClick;
    /**
     * Starts true, so a first setMenuHidden(true) returns at once and only a call with false
     * starts the first slide.
     */
    public boolean isHidden = true;
    /**
     * Shown or hidden on each state change, according to whether the current scheme uses game
     * handles.
     */
    public View inputView;//输入类型
    public EditKeyRootView rootViewM;
    public EditKeySchemeView schemeViewM;


    public TopMenuView(Context context) {
        super(context);
        initView(context);
    }

    public TopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_menu_top, this);
        // 初始化点击事件等逻辑

        this.findViewById(IdRes.exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu starts hiding before the listener hears of the exit.
                setMenuHidden(true);

                if (onClick != null) {
                    onClick.onClickExit();
                }
            }
        });

        this.findViewById(IdRes.tvSwitch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换为方案界面，进入普通模式
                schemeViewM.setEditOrAdd(false);
                schemeViewM.setEnterFromSwitch(true);
                schemeViewM.setVisibility(View.VISIBLE);
                setMenuHidden(true);
                if (onClick != null) {
                    onClick.onEditSchemePage();
                }
            }
        });

        this.findViewById(IdRes.edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //重设玩家操作位置
                setMenuHidden(true);
                // Edit mode on the root view starts after the menu begins to slide away.
                rootViewM.enterEdit();

                if (onClick != null){
                    onClick.onHideTools();
                }
            }
        });

        inputView = this.findViewById(IdRes.input);
        inputView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onClickKeyboard();
                }
            }
        });

        this.findViewById(IdRes.tvSettings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null){
                    onClick.onClickSettings();
                }
            }
        });

    }

    public void bindEditViews(EditKeyRootView rootView, EditKeySchemeView schemeView, EditText debugView){
        this.debugView = debugView;
        this.rootViewM = rootView;
        this.schemeViewM = schemeView;
    }
    
    

    public void setMenuHidden(boolean hidden) {

        if (isHidden == hidden){
            return;
        }

        // Re-read from AppConfig.currentScheme on every real state change, not only when shown.
        inputView.setVisibility(AppConfig.currentScheme.mIsGameHandles ? View.GONE : View.VISIBLE);
        isHidden = hidden;

        // Dropping a queued hide keeps a slide up, reversed within 500 ms, from setting the view
        // GONE after the slide down has begun.
        removeCallbacks(hideRunnable);
        if (runningSlide != null) {
            runningSlide.cancel();
        }
        if (hidden) {


            // Moves up by the view's own height; before the first layout getHeight is 0, so no
            // movement is seen.
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -getHeight());
            runningSlide = translateAnimator;
            translateAnimator.setDuration(500);
            translateAnimator.start();

            // The delay equals the animation duration, so GONE is applied just as the slide ends.
            postDelayed(hideRunnable, 500);


        } else {

            // Made visible first, because a finished hide left the view GONE.
            setVisibility(View.VISIBLE);

            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY", -getHeight(), 0);
            runningSlide = translateAnimator;
            translateAnimator.setDuration(500);
            translateAnimator.start();
        }
    }

    public void setOnClick(EditListener onClick) {
        this.onClick = onClick;
    }

    public final Runnable hideRunnable = new Runnable() {  // 动画结束后再设置为 GONE
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };


}
