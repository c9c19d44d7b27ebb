/*
 * Popup of remote shortcut actions: lock screen, restart, shut down, sendCtrlAltDel and task
 * manager, with the first three left out when their AppConfig hide flag is set. A click is
 * resolved by the item's title ID, not its position. Lock, sendCtrlAltDel and task manager call
 * FlutterNativeHelper at once without closing the popup. Restart and shut down open a confirm
 * dialog from the activity's stream controller and close the popup, after a Flutter permission
 * check when AppState.usePlatformE is set.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClickableListAdapter;
import app.desktop.ResUtils;
import app.desktop.ToastUtils;
import app.flutterplugin.DrawableRes;
import app.flutterplugin.LayoutIds;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;

import com.example.evralia_sdk_flutter.FlutterNativeHelper;
import com.zalbero.sdk.cn.config.AppConfig;
import com.evralia.sdk.bean.ShortcutsData;
import com.evralia.sdk.databinding.LayoutShortcutsBinding;
import com.evralia.sdk.view.bubble.BubblePopup;

import java.util.ArrayList;

import settings.AppState;

public class ShortcutsView extends BubblePopup {

    public ShortcutsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutShortcutsBinding binding = LayoutShortcutsBinding.inflate(LayoutInflater.from(context), bubbleLayout, true);
        binding.setController(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ClickableListAdapter adapter = new ShortcutsAdapter(LayoutIds.item_shortcuts);
        // The order of additions sets the row order; the last two rows are always added, so the
        // list holds two to five entries.
        ArrayList<ShortcutsData> data = new ArrayList<>();
        if (!AppConfig.hideLockScreen) {
            data.add(new ShortcutsData(StringRes.evralia_desktop_diykey_closescreen, DrawableRes.lock_screen));
        }
        if (!AppConfig.hideReboot) {
            data.add(new ShortcutsData(StringRes.evralia_desktop_restart, DrawableRes.reboot));
        }
        if (!AppConfig.hideShutdown) {
            data.add(new ShortcutsData(StringRes.evralia_desktop_diykey_stop, DrawableRes.shut_down));
        }
        data.add(new ShortcutsData(StringRes.evralia_desktop_diykey_cad, DrawableRes.ctrl_alt_del));
        data.add(new ShortcutsData(StringRes.evralia_desktop_diykey_workmanager, DrawableRes.task_manager));
        adapter.setData(data);
        binding.recyclerView.setAdapter(adapter);
        // Matching on mTitleId keeps each action tied to its row even when hidden rows shift
        // positions: with lock and reboot hidden, position 0 is shut down.
        adapter.setItemClickListener((view, position) -> {
            ShortcutsData item = data.get(position);
            int titleId = item.mTitleId;
            if (titleId == StringRes.evralia_desktop_diykey_closescreen) {
                FlutterNativeHelper.instance.sendLock();
            } else if (titleId == StringRes.evralia_desktop_restart) {
                if (AppState.usePlatformE) {
                    // The result arrives asynchronously from Flutter and is cast to boolean; only
                    // when it is true does the dialog open and the popup close, otherwise a
                    // permission-denied toast appears and the popup stays.
                    FlutterNativeHelper.instance.sendToFlutterWithCallback("checkPermission", "remote:reboot", result -> {
                        if ((boolean)result) {
                            activity.streamController.showRestartDialog();
                            dismiss();
                        } else {
                            ToastUtils.showToast(StringRes.permission_denied);
                        }
                    });
                } else {
                    // Without usePlatformE no permission check is made.
                    activity.streamController.showRestartDialog();
                    dismiss();
                }
            } else if (titleId == StringRes.evralia_desktop_diykey_stop) {
                if (AppState.usePlatformE) {
                    // Same check as restart, with the shutdown permission key.
                    FlutterNativeHelper.instance.sendToFlutterWithCallback("checkPermission", "remote:shutdown", result -> {
                        if ((boolean)result) {
                            activity.streamController.showShutdownDialog();
                            dismiss();
                        } else {
                            ToastUtils.showToast(StringRes.permission_denied);
                        }
                    });
                } else {
                    activity.streamController.showShutdownDialog();
                    dismiss();
                }
            } else if (titleId == StringRes.evralia_desktop_diykey_cad) {
                // Sent immediately, with no confirmation and without closing the popup.
                FlutterNativeHelper.instance.sendCtrlAltDel();
            } else if (titleId == StringRes.evralia_desktop_diykey_workmanager) {
                FlutterNativeHelper.instance.sendTaskManager();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first; only the close view is handled here.
        super.onClick(v);
        if (v.getId() == ViewIds.close) {
            dismiss();
        }
    }

    public static final class ShortcutsAdapter extends ClickableListAdapter {

        public ShortcutsAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            ShortcutsViewHolder holder = (ShortcutsViewHolder) viewHolder;
            // Items are cast back to ShortcutsData, the type initView puts into the list.
            ShortcutsData item = (ShortcutsData) getMData().get(position);
            // Title and icon come straight from the item's resource IDs.
            holder.textView.setText(ResUtils.getString2(item.mTitleId));
            holder.iconView.setImageResource(item.mIconId);
        }

        @NonNull
        @Override
        public ShortcutsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShortcutsViewHolder(createItemView(parent));
        }
    }

    public static final class ShortcutsViewHolder extends ClickableListAdapter.BaseItemViewHolder {
        public final TextView textView;
        public final ImageView iconView;

        /**
         * Finds the text and icon views once per row.
         */
        public ShortcutsViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(ViewIds.text);
            iconView = itemView.findViewById(ViewIds.icon);
        }
    }
}
