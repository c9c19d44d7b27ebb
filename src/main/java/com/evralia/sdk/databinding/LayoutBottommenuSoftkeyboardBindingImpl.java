/*
 * Connects the four tab controls of the soft-keyboard menu to DesktopActivity actions through data
 * binding. The public constructor maps the inflated tree into a 13-slot array: slots 0 to 4 are
 * found by their binding tags and slots 5 to 12 by the view ids in sViewsWithIds. The private
 * constructor hands those slots to the base class. Four OnClickCallback objects, each tagged with
 * an id, route clicks into _internalCallbackOnClick, which looks up mActivity at click time.
 * mDirtyFlags, guarded by synchronizing on this, holds bit 0x1 for a new activity and bit 0x2 for
 * a full invalidation, and executeBindings reads and clears it.
 */
package com.evralia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.BR;
import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.view.DiyKeyView;
import com.evralia.sdk.view.VirtualKeyView;
import com.rayvision.core.views.sys.MEditText;

import app.flutterplugin.ViewIds;

import callback.OnClickCallback;

public class LayoutBottommenuSoftkeyboardBindingImpl extends LayoutBottommenuSoftkeyboardBinding implements OnClickCallback.CallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot index for views found by id rather than by binding tag; each slot
     * number must match a cast in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.evralia_desktop_keyboard_tab_line, 5);
        sViewsWithIds.put(ViewIds.evralia_desktop_system_softinput_tab_view, 6);
        sViewsWithIds.put(ViewIds.evralia_desktop_diykey_tab_view, 7);
        sViewsWithIds.put(ViewIds.evralia_desktop_virtual_keyboard_tab_view, 8);
        sViewsWithIds.put(ViewIds.evralia_desktop_close_softinput_tab_tv, 9);
        sViewsWithIds.put(ViewIds.evralia_desktop_diykey_rv, 10);
        sViewsWithIds.put(ViewIds.virtual_key_view, 11);
        sViewsWithIds.put(ViewIds.edit_text, 12);
    }

    /**
     * Dirty bits: 0x1 means the activity changed and 0x2 means everything is invalid; the
     * constructor's invalidateAll replaces the initial -1 with 2.
     */
    private long mDirtyFlags = -1L;

    private final View.OnClickListener mCallback3;

    private final View.OnClickListener mCallback4;

    private final View.OnClickListener mCallback1;

    private final View.OnClickListener mCallback2;

    public LayoutBottommenuSoftkeyboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LayoutBottommenuSoftkeyboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RadioButton) bindings[2], (MEditText) bindings[12], (ConstraintLayout)bindings[0], (ConstraintLayout)bindings[4], (TextView) bindings[9], (DiyKeyView) bindings[10], (View) bindings[7], (LinearLayout)bindings[5], (View) bindings[6], (View) bindings[8], (RadioButton) bindings[1], (VirtualKeyView) bindings[11], (RadioButton) bindings[3]);
        // Clears the binding tags that mapBindings used to find these views, so the tags do not
        // stay on the views after binding.
        this.diyKeyTab.setTag(null);
        this.keyboardTopMenuLayout.setTag(null);
        this.evraliaDesktopCloseSoftinputTabCos.setTag(null);
        this.softInputTab.setTag(null);
        this.virtualTab.setTag(null);
        setRootTag(root);
        // The ids 1 to 4 are the cases in _internalCallbackOnClick: 1 is softInputTab, 2 is
        // diyKeyTab, 3 is virtualTab and 4 is the close-tab container.
        this.mCallback3 = new OnClickCallback(this, 3);
        this.mCallback4 = new OnClickCallback(this, 4);
        this.mCallback1 = new OnClickCallback(this, 1);
        this.mCallback2 = new OnClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, because bit 0x2 alone already covers every binding in
            // executeBindings.
            this.mDirtyFlags = 2L;                  
        } 
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) return true;

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Only BR.activity is recognised; returning false tells the caller this layout has no such
        // variable.
        if (BR.activity == variableId) {
            setActivity(((DesktopActivity) variable));
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(DesktopActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings does not act on; the click callbacks read
            // mActivity when they fire, so a new activity takes effect without reattaching
            // listeners.
            this.mDirtyFlags |= 1L;         
        }   
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0 and there are no observable fields, so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setActivity that runs during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }   
        // Listeners are attached only on a full invalidation; for example, after setActivity alone
        // dirtyFlags is 1, 1 & 2 is 0, and the listeners already attached keep working.
        if ((dirtyFlags & 0x2L) != 0) {
            this.diyKeyTab.setOnClickListener(mCallback2);
            this.evraliaDesktopCloseSoftinputTabCos.setOnClickListener(mCallback4);
            this.softInputTab.setOnClickListener(mCallback1);
            this.virtualTab.setOnClickListener(mCallback3);
        }
    }

    // Source ids match the callbacks created in the constructor.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Copies the field into a local so the null check and the call use the same
                // reference; with no activity set, the click is ignored.
                DesktopActivity activity = mActivity;
                if (activity != null) {
                    activity.showSoftInputTab();
                }
                break;
            }
            case 2: {
                DesktopActivity activity = mActivity;
                if (activity != null) {
                    activity.showDiyKeyboard();
                }
                break;
            }
            case 3: {
                DesktopActivity activity = mActivity;
                if (activity != null) {
                    activity.showVirtualKeyboard();
                }
                break;
            }
            case 4: {
                DesktopActivity activity = mActivity;
                if (activity != null) {
                    activity.hideKeyboardPanel();
                }
                break;
            }
        }
    }
}
