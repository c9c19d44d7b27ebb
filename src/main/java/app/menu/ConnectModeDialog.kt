/*
 * A bubble popup that lists four connection modes and switches between them. Construction inflates
 * the layout into the bubble and builds the adapter and its label list, then observes
 * AppState.liveStateB so the list refreshes while the popup is visible. A tap compares the tapped
 * index with the current mode and checks it against the platform permission level. Modes 0 and 1
 * are applied at once and confirmed with a toast, while modes 2 and 3 go through a
 * ChangeModeDialog. The list setup uses the binding, so it must run after the layout is inflated.
 */
package app.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ConnectModeListAdapter
import app.desktop.DesktopUtils
import app.desktop.ResUtils
import app.desktop.ToastUtils
import app.dialog.ChangeModeDialog
import app.flutterplugin.LayoutIds
import app.flutterplugin.StringRes
import app.flutterplugin.ViewIds
import com.zalbero.sdk.cn.config.AppConfig
import com.evralia.sdk.bean.ConnectMode
import com.evralia.sdk.databinding.LayoutConnectModeBinding
import com.evralia.sdk.view.bubble.BubblePopup
import settings.AppState
import settings.PermissionUtil

class ConnectModeDialog(context: Context) : BubblePopup(context) {



    /**
     * These three fields are assigned during construction by initView and setupConnectModeList,
     * and they are read before that nowhere.
     */
    lateinit var connectModeBinding: LayoutConnectModeBinding
    lateinit var connectModeAdapter: ConnectModeListAdapter
    lateinit var connectModeListData: ArrayList<String>
    /**
     * Running initView from init means every lateinit field is set before the popup can be shown
     * or clicked.
     */
    init {
        initView()
    }

    private fun initView() {
        connectModeBinding =
            LayoutConnectModeBinding.inflate(LayoutInflater.from(context), bubbleLayout, true)
        // Setting the controller lets the layout's bindings reach this popup, including onClick.
        connectModeBinding.controller = this
        setupConnectModeList()
    }

    private fun handleItemClick(dialog: ConnectModeDialog, view: View, i: Int) {
        // A null state counts as mode 0, so tapping the first entry then does nothing.
        val currentMode = (AppState.liveStateB.value as ConnectMode?)?.connectMode ?: 0
        if (currentMode == i) return
        // allowedMode is compared against the tapped index, so with allowedMode 1, taps on 0 and 1
        // succeed. A tap on 2 shows the game-mode popup and returns.
        val allowedMode = PermissionUtil.getPlatformPermission().connectMode
        when (i) {
            0 -> {
                // Mode 0 turns off the 3D cursor and the three-mouse switch and pushes user
                // settings along with the mode change.
                DesktopUtils.setConnectMode(0)
                AppConfig.is3DCursorMode = false
                DesktopUtils.pushUserSettings()
                DesktopUtils.setThreeMouseSwitch(false)
            }
            1 -> {
                if (allowedMode < 1) {
                    dialog.activity.showPopup(StringRes.connect_mode_office, StringRes.connect_mode_office_msg, null, true)
                    return
                }
                AppConfig.is3DCursorMode = false
                DesktopUtils.pushUserSettings()
                DesktopUtils.setThreeMouseSwitch(false)
                DesktopUtils.setConnectMode(1)
            }
            2 -> {
                if (allowedMode < 2) {
                    dialog.activity.showPopup(StringRes.connect_mode_game, StringRes.connect_mode_game_msg, null, false)
                    return
                }
                // Game and high-performance modes are not applied here; the early return also
                // skips the list reset and the success toast.
                dialog.showModeConfirm(2)
                return
            }
            3 -> {
                if (allowedMode < 3) {
                    dialog.activity.showPopup(StringRes.connect_mode_high_performance, StringRes.connect_mode_high_performance_msg, null, false)
                    return
                }
                dialog.showModeConfirm(3)
                return
            }
            else -> {}
        }
        // After a mode is applied directly, resetting the adapter data redraws the list against
        // the new state.
        dialog.connectModeAdapter.setData(dialog.connectModeListData)
        ToastUtils.showToast(StringRes.change_mode_success)
    }

    private fun refreshAdapterIfShowing(dialog: ConnectModeDialog, mode: ConnectMode) {
        // A hidden popup is not refreshed; onBeforeShow refreshes it the next time it appears.
        if (!dialog.isShowing) return
        dialog.connectModeAdapter.notifyDataSetChanged()
    }

    override fun onBeforeShow() {
        // This refresh picks up any mode change made while the popup was hidden.
        connectModeAdapter.notifyDataSetChanged()
    }

    /**
     * Clearing first avoids duplicate rows on repeated calls, and the add order fixes the indices
     * 0 to 3 that handleItemClick switches on.
     */
    fun populateConnectModes() {
        connectModeListData.run {
            clear()
            add(ResUtils.getString2(StringRes.connect_mode_normal))
            add(ResUtils.getString2(StringRes.connect_mode_office))
            add(ResUtils.getString2(StringRes.connect_mode_game))
            add(ResUtils.getString2(StringRes.connect_mode_high_performance))
        }
    }

    /**
     * Index 2 gets the game-mode texts and any other index gets the high-performance texts. The
     * index is passed on to the dialog.
     */
    fun showModeConfirm(i: Int) {
        val dialog = ChangeModeDialog(activity)
        if (i == 2) {
            dialog.showDialog(StringRes.open_game_mode, StringRes.open_game_mode_msg, i)
        } else {
            dialog.showDialog(StringRes.open_high_performance_mode, StringRes.open_high_performance_mode_msg, i)
        }
    }

    fun setupConnectModeList() {
        connectModeAdapter = ConnectModeListAdapter(LayoutIds.layout_quality_menu_item)
        connectModeListData = ArrayList()
        populateConnectModes()
        connectModeAdapter.setData(connectModeListData)
        connectModeBinding.run {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = connectModeAdapter
        }
        connectModeAdapter.setItemClickListener { view, i ->
            handleItemClick(this@ConnectModeDialog, view, i)
        }
        // The observer is bound to the activity's lifecycle, and each value is cast to
        // ConnectMode.
        AppState.liveStateB.observe(activity) { mode ->
            refreshAdapterIfShowing(this, mode as ConnectMode)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both close buttons dismiss the popup, and other view ids are ignored.
            ViewIds.close, ViewIds.custom_close -> dismiss()
            else -> {}
        }
    }
}
