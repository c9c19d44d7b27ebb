/*
 * Declares the typed view handles and static factories for the bottom-menu soft-keyboard layout,
 * and a generated subclass does the actual wiring. The inflate overloads without a component
 * argument fill in DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those call ViewDataBinding.inflateInternal with LayoutIds.layout_bottommenu_softkeyboard, and
 * bind does the same for a view that is already inflated. Each view field is assigned once in the
 * constructor and never replaced. The DesktopActivity variable lives in mActivity and is changed
 * through the abstract setActivity so the subclass can mark its bindings dirty.
 */
package com.evralia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.view.DiyKeyView;
import com.evralia.sdk.view.VirtualKeyView;
import com.rayvision.core.views.sys.MEditText;

import app.flutterplugin.LayoutIds;

public abstract class LayoutBottommenuSoftkeyboardBinding extends ViewDataBinding {

    public final RadioButton diyKeyTab;

    public final MEditText editText;

    /**
     * Root of the layout; the implementing class passes the view at binding slot 0 here.
     */
    public final ConstraintLayout keyboardTopMenuLayout;

    public final ConstraintLayout evraliaDesktopCloseSoftinputTabCos;

    public final TextView evraliaDesktopCloseSoftinputTabTv;

    public final DiyKeyView evraliaDesktopDiykeyRv;

    public final View evraliaDesktopDiykeyTabView;

    public final LinearLayout evraliaDesktopKeyboardTabLine;

    public final View evraliaDesktopSystemSoftinputTabView;

    public final View evraliaDesktopVirtualKeyboardTabView;

    public final RadioButton softInputTab;

    public final VirtualKeyView virtualKeyView;

    public final RadioButton virtualTab;

    /**
     * Activity that receives the tab clicks; the implementing class reads it only when a click
     * happens, so while it is null clicks do nothing.
     */
    @Bindable
    protected DesktopActivity mActivity;

    /**
     * Views arrive in the order the implementing class casts them from its mapped bindings array;
     * swapping two arguments of the same type, such as the RadioButtons, would compile but wire
     * the wrong view.
     */
    public LayoutBottommenuSoftkeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RadioButton diyKeyTab, MEditText editText, ConstraintLayout keyboardTopMenuLayout,
        ConstraintLayout evraliaDesktopCloseSoftinputTabCos, TextView evraliaDesktopCloseSoftinputTabTv,
        DiyKeyView evraliaDesktopDiykeyRv, View evraliaDesktopDiykeyTabView,
        LinearLayout evraliaDesktopKeyboardTabLine, View evraliaDesktopSystemSoftinputTabView,
        View evraliaDesktopVirtualKeyboardTabView, RadioButton softInputTab, VirtualKeyView virtualKeyView,
        RadioButton virtualTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.diyKeyTab = diyKeyTab;
        this.editText = editText;
        this.keyboardTopMenuLayout = keyboardTopMenuLayout;
        this.evraliaDesktopCloseSoftinputTabCos = evraliaDesktopCloseSoftinputTabCos;
        this.evraliaDesktopCloseSoftinputTabTv = evraliaDesktopCloseSoftinputTabTv;
        this.evraliaDesktopDiykeyRv = evraliaDesktopDiykeyRv;
        this.evraliaDesktopDiykeyTabView = evraliaDesktopDiykeyTabView;
        this.evraliaDesktopKeyboardTabLine = evraliaDesktopKeyboardTabLine;
        this.evraliaDesktopSystemSoftinputTabView = evraliaDesktopSystemSoftinputTabView;
        this.evraliaDesktopVirtualKeyboardTabView = evraliaDesktopVirtualKeyboardTabView;
        this.softInputTab = softInputTab;
        this.virtualKeyView = virtualKeyView;
        this.virtualTab = virtualTab;
    }

    /**
     * Abstract so the implementing class can flag the change and request a rebind; writing
     * mActivity directly skips that.
     */
    public abstract void setActivity(DesktopActivity activity);

    public DesktopActivity getActivity() {
        return mActivity;
    }

    /**
     * Passing attachToRoot true adds the inflated tree to root as well as returning its binding.
     */
    public static LayoutBottommenuSoftkeyboardBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBottommenuSoftkeyboardBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        return (LayoutBottommenuSoftkeyboardBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_bottommenu_softkeyboard, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must add the returned root view to a container
     * itself.
     */
    public static LayoutBottommenuSoftkeyboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBottommenuSoftkeyboardBinding inflate(LayoutInflater inflater, Object component) {
        return (LayoutBottommenuSoftkeyboardBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_bottommenu_softkeyboard, null, false,
            component);
    }

    /**
     * The view must come from this layout, because the binding is looked up by
     * LayoutIds.layout_bottommenu_softkeyboard.
     */
    public static LayoutBottommenuSoftkeyboardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBottommenuSoftkeyboardBinding bind(View view, Object component) {
        return (LayoutBottommenuSoftkeyboardBinding)ViewDataBinding.bind(component, view, LayoutIds.layout_bottommenu_softkeyboard);
    }
}
