/*
 * Declares the binding for the guide-operation layout: six final view fields and a bindable
 * GuideOperationPopup that receives clicks. Callers obtain an instance through the static inflate
 * or bind methods, all of which resolve LayoutIds.layout_guide_operation. They then call setView,
 * which the concrete subclass implements to store mView and schedule a rebind, and getView reads
 * the stored value back.
 */
package com.evralia.sdk.databinding;

import app.guide.GuideOperationPopup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.flutterplugin.LayoutIds;

public abstract class LayoutGuideOperationBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout close;
    @NonNull
    public final AppCompatImageView pointerImg;
    @NonNull
    public final TextView pointerMode;
    @NonNull
    public final LinearLayout tabLayout;
    @NonNull
    public final TextView touchMode;
    @NonNull
    public final ViewPager touchViewpager;
    @Bindable
    protected GuideOperationPopup mView;

    /**
     * Views arrive in the order of this parameter list, so a subclass must pass its array elements
     * in exactly this order.
     */
    public LayoutGuideOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull FrameLayout close, @NonNull AppCompatImageView pointerImg,
        @NonNull TextView pointerMode, @NonNull LinearLayout tabLayout,
        @NonNull TextView touchMode, @NonNull ViewPager touchViewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.pointerImg = pointerImg;
        this.pointerMode = pointerMode;
        this.tabLayout = tabLayout;
        this.touchMode = touchMode;
        this.touchViewpager = touchViewpager;
    }

    @NonNull
    public static LayoutGuideOperationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutGuideOperationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root, while the binding still
        // wraps the layout's own views.
        return ViewDataBinding.<LayoutGuideOperationBinding>inflateInternal(inflater, LayoutIds.layout_guide_operation, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutGuideOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutGuideOperationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<LayoutGuideOperationBinding>inflateInternal(inflater, LayoutIds.layout_guide_operation, null, false, component);
    }

    public static LayoutGuideOperationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutGuideOperationBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (LayoutGuideOperationBinding)bind(component, view, LayoutIds.layout_guide_operation);
    }

    /**
     * The subclass stores the popup, raises its dirty bit and requests a rebind; passing null
     * removes the click listeners on the next pass.
     */
    public abstract void setView(@Nullable GuideOperationPopup view);

    @Nullable
    public GuideOperationPopup getView() {
        // Returns the last value given to setView, or null before any call.
        return mView;
    }
}
