/*
 * Overlay for multi-touch mode with a menu that slides vertically. setMenuShown(true) slides the
 * menu layout up out of view and hides it once the slide ends. setMenuShown(false) makes the menu
 * visible, slides it down into place and lets a tap on the root call setMenuShown(true). Both
 * directions reuse one AnimatorSet, and the menuShown flag keeps repeated calls with the same
 * value from restarting the animation. The exit and input buttons hand off to the hosting
 * DesktopActivity.
 */
package com.evralia.sdk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.databinding.LayoutMultiTouchViewBinding;

import app.flutterplugin.DrawableRes;
import app.flutterplugin.ViewIds;

/**
 * 多点触控模式的view
 */
public class MultiTouchView extends FrameLayout implements View.OnClickListener {

    public LayoutMultiTouchViewBinding binding;

    /**
     * Cast directly from the context in initView, so this view must be created with a
     * DesktopActivity context.
     */
    public DesktopActivity activity;

    public MultiTouchView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MultiTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiTouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Holds at most one child animator, created on the first setMenuShown call and reused with new
     * values after that.
     */
    public final AnimatorSet animatorSet = new AnimatorSet();
    public boolean menuShown = true;

    /**
     * Besides hiding the menu, this drops the root click listener and makes the root
     * non-clickable, so the root stops taking taps.
     */
    public final void hideMenu() {
        binding.multiTouchMenuLayout.setVisibility(View.GONE);
        binding.multiRoot.setOnClickListener(null);
        binding.multiRoot.setClickable(false);
    }

    public final Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            hideMenu();
        }
    };

    public final void initView() {
        activity = (DesktopActivity) getContext();
        binding = LayoutMultiTouchViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.multiTouchMenu.setCenterIcon(DrawableRes.multi_touch_menu);
        binding.setView(this);
    }

    public void setMenuShown(boolean show) {
        if (menuShown == show) return;
        menuShown = show;
        // Cancels a pending hide from an earlier call, so a menu brought back within 500 ms is not
        // hidden by it.
        removeCallbacks(hideMenuRunnable);
        if (show) {
            // The offset is this view's full height. For example, a height of 800 px slides from 0
            // to -800 going out and from -800 to 0 coming in.
            float[] values = new float[]{0, -getHeight()};
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(binding.multiTouchMenuLayout, "translationY", values);
            animatorSet.cancel();
            animatorSet.setDuration(500);
            // The animator created just above is used only on the first call; later calls retarget
            // the existing child and discard it.
            if (animatorSet.getChildAnimations().isEmpty()) animatorSet.play(transAnim);
            else ((ObjectAnimator) animatorSet.getChildAnimations().get(0)).setFloatValues(values);
            animatorSet.start();
            // The delay equals the animation duration, so the layout goes GONE as the slide ends.
            postDelayed(hideMenuRunnable, 500);
        } else {
            binding.multiTouchMenuLayout.setVisibility(View.VISIBLE);
            float[] values = new float[]{-getHeight(), 0};
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(binding.multiTouchMenuLayout, "translationY", values);
            animatorSet.cancel();
            animatorSet.setDuration(500);
            if (animatorSet.getChildAnimations().isEmpty()) animatorSet.play(transAnim);
            else ((ObjectAnimator) animatorSet.getChildAnimations().get(0)).setFloatValues(values);
            animatorSet.start();
            binding.multiRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMenuShown(true);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.multi_touch_menu) {
            setMenuShown(false);
        } else if (id == ViewIds.exit) {
            // Resets without animation: the flag, the offset and the visibility all match the
            // slid-out state before the mode is left.
            menuShown = true;
            binding.multiTouchMenuLayout.setTranslationY(-getHeight());
            hideMenu();
            activity.exitMultiTouchMode();
        } else if (id == ViewIds.input) {
            activity.showSoftInputIfHidden();
        }
    }
}
