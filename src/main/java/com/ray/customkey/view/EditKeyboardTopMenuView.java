/*
 * Runs the top bar of the key editor: three tabs set MenuKeyView to modes 0, 1 or 2 and reload the
 * same keyBeans, and exit and save close that menu's panel before handing off to GameEditKeyView.
 * The bar can slide up out of sight, leaving an arrow that slides it back. setup must run before
 * any tab, exit or save tap, since those handlers use menuKeyView, gameEditKeyView and keyBeans.
 */
package com.ray.customkey.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import res.IdRes;
import res.LayoutIds;

import keyconfig.AppConfig;

import per.goweii.anylayer.b_2;

import dialog.SchemeDialogHelper;

public class EditKeyboardTopMenuView extends LinearLayout {

    public View keyboardTab;
    public View mouseTab;
    public View wheelTab;
    /**
     * Last value passed to animateTop, used to ignore repeated calls; it starts false, so
     * animateTop(false) does nothing until the bar has been hidden once.
     */
    public boolean isTopShown;

    public LinearLayout arrowLayout;
    public LinearLayout topLayout;

    public List keyBeans;
    public View.OnTouchListener touchCallback;
    /**
     * Slide currently or last started, kept so that the next slide can cancel it.
     */
    private ObjectAnimator runningSlide;
    public MenuKeyView menuKeyView;
    public GameEditKeyView gameEditKeyView;
    public final SchemeDialogHelper exitDialog = new SchemeDialogHelper();

    public EditKeyboardTopMenuView(Context context) {
        super(context);
        initViews(context);
    }

    public EditKeyboardTopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EditKeyboardTopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setup(GameEditKeyView gameEditKeyView, MenuKeyView menuKeyView, List keyBeans) {
        this.gameEditKeyView = gameEditKeyView;
        this.menuKeyView = menuKeyView;
        this.keyBeans = keyBeans;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnTouchCallback(View.OnTouchListener callback) {
        touchCallback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The callback sees every touch before normal dispatch, but its return value is ignored,
        // so it cannot consume events.
        if (touchCallback != null) {
            touchCallback.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_edit_keyboard_top_menu, this);
        arrowLayout = (LinearLayout) this.findViewById(IdRes.llArrow);
        topLayout = (LinearLayout) this.findViewById(IdRes.llTop);
        keyboardTab = findViewById(IdRes.tvKeyboard);
        keyboardTab.setOnClickListener(v -> {
            menuKeyView.setMode(0, true);
            menuKeyView.setData(keyBeans);
        });

        mouseTab = findViewById(IdRes.tvMouse);
        mouseTab.setOnClickListener(v -> {
            menuKeyView.setMode(1, true);
            menuKeyView.setData(keyBeans);
        });

        wheelTab = findViewById(IdRes.tvWheel);
        wheelTab.setOnClickListener(v -> {
            menuKeyView.setMode(2, true);
            menuKeyView.setData(keyBeans);
        });


        View exitIcon = this.findViewById(IdRes.ivExit);
        exitIcon.setOnClickListener(v -> {
            menuKeyView.hidePanel();
            // The confirm dialog appears only while the exit hint setting is on; otherwise editing
            // ends at once.
            if (AppConfig.getHintExitEditKey()) {
                exitDialog.showExitDialog(getContext(), (dialog1, view1) -> onExitDialogConfirm(dialog1, view1));
            } else {
                gameEditKeyView.finishEditing(false);
            }
        });

        View saveIcon = this.findViewById(IdRes.ivSave);
        saveIcon.setOnClickListener(v -> {
            menuKeyView.hidePanel();
            gameEditKeyView.refreshSchemeName();
        });
        arrowLayout.setOnClickListener(v -> animateTop(false));
    }

    public final void onExitDialogConfirm(b_2 dialog, View view) {
        // The dialog passes its checkbox state as a Boolean tag on the view; a ticked box turns
        // off the prompt for later exits.
        boolean isChecked = (boolean) view.getTag();
        if (isChecked) {
            AppConfig.setHintExitEditKey(false);
        }
        gameEditKeyView.finishEditing(false);
    }

    /**
     * Calls animateTop(true), which slides the bar away; the arrow's click brings it back.
     */
    public void show() {
        animateTop(true);
    }

    /**
     * Posted to run 500 ms after the hide slide starts, the slide's duration, so the bar is
     * swapped for the arrow only once it is out of view.
     */
    public final Runnable finishHideRunnable = new Runnable() {
        @Override
        public void run() {
            topLayout.setVisibility(GONE);
            arrowLayout.setVisibility(VISIBLE);
        }
    };

    /**
     * true slides the bar up by its own height over 500 ms and then swaps in the arrow. false
     * shows the bar and slides it back down. Repeated calls with the same state do nothing. A
     * pending hide is cancelled first so that a quick reopen is not undone by a late hide. A running
     * slide is cancelled before the next one starts.
     */
    public final void animateTop(boolean show) {
        if (isTopShown == show) {
            return;
        }
        isTopShown = show;
        topLayout.removeCallbacks(finishHideRunnable);
        if (runningSlide != null) {
            runningSlide.cancel();
        }

        if (show) {
            arrowLayout.getHeight();
            // The bar moves from 0 to minus its own height; a bar 120 px tall ends at -120, just
            // above its own top edge.
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", 0, -topLayout.getHeight());
            runningSlide = showAnimator;
            showAnimator.setDuration(500);
            showAnimator.start();
            topLayout.postDelayed(finishHideRunnable, 500);
        } else {
            // The bar must be visible again before the slide back, which starts from minus its
            // height and ends at 0.
            topLayout.setVisibility(VISIBLE);
            arrowLayout.setVisibility(GONE);
            arrowLayout.getHeight();
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", -topLayout.getHeight(), 0);
            runningSlide = showAnimator;
            showAnimator.setDuration(500);
            showAnimator.start();
        }
    }


    /**
     * Gamepad schemes hide all three tabs, since those tabs only switch MenuKeyView modes.
     */
    public void setIsGameHandler(boolean handler) {
        if (handler) {
            keyboardTab.setVisibility(GONE);
            mouseTab.setVisibility(GONE);
            wheelTab.setVisibility(GONE);
        } else {
            keyboardTab.setVisibility(VISIBLE);
            mouseTab.setVisibility(VISIBLE);
            wheelTab.setVisibility(VISIBLE);
        }
    }

}
