/*
 * Shows and edits the shortcut-key list for one platform type, WIN or MAC, picked by a toggle that
 * starts from isMac. mData is the list given to the adapter: reloadShortcuts refills it in place
 * from ShortcutKeyManager for configType. Each swipe-menu delete and each drag step writes the
 * whole list back with setKeyData for the current configType. Reset asks for confirmation, then
 * resets and reloads. Add opens ShortcutsAddActivity, and only a RESULT_OK return triggers a
 * reload.
 */
package com.evralia.sdk.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalbero.sdk.cn.config.PlatformType
import com.evralia.sdk.bean.ShortcutsBean
import com.evralia.sdk.databinding.ActivityShortcutKeySettingsBinding
import com.evralia.sdk.ui.shortcutsadd.ShortcutsAddActivity
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import app.log.Logger
import utils.DisplayUtils
import app.flutterplugin.ColorRes
import app.flutterplugin.LayoutIds
import app.flutterplugin.StringRes
import app.flutterplugin.ViewIds
import ui.ext.dataBindingDelegate
import ui.ext.getClassName
import ui.ext.isMac
import app.adapter.ShortcutTextAdapter
import app.dialog.CommonTwoBtnDialog
import app.desktop.ResUtils
import app.desktop.ShortcutKeyManager
import java.util.Collections

class ShortcutKeySettingsActivity : BaseActivity(), View.OnClickListener {
    private val mBinding: ActivityShortcutKeySettingsBinding by dataBindingDelegate(LayoutIds.activity_shortcut_key_settings)

    /**
     * The list is cleared and refilled in place rather than replaced, so the reference given to
     * the adapter in setupRecyclerView stays the same.
     */
    val mData: MutableList<ShortcutsBean> = ArrayList()
    lateinit var mShortcutKeyAdapter: ShortcutTextAdapter

    /**
     * The dialog is created lazily on the first reset tap and reused. Each tap replaces its
     * confirm listener, so the reset always uses the configType current at that tap.
     */
    private val confirmDialog: CommonTwoBtnDialog by lazy {
        CommonTwoBtnDialog(this)
    }

    private lateinit var mResultLauncher: ActivityResultLauncher<Intent>
    /**
     * WIN is only a starting value; initViews overwrites it from isMac before any load.
     */
    private var configType = PlatformType.WIN
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.activity = this
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initViews()
        // The launcher is registered in onCreate because the Activity Result API needs
        // registration before the activity is started. A cancelled or failed add leaves the list
        // unchanged.
        mResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    Logger.info(getClassName(this), "refresh data")
                    reloadShortcuts()
                }
            }

    }

    private fun initViews() {
        mBinding.typeWin.isChecked=isMac.not()
        configType = if (isMac) {
            (PlatformType.MAC)
        } else {
            (PlatformType.WIN)
        }
        // This must run before reloadShortcuts, which calls setData on the lateinit adapter; in
        // the other order that access throws UninitializedPropertyAccessException.
        setupRecyclerView()
        reloadShortcuts()
        mBinding.typeWin.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            updateTypeSwitchBackground(isChecked)
            configType = (if (isChecked) PlatformType.WIN else PlatformType.MAC)
            reloadShortcuts()
        }
        updateTypeSwitchBackground(isMac.not())

    }
    /**
     * Exactly one of the two type buttons gets the highlight drawable, and the other's background
     * is cleared.
     */
    private fun updateTypeSwitchBackground(isWin: Boolean) {
        if (isWin) {
            mBinding.typeWin.setBackgroundResource(md.DrawableRes.bg_switch_server_type)
            mBinding.typeMac.background = null
        } else {
            mBinding.typeWin.background = null
            mBinding.typeMac.setBackgroundResource(md.DrawableRes.bg_switch_server_type)
        }
    }
    private fun setupRecyclerView() {
        mShortcutKeyAdapter = ShortcutTextAdapter(
            LayoutIds.layout_desktop_shortcutkey_item, this.mData
        )

        // Long-press drag reorders items, and swipe-to-dismiss is off, so items can only be
        // deleted through the swipe menu below.
        mBinding.recyclerView.setLongPressDragEnabled(true)
        mBinding.recyclerView.setItemViewSwipeEnabled(false)
        // 设置侧滑删除菜单
        mBinding.recyclerView.setSwipeMenuCreator { _, swipeRightMenu, _ ->
            val item = SwipeMenuItem(activity)
            item.setBackgroundColor(ResUtils.getColor(ColorRes.evralia_desktop_delete_short))
            item.setText(StringRes.evralia_desktop_delete)
            item.setTextColor(ResUtils.getColor(ColorRes.white))
            item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            item.setWidth(DisplayUtils.dpToPx(this, 70f))
            swipeRightMenu.addMenuItem(item)
        }
        // 菜单的点击监听
        mBinding.recyclerView.setOnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            // mData and the adapter are updated at the same position, then the whole list is saved
            // for the current configType.
            mData.removeAt(adapterPosition)
            mShortcutKeyAdapter.removeItemAt(adapterPosition)
            ShortcutKeyManager.setKeyData(mData,configType)
        }

        mBinding.recyclerView.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
            }

            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder
            ): Boolean { // holder为从初始位置被托动到目标位置的viewholder
                // Both positions are read before the swap. For example, from=0, to=1 on [A,B,C]
                // gives [B,A,C] in mData, then the adapter moves its row to match.
                val from = srcHolder.adapterPosition
                val to = targetHolder.adapterPosition
                Collections.swap(mData, from, to)
                mShortcutKeyAdapter.moveItem(from, to)

                // Saving runs on every move step during a drag, not only when the item is dropped.
                ShortcutKeyManager.setKeyData(mData,configType)
                return true
            }
        })
        // A dragged row is enlarged to 1.05 and restored to 1 at idle; other action states leave
        // the scale unchanged.
        mBinding.recyclerView.setOnItemStateChangedListener { holder, actionState ->
            when (actionState) {
                ItemTouchHelper.ACTION_STATE_IDLE -> {
                    holder.itemView.scaleX = 1f
                    holder.itemView.scaleY = 1f
                }

                ItemTouchHelper.ACTION_STATE_DRAG -> {
                    holder.itemView.scaleX = 1.05f
                    holder.itemView.scaleY = 1.05f
                }
            }
        }
        val layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.setLayoutManager(layoutManager)
        mBinding.recyclerView.setAdapter(mShortcutKeyAdapter)
    }

    /**
     * The data for the active configType comes from ShortcutKeyManager, so a toggle switch or a
     * reset shows that platform's stored list.
     */
    private fun reloadShortcuts() {
        mData.clear()
        mData.addAll(ShortcutKeyManager.getKeyList(configType))

        mShortcutKeyAdapter.setData(mData)

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View?) {
        // Reset affects only the currently selected platform type, and only after the dialog's
        // confirm is clicked.
        when (view?.id) {
            ViewIds.back_iv -> finish()
            ViewIds.evralia_desktop_reset_default_tv -> {
                confirmDialog.setConfirmClickListener {

                    ShortcutKeyManager.resetShortcuts(configType)
                    reloadShortcuts()
                }
                confirmDialog.showDialog(
                    StringRes.evralia_desktop_restore, StringRes.notice
                )
            }

            ViewIds.add -> {
                // The platform is passed as the enum ordinal under "currentServerType", so the
                // receiver depends on the order of the PlatformType constants.
                mResultLauncher.launch(
                    Intent(activity, ShortcutsAddActivity::class.java).putExtra(
                        "currentServerType", configType.ordinal
                    )
                )
            }

        }

    }

    companion object
}
