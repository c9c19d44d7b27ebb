/*
 * Lets the user build a shortcut and save it through ShortcutKeyManager for the platform read from
 * the launching intent. A shortcut is either a key combination of up to three picks (grid keys
 * plus one typed entry) or a single operation. The type switch writes viewModel.showKey, and its
 * observer rebuilds the grid through updateKeyList. Grid taps go to selectKey or toggleKey
 * depending on that flag. Every path keeps selectedList, the key adapter's highlights and the
 * selected strip in step. Confirm's pressed state mirrors whether anything is picked, and onClick
 * sends confirm to saveCustomKey or saveOperation.
 */
package com.evralia.sdk.ui.shortcutsadd

import app.adapter.ClickableListAdapter
import app.adapter.ShortcutKeyAdapter
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalbero.sdk.cn.config.PlatformType
import com.evralia.sdk.activity.BaseActivity
import com.evralia.sdk.bean.ShortcutsBean
import com.evralia.sdk.databinding.ActivityShortcutsAddBinding
import common.CommonDrawableRes
import app.desktop.ShortcutKeyManager
import desktop.showTextToast
import desktop.showToast
import ui.ext.clearItemDecorations
import ui.ext.dataBindingDelegate
import ui.ext.getDrawableRes
import flutterplugin.DrawableRes
import app.flutterplugin.LayoutIds
import app.flutterplugin.StringRes
import app.flutterplugin.ViewIds
import app.guide.GridTopSpacingDecoration
import app.keyboard.InputMethodUtils
import app.keyboard.KeyboardHeightListener
import app.keyboard.KeyboardLayoutListener
import app.log.Logger
import utils.DisplayUtils

/**
 * Implements View.OnClickListener; onClick handles the background frame, the back button and
 * confirm by view id.
 */
class ShortcutsAddActivity : BaseActivity(), View.OnClickListener {
    private val binding by dataBindingDelegate<ActivityShortcutsAddBinding>(LayoutIds.activity_shortcuts_add)
    private val selectedAdapter: ShortcutsAdapter = ShortcutsAdapter(LayoutIds.item_add_shortcuts_selected)
    private val viewModel: ShortcutsAddViewModel by viewModels<ShortcutsAddViewModel>()
    /**
     * Trimmed text of the typed entry; empty means the selection holds no typed pick.
     */
    private var inputText = ""
    /**
     * Picks in the order they were made; saveCustomKey joins them in this order. Key mode allows
     * at most three (checkMaxKeys) and operation mode at most one (toggleKey).
     */
    private val selectedList = ArrayList<ShortcutsBean>()
    private val keyList = ArrayList<ShortcutsBean>()
    /**
     * Both fields are set in onCreate from the same intent extra, so isWinType is true exactly
     * when serverType is WIN.
     */
    private var isWinType = true
    private var serverType: PlatformType = PlatformType.WIN
    /**
     * Created in initKeyAdapter during onCreate; every method that reads it assumes initViews has
     * already run.
     */
    private lateinit var keyAdapter: ShortcutKeyAdapter

    /**
     * Written by the global-layout keyboard listener and read by onClick to decide whether the
     * keyboard needs hiding.
     */
    private var keyboardShown = false

    private fun onLiveDataChanged(b: Boolean) {
        updateKeyList()
    }

    /**
     * Hiding the keyboard takes focus off the adapter's edit text, so a later tap on the field
     * goes through its click listener again.
     */
    private fun onKeyboardVisibilityChanged(isShow: Boolean, keyboardHeight: Int, oldKeyboardHeight: Int, screenHeight: Int) {
        keyboardShown = isShow
        if (!isShow) keyAdapter.mEditText?.clearFocus()
        Logger.info("GlobalLayoutListener", "keyboard isShow $isShow keyboardHeight $keyboardHeight screenHeight $screenHeight")
    }

