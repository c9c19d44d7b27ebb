/*
 * Mirrors LayoutChangeModeTipsBinding for the horizontal change-mode tips layout. It has the same
 * thirteen view handles and the same ChangeModeDialog variable, but every factory targets
 * LayoutIds.layout_change_mode_tips_horizontal. The two classes share no supertype beyond
 * ViewDataBinding, so code that holds one cannot accept the other even though their fields line
 * up. Overloads without a component argument use DataBindingUtil's default component and delegate
 * to the deprecated overloads that call inflateInternal or bind.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.view.CustomSwitch;

import app.flutterplugin.LayoutIds;

import app.dialog.ChangeModeDialog;

public abstract class LayoutChangeModeTipsHorizontalBinding extends ViewDataBinding {

    public final TextView cancel;

    public final ConstraintLayout centerLayout;

    public final TextView confirm;

    public final TextView hdMsg;

    public final TextView hdTitle;

    public final AppCompatImageView modeIcon;

    public final TextView openMode;

    public final TextView openModeMsg;

    public final TextView threeCursorMsg;

    public final CustomSwitch threeCursorSwitch;

    public final TextView threeCursorTitle;

    public final ImageView tipsIcon;

    public final TextView tipsMsg;

    /**
     * Dialog that the implementing class's bindings read; write it through setView so the change
     * gets flagged for rebinding.
     */
    @Bindable
    protected ChangeModeDialog mView;

    /**
     * Views must arrive in this parameter order; many of the parameters are TextViews, so a swap
     * compiles yet binds the wrong view.
     */
    public LayoutChangeModeTipsHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount,TextView cancel,
        ConstraintLayout centerLayout, TextView confirm, TextView hdMsg, TextView hdTitle,
        AppCompatImageView modeIcon, TextView openMode, TextView openModeMsg, TextView threeCursorMsg,
        CustomSwitch threeCursorSwitch, TextView threeCursorTitle, ImageView tipsIcon, TextView tipsMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.centerLayout = centerLayout;
        this.confirm = confirm;
        this.hdMsg = hdMsg;
        this.hdTitle = hdTitle;
        this.modeIcon = modeIcon;
        this.openMode = openMode;
        this.openModeMsg = openModeMsg;
        this.threeCursorMsg = threeCursorMsg;
        this.threeCursorSwitch = threeCursorSwitch;
        this.threeCursorTitle = threeCursorTitle;
        this.tipsIcon = tipsIcon;
        this.tipsMsg = tipsMsg;
    }

    /**
     * Abstract so the implementing class can react to a new dialog; assigning mView directly
     * bypasses that class.
     */
    public abstract void setView(ChangeModeDialog view);

    public ChangeModeDialog getView() {
        return mView;
    }

    /**
     * Passing attachToRoot true adds the inflated layout to root as well as returning its binding.
     */
    public static LayoutChangeModeTipsHorizontalBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChangeModeTipsHorizontalBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        return (LayoutChangeModeTipsHorizontalBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_change_mode_tips_horizontal, root, attachToRoot, component);
    }

    public static LayoutChangeModeTipsHorizontalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChangeModeTipsHorizontalBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // container.
        return (LayoutChangeModeTipsHorizontalBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_change_mode_tips_horizontal, null, false,
            component);
    }

    public static LayoutChangeModeTipsHorizontalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChangeModeTipsHorizontalBinding bind(View view, Object component) {
        // The binding is looked up by this layout id, so the view must come from
        // layout_change_mode_tips_horizontal rather than layout_change_mode_tips.
        return (LayoutChangeModeTipsHorizontalBinding)ViewDataBinding.bind(component, view, LayoutIds.layout_change_mode_tips_horizontal);
    }
}
