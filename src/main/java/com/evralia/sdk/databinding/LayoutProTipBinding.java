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
import app.dialog.NoProDialog;
import app.flutterplugin.LayoutIds;

/**
 * Views of layout_pro_tip with ids, plus the dialog; its onClick handles close, buy now and the
 * free trial.
 */
public abstract class LayoutProTipBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView buyNow;

    @NonNull
    public final TextView startFreeTrial;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView msg;

    @Bindable
    protected NoProDialog mView;

    public LayoutProTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView close,
            TextView buyNow,
            TextView startFreeTrial,
            ImageView ivImage,
            TextView title,
            TextView msg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.buyNow = buyNow;
        this.startFreeTrial = startFreeTrial;
        this.ivImage = ivImage;
        this.title = title;
        this.msg = msg;
    }

    public abstract void setView(@Nullable NoProDialog view);

    @Nullable
    public NoProDialog getView() {
        return mView;
    }

    @NonNull
    public static LayoutProTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutProTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutProTipBinding>inflateInternal(
                inflater, LayoutIds.layout_pro_tip, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutProTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutProTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutProTipBinding>inflateInternal(
                inflater, LayoutIds.layout_pro_tip, null, false, component);
    }

    public static LayoutProTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutProTipBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutProTipBinding) bind(component, view, LayoutIds.layout_pro_tip);
    }
}