    /**
     * One click listener serves both modes and reads showKey on every tap, so switching modes
     * changes the tap behaviour without rebinding.
     */
    private fun initKeyAdapter() {
        keyAdapter = ShortcutKeyAdapter()
        binding.keyRecyclerView.setAdapter(keyAdapter)
        keyAdapter.mItemClickListener = ClickableListAdapter.OnItemClickListener { view: View, position: Int ->
            if (viewModel.showKey.value == true) {
                selectKey(position)
            } else {
                toggleKey(position)
            }
        }
        updateKeyList()
    }

    private fun initViews() {
        // Switching type resets the name field and the picks. Setting showKey then runs the
        // observer, which rebuilds the grid for the new mode.
        binding.typeKey.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                binding.typeKey.setBackgroundResource(CommonDrawableRes.bg_switch_server_type)
                binding.typeOperation.background = null
            } else {
                binding.typeKey.background = null
                binding.typeOperation.setBackgroundResource(CommonDrawableRes.bg_switch_server_type)
            }
            viewModel.showKey.setValue(isChecked)
            binding.nameEditText.setText("")
            clearSelection()
        }
        // LiveData delivers only once the activity is started, so this observer cannot reach
        // keyAdapter before initKeyAdapter on the next line has set it.
        viewModel.showKey.observe(this) { b: Boolean -> this.onLiveDataChanged(b) }
        initKeyAdapter()
        initSelectedList()
        binding.confirm.isPressed = false
        registerKeyboardListener()
    }

    /**
     * Highlights are removed one by one before the list is cleared; clearing first would leave the
     * adapter showing keys that are no longer picked.
     */
    fun clearSelection() {
        for (item in selectedList) {
            keyAdapter.removeSelected(item)
        }
        selectedList.clear()
        inputText = ""
        updateSelectedState()
        keyAdapter.mEditText?.setBackgroundResource(DrawableRes.bg_white_r4)
        keyAdapter.mEditText?.setText("")
        keyAdapter.mEditText?.clearFocus()
    }

    /**
     * The watcher is removed before it is added, so repeated calls from updateKeyList never stack
     * duplicate watchers on the same field.
     */
    fun bindEditText() {
        keyAdapter.mEditText?.removeTextChangedListener(textWatcher)
        keyAdapter.mEditText?.addTextChangedListener(textWatcher)
        keyAdapter.mEditText?.setOnClickListener { v: View -> enableScrollFocus() }
    }

    private fun registerKeyboardListener() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : KeyboardHeightListener(binding.root,
                KeyboardLayoutListener { isShow, keyboardHeight, oldKeyboardHeight, screenHeight ->
                    onKeyboardVisibilityChanged(
                        isShow,
                        keyboardHeight,
                        oldKeyboardHeight,
                        screenHeight
                    )
                }) {})
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // When the extra is missing, WIN's ordinal is used; the value indexes
        // PlatformType.values().
        val currentServerType:Int = getIntent().getIntExtra("currentServerType", PlatformType.WIN.ordinal)
        isWinType = PlatformType.values()[currentServerType] == PlatformType.WIN
        serverType = PlatformType.values()[currentServerType]
        binding.setActivity(this)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        initViews()
    }

    /**
     * Rebuilds the grid for the current mode and platform: system keys in 5 columns, or operation
     * keys in 4. Old decorations are cleared first so spacing does not pile up on each call, and
     * all picks are dropped.
     */
    fun updateKeyList() {
        val padding = DisplayUtils.dpToPx(this, 8f)
        binding.keyRecyclerView.clearItemDecorations()
        keyList.clear()
        val layoutManager: GridLayoutManager
        if (viewModel.showKey.value == true) {
            if (isWinType) {
                ShortcutKeyManager.addWinSystemKeys(keyList)
            } else {
                ShortcutKeyManager.addMacSystemKeys(keyList)
            }
            binding.keyRecyclerView.addItemDecoration(GridTopSpacingDecoration(5, padding, padding))
            layoutManager = GridLayoutManager(this, 5)
            // Worked example for Windows with 22 keys: position 17 spans 2 columns, position 21
            // fills the full row of 5, and every other position spans 1. On Mac only the last cell
            // widens, to 3. itemCount is read at layout time, after setData.
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (isWinType) {
                        if (position == keyAdapter.itemCount - 5) return 2
                        if (position == keyAdapter.itemCount - 1) return 5
                    } else {
                        if (position == keyAdapter.itemCount - 1) return 3
                    }
                    return 1
                }
            })
        } else {
            if (isWinType) {
                ShortcutKeyManager.addWinOperationKeys(keyList)
            } else {
                ShortcutKeyManager.addMacOperationKeys(keyList)
            }
            binding.keyRecyclerView.addItemDecoration(GridTopSpacingDecoration(4, padding, padding))
            layoutManager = GridLayoutManager(this, 4)
        }
        binding.keyRecyclerView.setLayoutManager(layoutManager)
        selectedList.clear()
        keyAdapter.setSelectedList(selectedList)
        keyAdapter.setData(keyList)
        // Deferred to the view's message queue, so the watcher attaches to whatever edit text the
        // adapter exposes after the new data is bound.
        binding.keyRecyclerView.post { this.bindEditText() }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val newText = keyAdapter.mEditText?.getText().toString()
            // A lone space is wiped, which fires this watcher again with empty text; that second
            // pass takes the else branch and removes any typed pick.
            if (newText == " ") {
                keyAdapter.mEditText?.setText("")
            } else {
                // Manual trim of characters with code at or below space. For "  ab ", left stops
                // at 2 and right at 3, giving "ab". For an all-blank "\t\t", left runs to 2 past
                // right 1, giving an empty string.
                var left = 0
                var right = newText.length - 1
                var foundLeft = false
                while (left <= right) {
                    val newChar = if (!foundLeft) newText.get(left) else newText.get(right)
                    val isEmptyChar = newChar.code <= ' '.code
                    if (!foundLeft) {
                        if (!isEmptyChar) {
                            foundLeft = true
                        } else left++
                        continue
                    }
                    if (!isEmptyChar) break
                    right--
                }
                inputText = newText.subSequence(left, right + 1).toString()
                // The field's background shows whether the typed entry currently counts as a pick.
                if (inputText.isEmpty()) {
                    keyAdapter.mEditText?.setBackground(getDrawableRes(this@ShortcutsAddActivity, DrawableRes.bg_white_r4))
                } else {
                    keyAdapter.mEditText?.setBackground(getDrawableRes(this@ShortcutsAddActivity, DrawableRes.evralia_desktop_customize_item_r4))
                }

                // The typed entry is replaced on every change, wherever it sits in the list, so
                // only the current text counts as one entry; clearing the field removes it.
                selectedList.removeIf { it.isFromInput }
                if (inputText.isNotEmpty()) {
                    selectedList.add(ShortcutsBean(inputText, isFromInput = true))
                }
                updateSelectedState()
            }
        }
    }

    /**
     * Confirm looks pressed only while something is picked.
     */
    fun updateSelectedState() {
        selectedAdapter.setData(selectedList)
        binding.confirm.isPressed = !selectedList.isEmpty()
    }

    /**
     * Runs when the edit text is tapped. With three or more picks it shows the limit toast and
     * leaves the scroll view's focus settings unchanged.
     */
    fun enableScrollFocus() {
        if (selectedList.size > 2) {
            showToast(StringRes.evralia_desktop_uptokey_combinations_toast)
            return
        }
        binding.scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
        binding.scrollView.setFocusable(true)
        binding.scrollView.setFocusableInTouchMode(true)
    }

    private fun initSelectedList() {
        binding.selectedList.setAdapter(selectedAdapter)
        binding.selectedList.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        updateSelectedState()
        // Removing a typed pick clears the field, and its watcher removes the entry as well.
        // removeIf then drops every element equal to the tapped item, duplicates included.
        selectedAdapter.mItemClickListener = ClickableListAdapter.OnItemClickListener { view: View, position: Int ->
            val item = selectedList[position]
            if (item.isFromInput) {
                inputText = ""
                keyAdapter.mEditText?.setText("")
            } else {
                keyAdapter.removeSelected(item)
            }
            selectedList.removeIf { known: ShortcutsBean -> known == item }
            updateSelectedState()
        }
    }

    /**
     * Returns true, after a toast, once three picks exist; callers then refuse to add another.
     */
    private fun checkMaxKeys(): Boolean {
        if (selectedList.size >= 3) {
            showTextToast(getString(StringRes.evralia_desktop_uptokey_combinations_toast))
            return true
        } else {
            return false
        }
    }

    /**
     * The last grid position is never toggled here. Unpicking is always allowed, while a new pick
     * is added only below the three-pick limit.
     */
    fun selectKey(position: Int) {
        if (position != keyAdapter.itemCount - 1) {
            val item = keyList[position]
            if (selectedList.contains(item)) {
                selectedList.remove(item)
                keyAdapter.removeSelected(item)
            } else if (checkMaxKeys()) return
            else {
                selectedList.add(item)
                keyAdapter.addSelected(position)
            }
            updateSelectedState()
        }
    }

    /**
     * Single choice: tapping the picked item clears it, and tapping another replaces it. Confirm's
     * pressed state is set directly here.
     */
    fun toggleKey(position: Int) {
        val item = keyList[position]
        if (selectedList.contains(item)) {
            selectedList.remove(item)
            keyAdapter.removeSelected(item)
            binding.confirm.isPressed = false
        } else {
            // 如果列表中有选中的项目，先取消选中
            if (!selectedList.isEmpty()) {
                keyAdapter.removeSelected(selectedList.get(0))
                selectedList.clear()
            }
            // 选中新的项目
            binding.confirm.isPressed = true
            selectedList.add(item)
            keyAdapter.addSelected(position)
        }
    }

    /**
     * The name is trimmed and may be empty. With picks whose shortcuts are "Ctrl" then "C", the
     * stored key is "Ctrl+C". It returns without saving when nothing is picked.
     */
    fun saveCustomKey() {
        val text = binding.nameEditText.getText().toString()
        val name = text.trim { it <= ' ' }
        if (selectedList.isEmpty()) return
        val tmpShortcutsKey = selectedList.joinToString("+") { it: ShortcutsBean -> it.shortcuts }
        Logger.info("WindowsCustomizeTag", "onSaveCustomKey shortcutsKey:$tmpShortcutsKey")
        ShortcutKeyManager.addShortcut(ShortcutsBean(tmpShortcutsKey, name), serverType)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * A duplicate is any stored entry of type 1 with the same shortcuts; in that case the method
     * toasts and does not save. An empty name field falls back to the item's own name, and the new
     * entry is stored with type 1.
     */
    fun saveOperation() {
        if (selectedList.isEmpty()) return
        val item = selectedList.get(0)
        val shortcutsList = ShortcutKeyManager.getKeyList(serverType)
        for (shortcutsBean in shortcutsList) {
            if (shortcutsBean.type == 1 && shortcutsBean.shortcuts == item.shortcuts) {
                showToast(StringRes.current_shortcuts_already_in_list)
                return
            }
        }
        val shortcuts = binding.nameEditText.getText().toString()
        val name = if (shortcuts.isEmpty()) item.name else shortcuts
        ShortcutKeyManager.addShortcut(ShortcutsBean(item.shortcuts, name, 1), serverType)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Tapping the frame only dismisses a visible keyboard. Back also returns RESULT_OK. Confirm
     * saves according to the current mode.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == ViewIds.customize_layout_fram) {
            if (keyboardShown) {
                InputMethodUtils.hideKeyboard(this, v)
            }
            return
        } else if (id == ViewIds.customize_back_iv) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (id == ViewIds.confirm) {
            if (viewModel.showKey.value == true) {
                saveCustomKey()
            } else {
                saveOperation()
            }
        }
    }

    companion object {
    }
}
