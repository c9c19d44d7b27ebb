/*
 * Draws a floating game menu: a button (menuLayout) that sits above a column of setting entries
 * (menuList), which slides in and out sideways while the button shifts and rotates.
 * MenuTouchListener on the root view turns gestures into actions. Tapping the button toggles the
 * menu. Dragging it vertically moves it while collapsed. Tapping left of it hides an open menu.
 * Shared state coordinates the parts: menuExpanded, menuY and clickEnabled. So do the Runnables
 * posted on this view: showMenuTask arms a 5 s auto-hide, and hideMenuEndTask finishes a hide
 * after the 500 ms slide. Each pending task is removed before it is reposted, so only one copy of
 * each is ever queued.
 */
package com.evralia.sdk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import events.EventDispatcher;
import app.flutterplugin.LayoutIds;
import app.flutterplugin.ViewIds;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.view.RayStreamView;
import com.rayvision.core.views.custom.BaseView;

import utils.DisplayUtils;

import per.goweii.anylayer.b_2;

@SuppressLint("ClickableViewAccessibility")
public class GameMenuView extends BaseView {
    /**
     * Length of both the list slide and the button animation. hideMenu runs its list slide 10 ms
     * shorter, so the slide ends before hideMenuEndTask fires at 500 ms.
     */
    private static final long MENU_ANIM_DURATION = 500;
    /**
     * Minimum gap between two hides triggered by tapping outside the button.
     */
    private static final long TOUCH_INTERVAL_MS = 500;
    /**
     * Vertical travel, in event pixels, before a press on the button counts as a drag.
     */
    private static final float TOUCH_MOVE_THRESHOLD = 15F;

    public b_2 dialog;
    public RelativeLayout rootLayout;
    public LinearLayout menuList;
    public RelativeLayout menuLayout;
    public LinearLayout normalSettingLayout;
    public LinearLayout keyboardSettingLayout;
    public LinearLayout screenSettingLayout;
    public LinearLayout keySettingLayout;
    public LinearLayout handleSettingLayout;
    public LinearLayout exitSettingLayout;
    public LinearLayout mobileBackLayout;
    public LinearLayout mobileHomeLayout;
    public LinearLayout mobileAppSwitchLayout;
    public ImageView menuImage;
    public TextView menuText;
    public RayStreamView streamView;

    public final AnimatorSet menuAnimator = new AnimatorSet();
    /**
     * Becomes false only when hideMenuEndTask runs, after the slide-out, and true in showMenuTask.
     * It therefore stays true during the 500 ms hide animation.
     */
    public boolean menuExpanded = true;
    /**
     * Resting Y of the button: list top minus button height, so the button sits directly above the
     * list.
     */
    public float menuY;
    public boolean clickEnabled = true;

    public interface MenuClickListener {
    }

    /**
     * Stores a flag read by the click listeners and the touch handler.
     */
    @Override
    public void setClickable(boolean clickable) {
        clickEnabled = clickable;
    }

    /**
     * Replaces the default listener set in initView, since a view keeps one click listener.
     */
    public void setHandleSettingOnClickListener(View.OnClickListener listener) {
        handleSettingLayout.setOnClickListener(listener);
    }

    public GameMenuView(Context context) { super(context); }
    public GameMenuView(Context context, AttributeSet attrs) { super(context, attrs); }
    public GameMenuView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates with this view as parent; every findViewById below depends on the inflated
        // layout containing those ids.
        LayoutInflater.from(context).inflate(LayoutIds.view_game_menu, this);

        rootLayout = findViewById(ViewIds.rootView);
        menuLayout = findViewById(ViewIds.rlMenu);
        menuList = findViewById(ViewIds.llMenus);
        normalSettingLayout = findViewById(ViewIds.normalSetting);
        keyboardSettingLayout = findViewById(ViewIds.keyboardSetting);
        screenSettingLayout = findViewById(ViewIds.screenSetting);
        keySettingLayout = findViewById(ViewIds.keySetting);
        handleSettingLayout = findViewById(ViewIds.handleSetting);
        exitSettingLayout = findViewById(ViewIds.exitSetting);
        mobileBackLayout = findViewById(ViewIds.mobileBack);
        mobileHomeLayout = findViewById(ViewIds.mobileHome);
        mobileAppSwitchLayout = findViewById(ViewIds.mobileAppSwitch);
        ImageView menuImageBtn = findViewById(ViewIds.ivBtn);
        menuImage = findViewById(ViewIds.game_menu_image_iv);
        menuText = findViewById(ViewIds.game_menu_image_tv);

        handleSettingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a fixed event id; unlike the other entries, this one does not check
                // clickEnabled.
                EventDispatcher.sendEvent(-285212711);
            }
        });

        keySettingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a stream view to be set; otherwise the tap does nothing.
                if (!clickEnabled || streamView == null) {
                    return;
                }
                // Flips AppConfig.motionTouchEnabled; turning it on also hides the menu, turning
                // it off leaves the menu open.
                if (!AppConfig.motionTouchEnabled) {
                    AppConfig.motionTouchEnabled = true;
                    hideMenu();
                } else {
                    AppConfig.motionTouchEnabled = false;
                }
            }
        });
        exitSettingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickEnabled) {
                    return;
                }
            }
        });
        normalSettingLayout.setOnClickListener(v -> {
            if (!clickEnabled) return;
            dismissMenuAndDialog();
        });
        keyboardSettingLayout.setOnClickListener(v -> {
            if (!clickEnabled) {
                return;
            }
            hideMenu();
        });
        screenSettingLayout.setOnClickListener(v -> {
        });

        // Raises the button above its siblings so it draws over the list.
        menuLayout.bringToFront();
        // 拖动点击处理
        MenuTouchListener listener = new MenuTouchListener();
        // Listening on the root rather than the button lets taps outside the button, such as the
        // hide-on-left-tap, reach the handler.
        rootLayout.setOnTouchListener(listener);
        menuExpanded = true;
        setIsHorScreen(false);
        // Positioning is deferred 100 ms and then waits for a layout pass, because menuList.getY()
        // and the button's measured height are only valid after layout.
        mobileBackLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMenuPosition();
            }
        }, 100);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 停止动画
        menuAnimator.cancel();
        if (rootLayout != null) {
            rootLayout.setOnTouchListener(null);
            rootLayout.setOnCapturedPointerListener(null);
        }
    }

    public void setIsHorScreen(boolean isHorizontal) {
    }

    /**
     * Posted by scheduleAutoHide to collapse the menu after 5 s without renewal.
     */
    public final Runnable hideMenuTask = new Runnable() {
        @Override
        public void run() {
            hideMenu();
        }
    };
    public final Runnable hideMenuEndTask = new Runnable() {
        @Override
        public void run() {
            // Hides the list only after the slide-out finishes, then marks the menu collapsed.
            menuList.setVisibility(INVISIBLE);
            menuExpanded = false;
        }
    };
    public final Runnable showMenuTask = new Runnable() {
        @Override
        public void run() {
            // Recomputes the resting Y from the list's current position and snaps the button there
            // before animating.
            menuY = menuList.getY() - menuLayout.getMeasuredHeight();
            menuLayout.setY(menuY);

            // List slides in from one full width to the right; with a 200 px wide list it starts
            // at translationX 200. The button goes from 100 px to 0 while rotating from 90° to 0°.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(menuList, "translationX", menuList.getWidth(), 0F)
                    .setDuration(MENU_ANIM_DURATION);
            animator1.start();
            startMenuAnimation(menuList.getWidth() / 2F + DisplayUtils.dpToPx(getContext(), 0F), 0F, 90F, 0F);
            menuExpanded = true;
            // Each opening restarts the 5 s auto-hide timer.
            scheduleAutoHide();
        }
    };

    public void setOnClickMenuListener(MenuClickListener onClickMenuListener) {
    }

    /**
     * Cancels the pending auto-hide, then queues the dialog dismissal.
     */
    public void dismissMenuAndDialog() {
        removeCallbacks(hideMenuTask);
        scheduleDialogDismiss(true);
    }

    public void hideMenu() {
        // Does nothing when already collapsed. Otherwise it cancels all three pending tasks, so a
        // queued show or an earlier end step cannot interfere with this hide.
        if (!menuExpanded) return;
        removeCallbacks(hideMenuTask);
        removeCallbacks(hideMenuEndTask);
        removeCallbacks(showMenuTask);
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(menuList, "translationX", 0F, menuList.getWidth()).setDuration(MENU_ANIM_DURATION - 10);
        animation1.start();
        // Delay matches the animation length, so the list turns invisible right after it leaves.
        postDelayed(hideMenuEndTask, 500);
        // Reverse of the opening motion: the button moves from 0 to half the list width and
        // rotates from 0° to 90°.
        startMenuAnimation(0F, menuList.getWidth() / 2F + DisplayUtils.dpToPx(getContext(), 0F), 0F, 90F);
    }

    /**
     * Reuses one AnimatorSet. The first call adds an ObjectAnimator on menuLayout, and later calls
     * overwrite that animator's values. Cancelling first stops a running animation before it is
     * retargeted.
     */
    private void startMenuAnimation(float fromX, float toX, float fromRotation, float toRotation) {
        menuAnimator.cancel();
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationX", fromX, toX);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", fromRotation, toRotation);
        if (menuAnimator.getChildAnimations().isEmpty()) {
            menuAnimator.play(ObjectAnimator.ofPropertyValuesHolder(menuLayout, translation, rotation));
        } else {
            ((ObjectAnimator) menuAnimator.getChildAnimations().get(0)).setValues(translation, rotation);
        }
        menuAnimator.setDuration(MENU_ANIM_DURATION);
        menuAnimator.start();
    }

    /**
     * One-shot layout listener: it removes itself first so it runs once. With list Y 300 and
     * button height 60, menuY becomes 240.
     */
    public void initMenuPosition() {
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        menuY = menuList.getY() - menuLayout.getMeasuredHeight();
                        menuLayout.setY(menuY);
                    }
                });
    }

    /**
     * Only acts when collapsed. The list becomes visible at once, and the slide-in starts 100 ms
     * later. Removing hideMenuEndTask keeps a pending end step from hiding the list again.
     */
    public final void showMenu() {
        if (!menuExpanded) {
            removeCallbacks(hideMenuEndTask);
            removeCallbacks(showMenuTask);
            menuList.setVisibility(VISIBLE);
            postDelayed(showMenuTask, 100);
        }
    }

    /**
     * Removing before posting means several calls in a row lead to a single dismissal run.
     */
    public final void scheduleDialogDismiss(boolean force) {
        removeCallbacks(dismissDialogTask);
        post(dismissDialogTask);
    }

    /**
     * Each call pushes the auto-hide back to a full 5 s from now.
     */
    public final void scheduleAutoHide() {
        removeCallbacks(hideMenuTask);
        postDelayed(hideMenuTask, 5000);
    }

    public final Runnable dismissDialogTask = new Runnable() {
        @Override
        public void run() {
            // g() is called only when a dialog is set and its k() returns true.
            if (dialog != null && dialog.k()) {
                dialog.g();
            }
        }
    };


    /**
     * Per-gesture state: the down position, whether the press landed on the button, and whether it
     * turned into a drag. lastToggleTime persists across gestures to throttle outside-tap hides.
     */
    public class MenuTouchListener implements OnTouchListener {
        public long lastToggleTime;
        public boolean touchInMenu;
        public boolean moved;
        public float downX;
        public float downY;

        public final boolean handleTouch(MotionEvent event) {
            if (!clickEnabled) {
                return false;
            }
            long now = System.currentTimeMillis();
            switch (event.getAction()) {
                // touch down code
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // 布局 top
                    float menuTop = menuLayout.getY();
                    float menuLeft = menuLayout.getX();
                    moved = false;
                    // Hit test: inside the button's vertical span and at or right of its left
                    // edge; no right bound is checked.
                    if (downY >= menuTop && downY <= menuTop + menuLayout.getHeight() && downX >= menuLeft) {
                        touchInMenu = true;
                    }
                    break;
                // touch move code
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    // A drag moves the button only while collapsed and only after more than 15 px
                    // vertical travel. For example, down at y 100 with a move to y 112 is still a
                    // tap.
                    if (!menuExpanded && touchInMenu && Math.abs(moveY - downY) > TOUCH_MOVE_THRESHOLD) {
                        moved = true;
                        // Centres the button on the finger, clamped between 0 and this view's
                        // bottom minus the button height.
                        float nextMenuTop = event.getY() - menuLayout.getHeight() / 2F;
                        if (nextMenuTop <= 0) {
                            menuLayout.setY(0);
                        } else if (nextMenuTop >= GameMenuView.this.getBottom() - menuLayout.getHeight()) {
                            menuLayout.setY(GameMenuView.this.getBottom() - menuLayout.getHeight());
                        } else {
                            menuLayout.setY(nextMenuTop);
                        }
                    }
                    break;
                // touch up code
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A tap on the button toggles by list visibility; opening first restores
                    // menuY, undoing any drag.
                    if (touchInMenu && !moved) {
                        if (menuList.getVisibility() == VISIBLE) {
                            hideMenu();
                        } else {
                            menuLayout.setY(menuY);
                            showMenu();
                        }
                    } else {
                        // A press that started left of the button, while the list is visible,
                        // hides it at most once per 500 ms. A last hide at 1000 ms and now 1400 ms
                        // gives a 400 ms gap, so the tap is ignored.
                        if (downX <= menuLayout.getX() && menuList.getVisibility() == VISIBLE && (now - lastToggleTime > TOUCH_INTERVAL_MS)) {
                            lastToggleTime = now;
                            hideMenu();
                        }
                    }
                    // CANCEL shares the UP path, so state is reset at the end of every gesture.
                    touchInMenu = false;
                    moved = false;
                    downX = 0F;
                    downY = 0F;
                    break;
            }
            // While expanded every event is consumed. While collapsed only events of a gesture
            // that started on the button are, so other touches pass to views underneath.
            if (menuExpanded) {
                return true;
            }
            return touchInMenu;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return handleTouch(event);
        }
    }

}
