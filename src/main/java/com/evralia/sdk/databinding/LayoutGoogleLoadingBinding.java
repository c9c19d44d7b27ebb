/*
 * Declares the loading layout's binding: a message TextView and three indicator views, held in
 * final fields that the constructor fills once. The static inflate and bind methods are the entry
 * points; each ends in ViewDataBinding.inflateInternal or bind with
 * LayoutIds.layout_google_loading, so callers get the concrete binding for that layout.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flutterplugin.LayoutIds;

public abstract class LayoutGoogleLoadingBinding extends ViewDataBinding {
    @NonNull
    public final TextView msg;
    @NonNull
    public final View pageIndicator1;
    @NonNull
    public final View pageIndicator2;
    @NonNull
    public final View pageIndicator3;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields a
     * subclass may track.
     */
    public LayoutGoogleLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull TextView msg, @NonNull View pageIndicator1, @NonNull View pageIndicator2,
        @NonNull View pageIndicator3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.msg = msg;
        this.pageIndicator1 = pageIndicator1;
        this.pageIndicator2 = pageIndicator2;
        this.pageIndicator3 = pageIndicator3;
    }

    @NonNull
    public static LayoutGoogleLoadingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil, which is null unless one was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutGoogleLoadingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<LayoutGoogleLoadingBinding>inflateInternal(inflater, LayoutIds.layout_google_loading, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutGoogleLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutGoogleLoadingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated tree is not attached anywhere and
        // its root layout params are not resolved against a container.
        return ViewDataBinding.<LayoutGoogleLoadingBinding>inflateInternal(inflater, LayoutIds.layout_google_loading, null, false, component);
    }

    public static LayoutGoogleLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutGoogleLoadingBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds a view already inflated from this layout instead of inflating a new one; the cast
        // relies on the view belonging to layout_google_loading.
        return (LayoutGoogleLoadingBinding)bind(component, view, LayoutIds.layout_google_loading);
    }
}
