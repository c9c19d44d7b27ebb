/*
 * Shows a horizontally scrolling grid of user-defined keys whose first entry is always a settings
 * entry, followed by the list returned by ShortcutKeyManager.getDiyKeyList(). showKeys must run
 * first: it builds the adapter and layout, or only reloads the data when the compact mode is
 * unchanged. Taps reach onKeyItemClick, which opens the activity's shortcut settings, sends one of
 * three named operations to Flutter, or toggles the item's modifier keys and redraws that cell.
 * reloadData and refresh both rely on the adapter that showKeys created.
 */
package com.evralia.sdk.view;

import app.guide.UniformSpacingDecoration;
import app.adapter.DiyKeyAdapter;
import app.desktop.HotkeySettings;
import app.desktop.ModifierKeys;
import app.desktop.RecyclerItemClickListener;
import app.desktop.ResUtils;
import app.desktop.ShortcutKeyManager;
import app.desktop.ViewUtils;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import com.example.evralia_sdk_flutter.FlutterNativeHelper;
import utils.DisplayUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.bean.ShortcutsBean;

import java.util.ArrayList;
import java.util.List;

public class DiyKeyView extends RecyclerView {
    /**
     * Backing list handed to the adapter; index 0 is the settings entry, so adapter positions and
     * list indexes match.
     */
    public final List<ShortcutsBean> shortcuts = new ArrayList<>();
    public DiyKeyAdapter adapter;
    /**
     * Mode last applied by showKeys; a change forces a full rebuild of layout manager and adapter.
     */
    public boolean compact;
    public DesktopActivity activity;
    private RecyclerItemClickListener keyClickListener;

    public DiyKeyView(Context context) { super(context); }
    public DiyKeyView(Context context, AttributeSet attrs) { super(context, attrs); }
    public DiyKeyView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void showKeys(boolean compact, DesktopActivity activity) {
        this.activity = activity;
        // Full rebuild only on the first call (adapter is null) or when compact flips; a repeat
        // call with the same mode just reloads the list.
        if (this.compact != compact || adapter == null) {
            this.compact = compact;
            shortcuts.clear();
            ShortcutsBean settings = new ShortcutsBean("", HotkeySettings.hotkeySettingsTitle, 0, false);
            shortcuts.add(settings);
            List<ShortcutsBean> userKeys = ShortcutKeyManager.getDiyKeyList();
            shortcuts.addAll(userKeys);
            ViewUtils.removeItemDecorations(this);
            // adds the spacing decoration between key items
            addItemDecoration(new UniformSpacingDecoration(DisplayUtils.dpToPx(getContext(), 4F)));
            adapter = new DiyKeyAdapter(shortcuts, getContext());
            // With HORIZONTAL orientation the span count is the number of rows: 2 in compact mode,
            // 5 otherwise, with the grid scrolling sideways.
            StaggeredGridLayoutManager layoutManager = compact ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
                    : new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.HORIZONTAL);
            setLayoutManager(layoutManager);
            setAdapter(adapter);
            // Guarded so repeated rebuilds keep a single click listener on this list.
            if (keyClickListener == null) {
                // The listener registers itself on this list.
                keyClickListener = new RecyclerItemClickListener(getContext(), this, this::onKeyItemClick);
            }
        } else {
            reloadData();
        }
    }

    public final void onKeyItemClick(View view, int pos) {
        // The settings entry is recognised by its displayed title, not by position, so any item
        // showing that title opens settings.
        TextView titleView = view.findViewById(ViewIds.layout_desktop_diykey_item_tv);
        String name = titleView.getText().toString();
        if (name.equals(HotkeySettings.hotkeySettingsTitle)) {
            activity.openShortcutSettings();
            return;
        }
        // Bounds check keeps a position beyond the current list from reaching shortcuts.get.
        if (pos < shortcuts.size()) {
            // Named operations go to Flutter, as on the shortcut bar; the rest are keys.
            String opName = shortcuts.get(pos).getName();
            if (opName.equals(ResUtils.getString(StringRes.operation_task_manager))) {
                FlutterNativeHelper.INSTANCE.sendTaskManager();
            } else if (opName.equals(ResUtils.getString(StringRes.device_restart))) {
                FlutterNativeHelper.INSTANCE.sendReboot();
            } else if (opName.equals(ResUtils.getString(StringRes.shut_down))) {
                FlutterNativeHelper.INSTANCE.sendShutdown();
            } else {
                // After toggling, only this cell is rebound so it reflects the new modifier state.
                ModifierKeys.toggle(shortcuts.get(pos).getShortcuts());
                adapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Requires showKeys to have run first because it uses the adapter. The settings entry is re-added
     * at index 0 so positions match onKeyItemClick.
     */
    public void reloadData() {
        shortcuts.clear();
        ShortcutsBean settings = new ShortcutsBean("", HotkeySettings.hotkeySettingsTitle, 0, false);
        shortcuts.add(settings);
        List<ShortcutsBean> userKeys = ShortcutKeyManager.getDiyKeyList();
        shortcuts.addAll(userKeys);
        // The same list instance is passed back, then every cell is rebound because the whole list
        // was replaced.
        adapter.setData(shortcuts);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebinds all cells without re-reading the key list; needs the adapter built by showKeys.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
