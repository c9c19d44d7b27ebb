/*
 * Declares the binding for the multi-touch layout: exit and input TextViews, a ConstraintLayout, a
 * CustomFloatView menu and a LinearLayout, plus a bindable MultiTouchView. The static inflate
 * methods create the layout from LayoutIds.layout_multi_touch_view, and the bind methods wrap an
 * existing view of it. Either way the caller then supplies the MultiTouchView through setView,
 * which a subclass must implement, and reads it with getView.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.view.MultiTouchView;
import com.evralia.sdk.view.floation.CustomFloatView;

import app.flutterplugin.LayoutIds;

public abstract class LayoutMultiTouchViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView exit;
    @NonNull
    public final TextView input;
    @NonNull
    public final ConstraintLayout multiRoot;
    @NonNull
    public final CustomFloatView multiTouchMenu;
    @NonNull
    public final LinearLayout multiTouchMenuLayout;
    @Bindable
    protected MultiTouchView mView;

    public LayoutMultiTouchViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, @NonNull TextView exit, @NonNull TextView input,
        @NonNull ConstraintLayout multiRoot, @NonNull CustomFloatView multiTouchMenu,
        @NonNull LinearLayout multiTouchMenuLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exit = exit;
        this.input = input;
        this.multiRoot = multiRoot;
        this.multiTouchMenu = multiTouchMenu;
        this.multiTouchMenuLayout = multiTouchMenuLayout;
    }

    @NonNull
    public static LayoutMultiTouchViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMultiTouchViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters for the inflated tree.
        return ViewDataBinding.<LayoutMultiTouchViewBinding>inflateInternal(inflater, LayoutIds.layout_multi_touch_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMultiTouchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMultiTouchViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the inflated tree is not attached anywhere.
        return ViewDataBinding.<LayoutMultiTouchViewBinding>inflateInternal(inflater, LayoutIds.layout_multi_touch_view, null, false, component);
    }

    public static LayoutMultiTouchViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMultiTouchViewBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps a view already inflated from this layout rather than inflating a new one.
        return (LayoutMultiTouchViewBinding)bind(component, view, LayoutIds.layout_multi_touch_view);
    }

    public abstract void setView(@Nullable MultiTouchView view);

    @Nullable
    public MultiTouchView getView() {
        return mView;
    }
}
