package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.flutterplugin.LayoutIds;
import com.evralia.sdk.view.CustomSeekBar;
import com.evralia.sdk.view.menu.OnScreenToolsView;

/**
 * Views of layout_on_screen_tools: the root panel, close, the tool grid and the transparency
 * slider, plus the controller; its onClick handles taps on close.
 */
public abstract class LayoutOnScreenToolsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView close;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView backgroundTitle;

    @NonNull
    public final LinearLayout backgroundLayout;

    @NonNull
    public final CustomSeekBar backgroundSeekBar;

    @Bindable
    protected OnScreenToolsView mController;

    public LayoutOnScreenToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout root,
            ImageView close,
            RecyclerView recyclerView,
            TextView backgroundTitle,
            LinearLayout backgroundLayout,
            CustomSeekBar backgroundSeekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.close = close;
        this.recyclerView = recyclerView;
        this.backgroundTitle = backgroundTitle;
        this.backgroundLayout = backgroundLayout;
        this.backgroundSeekBar = backgroundSeekBar;
    }

    public abstract void setController(@Nullable OnScreenToolsView controller);

    @Nullable
    public OnScreenToolsView getController() {
        return mController;
    }

    @NonNull
    public static LayoutOnScreenToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutOnScreenToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutOnScreenToolsBinding>inflateInternal(
                inflater, LayoutIds.layout_on_screen_tools, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutOnScreenToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutOnScreenToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutOnScreenToolsBinding>inflateInternal(
                inflater, LayoutIds.layout_on_screen_tools, null, false, component);
    }

    public static LayoutOnScreenToolsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutOnScreenToolsBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutOnScreenToolsBinding) bind(component, view, LayoutIds.layout_on_screen_tools);
    }
}
