/*
 * Holds the views of the change-mode tips dialog layout and the static factories that inflate or
 * bind it, with a ChangeModeDialog as its single binding variable. Factories without a component
 * argument supply DataBindingUtil's default component and fall through to the deprecated
 * overloads, which inflate or bind LayoutIds.layout_change_mode_tips. The constructor stores each
 * view handle once. mView is written through the abstract setView so the implementing class can
 * flag its click bindings for refresh.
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

public abstract class LayoutChangeModeTipsBinding extends ViewDataBinding {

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
     * Dialog that receives the cancel and confirm clicks in the implementing class; while it is
     * null, neither button has a click listener.
     */
    @Bindable
    protected ChangeModeDialog mView;

    /**
     * Argument order must match the casts in LayoutChangeModeTipsBindingImpl; most arguments are
     * TextViews, so a swap compiles silently and binds the wrong view.
     */
    public LayoutChangeModeTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,TextView cancel,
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
     * Abstract so the implementing class can store the dialog, flag it dirty and request a rebind
     * that repoints the button listeners.
     */
    public abstract void setView(ChangeModeDialog view);

    public ChangeModeDialog getView() {
        return mView;
    }

    /**
     * Passing attachToRoot true adds the inflated layout to root as well as returning its binding.
     */
    public static LayoutChangeModeTipsBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChangeModeTipsBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        return (LayoutChangeModeTipsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_change_mode_tips, root, attachToRoot, component);
    }

    public static LayoutChangeModeTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChangeModeTipsBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // container.
        return (LayoutChangeModeTipsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_change_mode_tips, null, false,
            component);
    }

    public static LayoutChangeModeTipsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChangeModeTipsBinding bind(View view, Object component) {
        // The view must be the root of an inflated layout_change_mode_tips, because the binding is
        // looked up by that layout id.
        return (LayoutChangeModeTipsBinding)ViewDataBinding.bind(component, view, LayoutIds.layout_change_mode_tips);
    }
}
