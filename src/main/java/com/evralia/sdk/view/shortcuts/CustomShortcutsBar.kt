/*
 * Shows a horizontal strip of shortcut keys on the desktop screen, with a settings entry always
 * first. The list is built from ShortcutKeyManager both in initView and in refreshKeys. Taps go
 * through handleItemClick, which opens the settings activity, sends a task-manager or power
 * command to Flutter, or toggles a modifier key. When the settings activity returns,
 * onShortcutsResult pushes the keys to Flutter and rebuilds the list, so the launcher must be
 * registered in initView before the first item is tapped.
 */
package com.evralia.sdk.view.shortcuts

import app.adapter.ClickableListAdapter
import app.adapter.ShortcutTextAdapter
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.evralia_sdk_flutter.FlutterNativeHelper
import com.evralia.sdk.DesktopActivity
import com.evralia.sdk.activity.ShortcutKeySettingsActivity
import com.evralia.sdk.bean.ShortcutsBean
import com.evralia.sdk.databinding.ViewCustomShortcutsBarBinding
import app.guide.GridSpacingDecoration
import app.desktop.ModifierKeys
import app.desktop.ResUtils
import app.desktop.ShortcutKeyManager
import ui.ext.getClassName
import ui.ext.getStringRes
import app.log.Logger
import app.flutterplugin.LayoutIds
import app.flutterplugin.StringRes
import settings.AppState

class CustomShortcutsBar : LinearLayout {
    companion object {

        @JvmStatic
        fun handleItemClick(bar: CustomShortcutsBar,view: View, position: Int) {
            if (position == 0) {
                val intent = Intent(bar.context, ShortcutKeySettingsActivity::class.java)
                bar.shortcutsLauncher.launch(intent)
                return
            }
            val item = bar.mShortcutsBarAdapter.mData[position] as ShortcutsBean
            val name = item.name
            if (name == getStringRes(StringRes.operation_task_manager)) {
                FlutterNativeHelper.sendTaskManager()
            } else if (name == getStringRes(StringRes.device_restart)) {
                FlutterNativeHelper.sendReboot()
            } else if (name == getStringRes(StringRes.shut_down)) {
                FlutterNativeHelper.sendShutdown()
            } else {
                ModifierKeys.toggle(item.shortcuts) // 切换修饰键状态
                bar.mShortcutsBarAdapter.notifyItemChanged(position)
            }

        }

        @JvmStatic
        fun onShortcutsResult(bar: CustomShortcutsBar,result: ActivityResult) {
            Logger.infoArgs(getClassName(bar), "onActivityResult  = ", result.getResultCode())
            ShortcutKeyManager.saveToFlutter()
            bar.refreshKeys()
        }
    }
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private lateinit var mBinding: ViewCustomShortcutsBarBinding
    /**
     * Serves both as the item gap given to the decoration and as the cap on how many keys are
     * shown: 20 keys plus the settings entry gives at most 21 items.
     */
    private val spacing = 20
    private lateinit var mShortcutsBarAdapter: ClickableListAdapter
    private lateinit var shortcutsLauncher: ActivityResultLauncher<Intent>

    /**
     * The context must be a DesktopActivity for the cast to succeed. registerForActivityResult has
     * to be called before that activity reaches STARTED, so the bar must be built while the
     * activity is being created, for example when its layout is inflated in onCreate.
     */
    private fun initView() {
        val activity = context as DesktopActivity
        mBinding = ViewCustomShortcutsBarBinding.inflate(LayoutInflater.from(context), this, true)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        alpha = AppState.scale

        mShortcutsBarAdapter = ShortcutTextAdapter(LayoutIds.custom_shortcuts_bar_item, listOf())
        mBinding.recyclerView.addItemDecoration(GridSpacingDecoration( spacing, 0, 10))
        mBinding.recyclerView.adapter = mShortcutsBarAdapter
        val settingsBean = ShortcutsBean("setting")
        val defaultShortcutsList = ShortcutKeyManager.getKeyList().take(spacing)
        mShortcutsBarAdapter.setData(listOf(settingsBean) + defaultShortcutsList)

        mShortcutsBarAdapter.setItemClickListener { view, position ->
            handleItemClick(this,view, position)
        }
        // 注册 launcher（仅在 View 是 ComponentActivity 中构造时才能用）
        if (context is DesktopActivity) {
            shortcutsLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onShortcutsResult(this,result)
            }
        }
    }

    /**
     * Repeats the list building in initView: a new settings entry followed by at most 20 current
     * keys, replacing everything the adapter held.
     */
    fun refreshKeys() {
        val settingsBean = ShortcutsBean("setting")
        val defaultShortcutsList = ShortcutKeyManager.getKeyList().take(spacing)
        mShortcutsBarAdapter.setData(listOf(settingsBean) + defaultShortcutsList)
    }



    /**
     * Unless isHorizontal is true, the bar is GONE and takes no space. The start margin is 24dp
     * with no video and 12dp otherwise, and it applies only under a ConstraintLayout parent.
     * Reassigning layoutParams makes the new margin take effect on the next layout pass.
     */
    fun showBar(
        isHorizontal: Boolean,
        noVideo: Boolean
    ){
        this.visibility = if (isHorizontal) View.VISIBLE else View.GONE
        (this.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            if (noVideo) {
                it.marginStart = ResUtils.dp2px(24)
            } else {
                it.marginStart = ResUtils.dp2px(12)
            }
            this.layoutParams = it
        }
    }

    /**
     * Does nothing while the bar is GONE or INVISIBLE, and nothing calls it again later, so
     * callers must call it once more after showing the bar.
     */
    fun notifyAdapter(){
        if (this.visibility != View.VISIBLE) {
            return
        }
        mShortcutsBarAdapter.notifyDataSetChanged()
    }

}
