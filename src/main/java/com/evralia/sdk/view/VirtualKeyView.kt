/*
 * Shows a modifier row and a paged virtual keyboard, and turns taps on them into keyboard events
 * sent to a remote desktop through ConnectJniUtil. It has two modes. In normal mode each modifier
 * tap toggles a shared ModifierKeys LiveData flag and sends its event at once, and the next key
 * from the pager carries those modifiers and then releases and clears them all. In combo mode,
 * tapping a modifier only flips a local latch and its highlight, the latches apply to every
 * following key, and only resetKeyStates releases them. The hosting context must be a
 * DesktopActivity.
 */
package com.evralia.sdk.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.adapter.VirtualKeyPagerAdapter
import app.desktop.DesktopUtils
import app.desktop.KeyCodeMapper
import app.desktop.ModifierKeys
import app.desktop.ResUtils
import app.flutterplugin.R
import app.log.Logger
import app.stream.ConnectJniUtil
import app.vibration.KeyCodes
import app.vibration.KeyModifierUtil
import com.zalbero.sdk.cn.config.AppConfig
import com.zalbero.sdk.cn.config.PlatformType
import com.zalbero.sdk.cn.view.event.BaseEventView
import com.evralia.sdk.DesktopActivity
import com.evralia.sdk.databinding.ViewVirtualLayoutBinding
import ui.ext.isLiveDataTrue
import ui.ext.isMac

/**
 * Handles the modifier keys itself in onClick, while ordinary keys come from the pager adapter's
 * click listener set up in show.
 */
class VirtualKeyView : LinearLayout, View.OnClickListener {

	companion object {
		private const val TAG = "VirtualKeyView"

		// 清除快捷操作模式下的修饰键状态
		private fun clearAll() {
			ModifierKeys.modifierState.clicked = false
			ModifierKeys.modifierState.moved = false
			ModifierKeys.modifierState.longPressed = false
			ModifierKeys.modifierState.dragging = false
			ConnectJniUtil.commandDown = false
		}
	}

	private lateinit var mDesktopActivity: DesktopActivity
	private lateinit var mBinding: ViewVirtualLayoutBinding

	/**
	 * The latches only matter in combo mode. onClick toggles them, the modifier getter reads them,
	 * and resetKeyStates clears them.
	 */
	private var shiftLatched = false  // shift 按键是否被锁定
	private var altLatched = false
	private var ctrlLatched = false
	private var commandLatched = false
	private var fnLatched = false
	private var comboMode = false  // 快捷操作

	/**
	 * Together with needsRefresh, decides whether show must rebuild the pager adapter.
	 */
	private var horizontal = false  // pc 是否是水平

	/**
	 * Reused lists that DesktopUtils fills in show and hands to VirtualKeyPagerAdapter as its two
	 * pages.
	 */
	private val primaryRow = ArrayList<String>()

	private val secondaryRow = ArrayList<String>()

	/**
	 * Starts true so the first show builds the adapter even though horizontal already equals the
	 * false that initView passes.
	 */
	private var needsRefresh = true  // 是否需要刷新 虚拟按键

