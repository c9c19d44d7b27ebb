package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.flutterplugin.LayoutIds;
import app.menu.QualityView;

/**
 * Views of layout_quality_setting with ids, plus the controller; its onClick handles taps on
 * close.
 */
public abstract class LayoutQualitySettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView mouseTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected QualityView mController;

    public LayoutQualitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView close,
            TextView mouseTitle,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.mouseTitle = mouseTitle;
        this.recyclerView = recyclerView;
    }

    public abstract void setController(@Nullable QualityView controller);

    @Nullable
    public QualityView getController() {
        return mController;
    }

    @NonNull
    public static LayoutQualitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutQualitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutQualitySettingBinding>inflateInternal(
                inflater, LayoutIds.layout_quality_setting, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutQualitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutQualitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutQualitySettingBinding>inflateInternal(
                inflater, LayoutIds.layout_quality_setting, null, false, component);
    }

    public static LayoutQualitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutQualitySettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutQualitySettingBinding) bind(component, view, LayoutIds.layout_quality_setting);
    }
}