	constructor(context: Context?) : super(context) {
		initView()
	}

	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
		initView()
	}

	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context, attrs, defStyleAttr
	) {
		initView()
	}

	private fun initView() {
		// The cast fails at construction if the view is inflated outside a DesktopActivity; the
		// activity is later used as the LiveData lifecycle owner and to show key text.
		mDesktopActivity = context as DesktopActivity
		mBinding = ViewVirtualLayoutBinding.inflate(LayoutInflater.from(context), this, true)
		mBinding.view = this@VirtualKeyView
		// Matches the pager's initial page 0; onPageSelected keeps the two indicators in step
		// after that.
		mBinding.leftIndicator.isSelected = true
		mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(
				position: Int, positionOffset: Float, positionOffsetPixels: Int
			) {
			}

			override fun onPageSelected(position: Int) {
				// There are only two indicators, so page 0 lights the left one, page 1 the right
				// one, and any other position clears both.
				mBinding.leftIndicator.isSelected = position == 0
				mBinding.rightIndicator.isSelected = position == 1
			}

			override fun onPageScrollStateChanged(state: Int) {
			}
		})
		// Builds the first key pages in the non-horizontal layout and makes the view visible.
		show(false)
		// The observers are bound to the activity's lifecycle. They skip combo mode, where the
		// latches own the highlights, and they skip a hidden view, which is why resetModifiers
		// restyles the keys directly as well.
		ModifierKeys.shiftState.observe(mDesktopActivity, Observer { flag ->
			if (!comboMode && visibility == View.VISIBLE) {  // 不是快捷操作模式
				setKeyHighlight(mBinding.shiftTv, mBinding.shiftTv, flag == true)
			}
		})
		ModifierKeys.controlState.observe(mDesktopActivity, Observer { flag ->
			if (!comboMode && visibility == View.VISIBLE) {  // 不是快捷操作模式
				setKeyHighlight(mBinding.ctrlTv, mBinding.ctrlTv, flag == true)
			}
		})
		ModifierKeys.optionState.observe(mDesktopActivity, Observer { flag ->
			if (!comboMode && visibility == View.VISIBLE) {  // 不是快捷操作模式
				setKeyHighlight(mBinding.altTv, mBinding.altLayout, flag == true)
			}
		})
		ModifierKeys.commandState.observe(mDesktopActivity, Observer { flag ->
			if (!comboMode && visibility == View.VISIBLE) {  // 不是快捷操作模式
				setWindowsHighlight(flag == true)
			}
		})
		ModifierKeys.fnState.observe(mDesktopActivity, Observer { flag ->
			if (!comboMode && visibility == View.VISIBLE) {  // 不是快捷操作模式
				setKeyHighlight(mBinding.fnTv, mBinding.fnTv, flag == true)
			}
		})
		// The fn key and its padding only exist on Mac.
		mBinding.fnTv.visibility = if (isMac) View.VISIBLE else View.GONE
		mBinding.fnPadding.visibility = if (!isMac) View.GONE else View.VISIBLE
	}

	override fun onClick(v: View) {
		// The combo key toggles the mode; leaving it goes through resetKeyStates, which releases
		// the latched keys.
		if (v.id == R.id.combo_key_layout) {  // 快捷操作开启/关闭按键
			if (comboMode) {
				resetKeyStates()
			} else {
				comboMode = true
				// Entering combo mode releases and drops any one-shot modifiers already set,
				// including sending the command release. releaseAll leaves fn, so its key-up goes
				// here.
				if (ModifierKeys.fnState.isLiveDataTrue) {
					sendModifierEvent(false, KeyCodeMapper.toKeyCode("fn"))
				}
				ModifierKeys.releaseAll()
				resetModifiers()
				mBinding.comboKeyTv.setTextColor(ResUtils.getColor(R.color.color_445FFF_40c259))
				mBinding.comboKeyIv.background =
					ResUtils.getDrawable(R.mipmap.evralia_desktop_greenchecked)
				mBinding.comboKeyLayout.background =
					ResUtils.getDrawable(R.drawable.evralia_desktop_vk_bg_protrait_r6)
			}
		} else if (v.id == R.id.ctrl_tv) {  // control
			// In combo mode only the latch and highlight change and nothing is sent. In normal
			// mode the LiveData flag flips first, so sendModifierEvent builds a modifier byte that
			// already includes this key. For example, with ctrl off a tap sets controlState true
			// and sends ctrl with action 3; a second tap sends action 4 with modifier byte 0.
			if (comboMode) {
				ctrlLatched = !ctrlLatched
				val selected = ctrlLatched
				setKeyHighlight(mBinding.ctrlTv, mBinding.ctrlTv, selected)
			} else {
				ModifierKeys.controlState.value = !ModifierKeys.controlState.isLiveDataTrue
				sendModifierEvent(
					ModifierKeys.controlState.isLiveDataTrue,
					KeyCodeMapper.toKeyCode("ctrl")
				)
			}
		} else if (v.id == R.id.shift_tv) {  // shift
			if (comboMode) {
				shiftLatched = !shiftLatched
				setKeyHighlight(mBinding.shiftTv, mBinding.shiftTv, shiftLatched)
			} else {
				ModifierKeys.shiftState.value = !ModifierKeys.shiftState.isLiveDataTrue
				sendModifierEvent(
					ModifierKeys.shiftState.isLiveDataTrue,
					KeyCodeMapper.toKeyCode("shift")
				)
			}
		} else if (v.id == R.id.alt_layout) {  // alt
			if (comboMode) {
				altLatched = !altLatched
				setKeyHighlight(mBinding.altTv, mBinding.altLayout, altLatched)
			} else {
				ModifierKeys.optionState.value = !ModifierKeys.optionState.isLiveDataTrue
				sendModifierEvent(
					ModifierKeys.optionState.isLiveDataTrue,
					KeyCodeMapper.toKeyCode("alt")
				)
			}
		} else if (v.id == R.id.windows_layout) {  // command windows
			// Command is kept apart from the TouchState flags. In combo mode it only mirrors the
			// latch into ConnectJniUtil.commandDown without sending anything.
			if (comboMode) {
				if (commandLatched) {
					commandLatched = false
					ConnectJniUtil.commandDown = commandLatched
					setWindowsHighlight(commandLatched)
				} else {
					ConnectJniUtil.commandDown = true
					commandLatched = true
					setWindowsHighlight(commandLatched)
				}
			} else {
				// Normal mode decides by commandDown rather than commandState, and keeps both in
				// step whenever it sends action 3 or 4 for KeyCodes.convert(171).
				if (!ConnectJniUtil.commandDown) {
					ModifierKeys.commandState.value = true
					ConnectJniUtil.commandDown = true
					ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(171), 3, 0)
				} else {
					ConnectJniUtil.commandDown = false
					ModifierKeys.commandState.value = false
					ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(171), 4, 0)
				}
			}
		} else if (R.id.fn_tv == v.id) {  // fn
			if (comboMode) {
				fnLatched = !fnLatched
				setKeyHighlight(mBinding.fnTv, mBinding.fnTv, fnLatched)
			} else {
				ModifierKeys.fnState.value = !ModifierKeys.fnState.isLiveDataTrue
				sendModifierEvent(ModifierKeys.fnState.isLiveDataTrue, KeyCodeMapper.toKeyCode("fn"))
			}
		}
	}


	private fun sendVirtualKey(key: String, view: View) {
		// An empty key, or the literal text "null", is ignored: nothing is shown or sent and no
		// modifier is cleared.
		if (TextUtils.isEmpty(key) || key == "null") return
		val dialView =
			view.findViewById<View>(R.id.layout_desktop_diykey_item_bg)
		// Posting shows the key text and pressed background on the next frame; the postDelayed at
		// the end undoes both 150 ms later.
		view.post {
			sendKey(key, dialView)
		}
		val keyCode = KeyCodeMapper.toKeyCode(key)
		// In combo mode, reading this property also writes the latches into shared state, and
		// clearAll below undoes that after the key is sent.
		var modifiers = modifier
		// When command is latched on the WIN platform, the key is wrapped in command events:
		// action 3 before it and action 4 after. On other platforms command only reaches the
		// native side through commandDown.
		if (commandLatched && AppConfig.platform == PlatformType.WIN) {
			ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(171), 3, 0)
		}
		// The key goes out with action 3 carrying the modifier byte, then action 4 with 0.
		ConnectJniUtil.sendKeyboardEvent(keyCode, 3, modifiers)
		ConnectJniUtil.sendKeyboardEvent(keyCode, 4, 0)
		if (commandLatched && AppConfig.platform == PlatformType.WIN) {
			ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(171), 4, 0)
		}
		// Combo mode clears the shared touch flags but keeps the latches and their highlight, so
		// the same combination applies to the next key. Otherwise every modifier is one-shot and
		// is released (its key-up sent) and cleared after a single key.
		if (comboMode) {
			clearAll()
		} else {
			ModifierKeys.releaseAll()
			resetModifiers()
		}
		view.postDelayed({ releaseKey(dialView) }, 150)
	}

	/**
	 * The view passed in is the key item's background view looked up in sendVirtualKey; its
	 * pressed state gives the visual feedback.
	 */
	private fun sendKey(column: String, view: View) {
		mDesktopActivity.showVkKeyText(column)
		view.isPressed = true
	}

	private fun releaseKey(view: View) {
		view.isPressed = false
		mDesktopActivity.hideVkKeyText()
	}

	// 全部修饰键
	private val modifier: Byte
		get() {
			var modifiers: Byte
			if (comboMode) {  // 快捷操作模式拦截后， 处理
				ConnectJniUtil.commandDown = commandLatched
				val touchState = ModifierKeys.modifierState
				touchState.clicked = ctrlLatched
				touchState.longPressed = altLatched
				touchState.moved = shiftLatched
				touchState.dragging = fnLatched
				modifiers = KeyModifierUtil.modifierFlags(touchState)
			} else {  // 只处理 ctrl/shift/alt/fn
				val touchState = BaseEventView.TouchState()
				touchState.clicked = ModifierKeys.controlState.isLiveDataTrue
				touchState.longPressed = ModifierKeys.optionState.isLiveDataTrue
				touchState.moved = ModifierKeys.shiftState.isLiveDataTrue
				touchState.dragging = ModifierKeys.fnState.isLiveDataTrue
				modifiers = KeyModifierUtil.modifierFlags(touchState)
			}
			return modifiers
		}

	/**
	 * Does nothing outside combo mode. For each latched ctrl, shift, alt or command it sends
	 * action 4 and restores that key's look. Fn is cleared without an event. resetModifiers then
	 * sends action 4 for command once more.
	 */
	fun resetKeyStates() {
		if (!comboMode) {
			return
		}
		if (ctrlLatched) {
			ctrlLatched = false
			ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(113), 4, 0)
			mBinding.ctrlTv.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572))
			mBinding.ctrlTv.background =
				ResUtils.getDrawable(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
		}
		if (shiftLatched) {
			shiftLatched = false
			ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(59), 4, 0)
			mBinding.shiftTv.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572))
			mBinding.shiftTv.background =
				ResUtils.getDrawable(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
		}
		if (altLatched) {
			altLatched = false
			ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(57), 4, 0)
			mBinding.altTv.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572))
			mBinding.altLayout.background =
				ResUtils.getDrawable(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
		}
		if (commandLatched) {
			commandLatched = false
			ConnectJniUtil.commandDown = commandLatched
			ConnectJniUtil.sendKeyboardEvent(
				KeyCodes.convert(171),
				4,
				0
			)  // 模拟键盘 command 按键 抬起
			mBinding.windowsLayout.background =
				ResUtils.getDrawable(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
		}
		fnLatched = false
		comboMode = false
		mBinding.comboKeyTv.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572))  // 快捷操作
		mBinding.comboKeyIv.background =
			ResUtils.getDrawable(R.mipmap.evralia_desktop_comkey_default_icon)
		mBinding.comboKeyLayout.background =
			ResUtils.getDrawable(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
		resetModifiers()
	}

	// 设置按键高亮/不高亮
	private fun setKeyHighlight(text: TextView, layout: View?, isSelected: Boolean) {
		if (isSelected) {
			text.setTextColor(ResUtils.getColor(R.color.color_445FFF_40c259))
			layout?.setBackgroundResource(R.drawable.evralia_desktop_vk_bg_protrait_r6)
		} else {
			text.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572))
			layout?.setBackgroundResource(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
		}
	}

	// 设置 Windows按键高亮/不高亮
	private fun setWindowsHighlight(isSelected: Boolean) {
		if (isSelected) {
			mBinding.windowsLayout.setBackgroundResource(
				R.drawable.evralia_desktop_vk_bg_protrait_r6
			)
		} else {
			mBinding.windowsLayout.setBackgroundResource(
				R.drawable.evralia_desktop_softinput_dialog_item_bg_r6
			)
		}
	}

	/**
	 * 恢复软键盘状态
	 */
	private fun resetModifiers() {
		ModifierKeys.optionState.value = false
		ModifierKeys.shiftState.value = false
		ModifierKeys.controlState.value = false
		ModifierKeys.fnState.value = false
		// 虚拟键盘的 command 修饰符号状态
		ConnectJniUtil.commandDown = false
		ModifierKeys.commandState.value = false
		ConnectJniUtil.sendKeyboardEvent(KeyCodes.convert(171), 4, 0)
		mBinding.windowsLayout.setBackgroundResource(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
		mBinding.ctrlTv.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572))
		mBinding.ctrlTv.setBackgroundResource(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
		mBinding.shiftTv.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572))
		mBinding.shiftTv.setBackgroundResource(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
		mBinding.altTv.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572))
		mBinding.altLayout.setBackgroundResource(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
		mBinding.fnTv.setTextColor(ResUtils.getColor(R.color.evralia_desktop_softinput_506572))
		mBinding.fnTv.setBackgroundResource(R.drawable.evralia_desktop_softinput_dialog_item_bg_r6)
	}

	// 普通 虚拟键盘 发送 修饰符 keyAction
	private fun sendModifierEvent(isModifierOn: Boolean, modifierKeyCode: Short) {
		val touchState = BaseEventView.TouchState()
		touchState.clicked = ModifierKeys.controlState.isLiveDataTrue
		touchState.longPressed = ModifierKeys.optionState.isLiveDataTrue
		touchState.moved = ModifierKeys.shiftState.isLiveDataTrue
		touchState.dragging = ModifierKeys.fnState.isLiveDataTrue
		val modifiers = KeyModifierUtil.modifierFlags(touchState)
		if (isModifierOn) {
			ConnectJniUtil.sendKeyboardEvent(
				modifierKeyCode,
				3,
				modifiers
			)
		} else {
			ConnectJniUtil.sendKeyboardEvent(modifierKeyCode, 4, 0)
		}
	}

	/**
	 * Always makes the view visible, but rebuilds the pages only on the first call or when the
	 * orientation differs from the last build. The main key list is always used. The second page
	 * is the navigation list on non-Mac, the extended list on horizontal Mac, and the alternate
	 * symbol list on vertical Mac.
	 */
	fun show(isHorScreen: Boolean) {
		Logger.info(TAG, "show isHorScreen $isHorScreen")
		visibility = View.VISIBLE
		if (needsRefresh || horizontal != isHorScreen) {  // 需要刷新虚拟按键 PC横竖屏切换
			needsRefresh = false
			horizontal = isHorScreen
			if (isHorScreen) {  // windows 是水平方向
				if (isMac) {
					DesktopUtils.fillMainKeyList(primaryRow)
					DesktopUtils.fillExtendedKeyList(secondaryRow)
				} else {  // windows
					DesktopUtils.fillMainKeyList(primaryRow)
					DesktopUtils.fillNavigationKeyList(secondaryRow)
				}
			} else {  // windows 是竖直方向
				if (isMac) { // macOs 竖直
					DesktopUtils.fillMainKeyList(primaryRow)
					DesktopUtils.fillSymbolKeyListAlt(secondaryRow)
				} else {  // windows 竖直
					DesktopUtils.fillMainKeyList(primaryRow)
					DesktopUtils.fillNavigationKeyList(secondaryRow)
				}
			}
			// A new adapter replaces the old one on each rebuild, so its click listener has to be
			// attached again; it sends each key through sendVirtualKey.
			val pagerAdapter = VirtualKeyPagerAdapter(context, primaryRow, secondaryRow)
			pagerAdapter.setHorScreen(isHorScreen)
			mBinding.viewPager.adapter = pagerAdapter
			pagerAdapter.onKeyItemClickListener = object : VirtualKeyPagerAdapter.KeyItemClickListener {
				override fun onKeyItemClick(keyString: String, view: View) {  // 虚拟键盘普通按下 发送给pc
					sendVirtualKey(keyString, view)
				}
			}
			// Mac relabels ctrl and shift, shows the command and option icons, and hides the
			// Windows icon and the alt text.
			if (isMac) {  // shift --->mac shift  ;    ctrl ---> mac ctrl
				mBinding.ctrlTv.text =
					ResUtils.getString(R.string.evralia_desktop_control)
				mBinding.shiftTv.text =
					ResUtils.getString(R.string.evralia_desktop_shift)
				mBinding.commandIv.visibility = View.VISIBLE
				mBinding.optionIv.visibility = View.VISIBLE
				mBinding.winIv.visibility = View.GONE
				mBinding.altTv.visibility = View.GONE
			}
		}
	}

	fun hide() {
	}

}
