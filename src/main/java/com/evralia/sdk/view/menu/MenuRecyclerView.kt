/*
 * Shows the remote-desktop menu as a RecyclerView and routes taps on its items to popups, dialogs
 * and actions of the host activity. In portrait the menu is docked to the bottom edge; in
 * landscape it is docked to the end edge. The item list is built once, at construction, from
 * platform and permission flags. showMenu then picks the layout, adapter and spacing per
 * orientation, binds the click handler and, on first use only, places a guide overlay. Items that
 * open a BubblePopup stay checked until onDismiss clears them, while the sound, orientation and
 * privacy items change shared AppConfig or native state and refresh their own icons.
 */
package com.evralia.sdk.view.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MenuAdapter
import app.desktop.DesktopUtils
import app.desktop.HotkeySettings
import app.desktop.ResUtils
import app.desktop.ToastUtils
import app.desktop.ViewUtils
import app.dialog.NoProDialog
import app.flutterplugin.DrawableRes
import res.ImageRes
import app.flutterplugin.LayoutIds
import app.flutterplugin.StringRes
import app.guide.HorizontalEdgeSpacingDecoration
import app.guide.VerticalEdgeSpacingDecoration
import app.log.Logger
import app.menu.ConnectModeDialog
import app.menu.ControlModeView
import app.menu.FrameRateView
import app.menu.QualityView
import app.menu.ScreenSwitchView
import app.menu.ShortcutsView
import app.menu.ToolsView
import com.example.evralia_sdk_flutter.FlutterNativeHelper
import com.zalbero.sdk.cn.config.AppConfig
import com.zalbero.sdk.cn.config.PlatformType
import com.evralia.sdk.DesktopActivity
import com.evralia.sdk.bean.MenuItemData
import com.evralia.sdk.view.bubble.BubblePopup
import prefs.PrefUtil
import settings.AppState
import settings.PermissionType
import settings.PermissionUtil
import utils.DisplayUtils

/**
 * Acts as its own PopupWindow dismiss listener, so that an item checked when its popup opened is
 * unchecked when that popup closes.
 */
class MenuRecyclerView : RecyclerView, PopupWindow.OnDismissListener {

    /**
     * Same object as the view's context; kept as a public handle for building popups and
     * converting dp values.
     */
    lateinit var menuContext: Context
    var horizontal = false
    /**
     * Obtained by casting the context, so this view can only be inflated or constructed inside a
     * DesktopActivity; any other context throws ClassCastException during construction.
     */
    private lateinit var desktopActivity: DesktopActivity
    /**
     * Built once in initMenuItems and shared with each adapter created by showMenu, so icon and
     * check changes made on these items show up after a row refresh.
     */
    private lateinit var menuItems: ArrayList<MenuItemData>
    /**
     * Replaced by a new MenuAdapter on every showMenu call and stays null until the first call, so
     * the null-safe calls below do nothing before the menu has been shown.
     */
    private var adapter: MenuAdapter? = null
    private var guideLayoutParent: ConstraintLayout? = null
    /**
     * Holds the most recently opened item popup; it is reassigned by each popup-opening click and
     * never cleared here.
     */
    private var popup: BubblePopup? = null
    /**
     * Kept as references so their icons can be swapped in place and their rows found with indexOf;
     * both are assigned by buildMenuItems.
     */
    lateinit var soundItem: MenuItemData
    lateinit var landscapeItem: MenuItemData
    /**
     * Null when the privacy item is not added (non-Windows platform or hidePrivacyMode), in which
     * case onPrivateModeResponse only records the state.
     */
    private var peepProofItem: MenuItemData? = null
    private var peepProofIcon: Drawable? = null
    private var peepProofOpenIcon: Drawable? = null
    private var voiceIcon: Drawable? = null
    private var voiceCloseIcon: Drawable? = null

    constructor(context: Context) : super(context) {
        initMenuItems()
    }

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        initMenuItems()
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initMenuItems()
    }

    private fun initMenuItems() {
        menuContext = context
        // The cast must succeed before any item is built, because the click handler relies on the
        // activity for dialogs, orientation and screen tools.
        desktopActivity = context as DesktopActivity
        peepProofIcon = ResUtils.getDrawable(ImageRes.icon_menu_peep_proof_mode)
        peepProofOpenIcon = ResUtils.getDrawable(ImageRes.evralia_desktop_peepproof_mode_open)
        voiceIcon = ResUtils.getDrawable(ImageRes.icon_menu_voice)
        voiceCloseIcon = ResUtils.getDrawable(ImageRes.evralia_desktop_voice_close)
        menuItems = arrayListOf()
        buildMenuItems(menuItems)
    }

    /**
     * Appends items in display order, and each item's last argument is the id the click handler
     * dispatches on. Positions therefore differ from ids. For example, on Windows with platform B,
     * frame rate enabled and privacy mode shown, the ids in order are 0, 11, 1, 2, 3, 4, 5, 6, 7,
     * 8, 9, 10. Off Windows, with neither B nor F and no frame rate, the ids are 0, 1, 2, 3, 4, 6,
     * 10. Calling this again on another list rebinds soundItem and landscapeItem to the new items.
     */
    fun buildMenuItems(menuItems: ArrayList<MenuItemData>): Unit = menuItems.run {
        add(MenuItemData(StringRes.evralia_desktop_closelink, ImageRes.icon_menu_close_link, 0))
        // The connect-mode item (id 11) comes second, right after close-link, but only under
        // platform B or F.
        if (AppState.usePlatformB || AppState.usePlatformF) add(MenuItemData(StringRes.connect_mode, ImageRes.icon_menu_connect_mode, ImageRes.icon_menu_connect_mode_highlight, 11))
        add(
            MenuItemData(
                StringRes.evralia_desktop_switchscreen,
                ImageRes.icon_menu_switch_screen,
                ImageRes.icon_menu_switch_screen_highlight,
                1
            )
        )
        add(
            MenuItemData(
                StringRes.evralia_desktop_mouse_control, ImageRes.icon_menu_control_mode, ImageRes.icon_menu_control_mode_hightlight, 2
            )
        )
        // Created without a highlight icon; its icon is swapped between landscape and portrait by
        // showMenu.
        landscapeItem = MenuItemData(StringRes.rotation_screen, ImageRes.icon_menu_landscape, 3)
        add(
        landscapeItem
        )
        add(
            MenuItemData(
                StringRes.evralia_desktop_screenunit, ImageRes.icon_menu_quality, ImageRes.icon_menu_quality_highlight, 4
            )
        )
        // The frame-rate item (id 5) is present only when the platform permission allows it.
        if (PermissionUtil.getPlatformPermission().isFrameRateEnabled) {
            add(MenuItemData(StringRes.evralia_desktop_frame_tv, ImageRes.icon_menu_frame_rate, ImageRes.icon_menu_frame_rate_highlight, 5))
        }
        soundItem = MenuItemData(StringRes.sound, ImageRes.icon_menu_voice, 6)
        add(soundItem)
        // Privacy (7), game keyboard (8) and shortcuts (9) are offered only when the remote
        // platform is Windows.
        if (AppConfig.platform == PlatformType.WIN) {
            if (!AppConfig.hidePrivacyMode) {
                // apply adds the item and also keeps a reference to it, so that privacy responses
                // can change its icon later.
                peepProofItem = MenuItemData(StringRes.evralia_desktop_peepproof_mode, ImageRes.icon_menu_peep_proof_mode, 7).apply { add(this) }
            }
            if (AppState.usePlatformB || AppState.usePlatformF) add(MenuItemData(StringRes.game_keyboard, ImageRes.icon_menu_game_keyboard, 8))
            add(MenuItemData(StringRes.evralia_desktop_diykey, ImageRes.icon_menu_shortcuts, ImageRes.icon_menu_shortcuts_highlight, 9))
        }
        add(
            MenuItemData(
                StringRes.screen_tools, ImageRes.icon_menu_screen_tools, ImageRes.icon_menu_screen_tools_highlight, 10
            )
        )
    }

    fun isMenuVisible(): Boolean = visibility == VISIBLE

    /**
     * Reflects the last state reported through onPrivateModeResponse, not the last request;
     * togglePeepProofMode reads it to choose which state to ask for next.
     */
    private var privateModeOn = false
    /**
     * Chooses the icon from the global AppConfig.soundOn flag and redraws only that row; before
     * showMenu has created an adapter, only the item data changes.
     */
    fun updateSoundIcon() {
        if (AppConfig.soundOn) soundItem.mIconId = ImageRes.icon_menu_voice
        else soundItem.mIconId = ImageRes.evralia_desktop_voice_close
        adapter?.notifyItemChanged(menuItems.indexOf(soundItem))
    }

    /**
     * Work happens only once an adapter exists; in that case rows are rebound and any open popup
     * is dismissed.
     */
    fun releaseResources() {
        adapter?.run {
            notifyDataSetChanged()
            popup?.dismiss()
        }
    }

    /**
     * Checks run in order: device support first, then the plan permission. An unsupported device
     * gets a toast; a supported device without anti-peep permission gets the upgrade popup with an
     * empty callback; only when both pass is the mode toggled.
     */
    fun requestPrivacyMode() {
        if (!HotkeySettings.isPrivacyModeSupported) ToastUtils.showToast(StringRes.evralia_desktop_not_support_privacy_mode)
        else {
            if (!PermissionUtil.getPlatformPermission().isAntiPeepMode) desktopActivity.showPopup(
                StringRes.privacy, StringRes.privacy_msg, object : NoProDialog.ResultCallback {}, true
            )
            else togglePeepProofMode()
        }
    }

    /**
     * Clears every rule that either orientation branch of showMenu adds, so that switching
     * orientation does not leave, for example, both ALIGN_PARENT_END and ALIGN_PARENT_BOTTOM set.
     */
    fun resetLayoutRules(lp: RelativeLayout.LayoutParams) {
        lp.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        lp.removeRule(RelativeLayout.CENTER_VERTICAL)
        lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
    }

    /**
     * Hides the menu, any open item popup, the activity's screen tools and the guide overlay
     * together, so that none of them stays on screen without the menu.
     */
    fun dismissMenu() {
        Logger.info("MenuViewController", "dismissMenuDialog")
        visibility = GONE
        popup?.run {
            if (isShowing) dismiss()
        }
        desktopActivity.setScreenToolsVisible(false)
        guideLayoutParent?.run {
            if (visibility == VISIBLE) visibility = GONE
        }
    }

    /**
     * Must run before items can be tapped, because it creates the adapter and binds the click
     * listener. The horizontal flag means landscape: the menu becomes a 110 dp wide vertical list
     * centered on the end edge. Otherwise it is a horizontal list centered on the bottom edge, 120
     * dp tall on large screens or 104 dp otherwise. The guide views are supplied by the caller and
     * are touched only on the first show.
     */
    fun showMenu(horizontal: Boolean, menuGuideLayoutParent: ConstraintLayout, menuGuideLayout: ConstraintLayout, menuGuideGotIt: TextView, guideIcon: AppCompatImageView) {
        // The preference defaults to true, so the guide is attempted on the very first show and
        // never again once it has been set to false below.
        val showGuide = PrefUtil.getBoolean("isShowMenuGuide", true)
        Logger.info("MenuViewController", "showMenu isShowMenuGuide = $showGuide isHorizontal = $horizontal")
        this.horizontal = horizontal
        // Assumes the menu sits directly in a RelativeLayout; other parent layouts throw
        // ClassCastException here.
        val lp: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
        visibility = VISIBLE
        resetLayoutRules(lp)
        // Each branch evaluates to its spacing decoration, since apply returns its receiver, and
        // also sets background and scroll bars to match the scroll direction.
        val decoration = if (horizontal) {
            this.landscapeItem.mIconId = ImageRes.evralia_desktop_portrait
            lp.addRule(RelativeLayout.ALIGN_PARENT_END)
            lp.addRule(RelativeLayout.CENTER_VERTICAL)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = DisplayUtils.dpToPx(menuContext, 110.0f)
            setPadding(0, 0, DisplayUtils.dpToPx(menuContext, 8.0f), 0)
            layoutManager = LinearLayoutManager(menuContext, LinearLayoutManager.VERTICAL, false)
            // Each show creates a new adapter with the row layout for the chosen orientation.
            adapter = MenuAdapter(LayoutIds.layout_menu_item_landspace)
            (if (DesktopUtils.isLargeScreenDevice()) {
                VerticalEdgeSpacingDecoration(DisplayUtils.dpToPx(menuContext, 10.0f))
            } else {
                VerticalEdgeSpacingDecoration(DisplayUtils.dpToPx(menuContext, 8.0f))
            }).apply {
                setBackgroundResource(DrawableRes.bg_menu_list_landspace)
                isVerticalScrollBarEnabled = true
                isHorizontalScrollBarEnabled = false
            }
        } else {
            // In portrait the rotation item shows the landscape icon; in landscape it shows the
            // portrait icon, so the icon always names the orientation a tap switches to.
            this.landscapeItem.mIconId = ImageRes.icon_menu_landscape
            adapter = MenuAdapter(LayoutIds.layout_menu_item_protrait)
            layoutManager = LinearLayoutManager(menuContext, LinearLayoutManager.HORIZONTAL, false)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = if (DesktopUtils.isLargeScreenDevice()) DisplayUtils.dpToPx(menuContext, 120.0f)
            else DisplayUtils.dpToPx(menuContext, 104.0f)
            // The 35 dp bottom padding is part of the 104 or 120 dp height, leaving the rest for
            // the row of items.
            val padding = DisplayUtils.dpToPx(menuContext, 35.0f)
            setPadding(0, 0, 0, padding)
            (if (DesktopUtils.isLargeScreenDevice())
                HorizontalEdgeSpacingDecoration(DisplayUtils.dpToPx(menuContext, 14.0f))
            else HorizontalEdgeSpacingDecoration(DisplayUtils.dpToPx(menuContext, 10.0f))).apply {
                setBackgroundResource(DrawableRes.bg_menu_list_protrait)
                isHorizontalScrollBarEnabled = true
                isVerticalScrollBarEnabled = false
            }
        }
        // The sound state may have changed since the last show, so the icon is refreshed before
        // the data is bound.
        updateSoundIcon()
        // Old decorations are removed first; otherwise repeated shows would stack spacing from
        // earlier orientations.
        ViewUtils.removeItemDecorations(this@MenuRecyclerView)
        addItemDecoration(decoration)
        layoutParams = lp
        adapter?.run {
            setData(menuItems)
            setAdapter(this)
            bindItemClickListener(this)
            // The flag is written as false before layout is checked, so the guide is offered once
            // even if the size test below then hides it.
            if (showGuide) {
                PrefUtil.putBoolean("isShowMenuGuide", false)
                this@MenuRecyclerView.guideLayoutParent = menuGuideLayoutParent
                // Runs after layout so that width and height are measured. The guide is shown only
                // when the list fills the full screen width in portrait or the full screen height
                // in landscape; otherwise it is hidden.
                post {
                    if (!horizontal && width < DisplayUtils.getScreenWidth(menuContext)) {
                        this@MenuRecyclerView.guideLayoutParent?.visibility = GONE
                        Logger.info("MenuViewController", "mMenuGuideLayoutParent GONE")
                        return@post
                    }
                    if (horizontal && height < desktopActivity.getScreenHeight()) {
                        this@MenuRecyclerView.guideLayoutParent?.visibility = GONE
                        Logger.info("MenuViewController", "mMenuGuideLayoutParent GONE")
                        return@post
                    }
                    this@MenuRecyclerView.guideLayoutParent?.visibility = VISIBLE
                    // Only the got-it button hides the guide; until then dispatchTouchEvent blocks
                    // taps on the menu items.
                    menuGuideGotIt.setOnClickListener {
                        menuGuideLayoutParent.visibility = GONE
                    }
                    val clp = menuGuideLayout.layoutParams as ConstraintLayout.LayoutParams
                    val mlp = guideIcon.layoutParams as ConstraintLayout.LayoutParams
                    // The value -1 unsets a ConstraintLayout constraint and 0 means the parent. In
                    // landscape the 281×308 dp guide is pinned to the top, end and bottom of the
                    // parent, with an end margin equal to the menu's 110 dp width, so it sits just
                    // beside the menu. In portrait the 308×198 dp guide is pinned to the start,
                    // end and bottom of the parent, with a bottom margin equal to the menu height,
                    // so it sits just above the menu.
                    if (horizontal) {
                        menuGuideLayout.setBackgroundResource(ImageRes.menu_guide_horizontal)
                        clp.startToStart = -1
                        clp.topToTop = 0
                        clp.endToEnd = 0
                        clp.bottomToBottom = 0
                        clp.width = DisplayUtils.dpToPx(menuContext, 281.0f)
                        clp.height = DisplayUtils.dpToPx(menuContext, 308.0f)
                        clp.bottomMargin = 0
                        clp.marginEnd = lp.width
                        mlp.topMargin = DisplayUtils.dpToPx(menuContext, 116.0f)
                    } else {
                        menuGuideLayout.setBackgroundResource(ImageRes.menu_guide_vertical)
                        clp.startToStart = 0
                        clp.topToTop = -1
                        clp.endToEnd = 0
                        clp.bottomToBottom = 0
                        clp.width = DisplayUtils.dpToPx(menuContext, 308.0f)
                        clp.height = DisplayUtils.dpToPx(menuContext, 198.0f)
                        clp.bottomMargin = lp.height
                        clp.marginEnd = 0
                        mlp.topMargin = DisplayUtils.dpToPx(menuContext, 80.0f)
                    }
                    guideIcon.layoutParams = mlp
                    menuGuideLayout.layoutParams = clp
                }
            }
        }
    }

    /**
     * Switches to the orientation opposite the one the menu was last shown in. Switching to
     * landscape is skipped silently while the activity is in multi-window mode, and then no usage
     * is reported either.
     */
    fun toggleScreenOrientation() {
        if (horizontal) {
            AppConfig.isPortrait = true
            desktopActivity.forceOrientation(1)
            FlutterNativeHelper.reportFunctionUsage(PermissionType.PERMISSION_TYPE_23)
        } else {
            if (desktopActivity.isInMultiWindowMode) return
            AppConfig.isPortrait = false
            desktopActivity.forceOrientation(0)
            FlutterNativeHelper.reportFunctionUsage(PermissionType.PERMISSION_TYPE_23)
        }
    }

    /**
     * Returning false while the guide is visible means the menu takes no touches at all, so no
     * item can be clicked until the guide is dismissed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        guideLayoutParent?.run {
            if (visibility == VISIBLE) return false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Called when an item popup closes: every check mark is cleared and the listener is detached
     * from that popup before the rows are rebound.
     */
    override fun onDismiss() {
        menuItems.forEach { it.setCheck(false) }
        popup?.setOnDismissListener(null)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Dispatches on the item's id rather than its position, because the set of items changes with
     * platform and permissions. Ids 1, 2, 4, 5, 9 and 11, and id 10 on large screens, check the
     * item and open an anchored popup that is stored in popup. The rest run an action directly.
     */
    fun bindItemClickListener(adapter: MenuAdapter) {
        adapter.setItemClickListener { v, position ->
            val menu = menuItems[position]
            when (menu.mId) {
                0 -> desktopActivity.streamController.showStopLinkDialog()
                1 -> {
                    menu.setCheck(true)
                    ScreenSwitchView(menuContext).apply {
                        popup = this
                        show(v)
                    }
                }

                2 -> {
                    menu.setCheck(true)
                    ControlModeView(menuContext).apply {
                        popup = this
                        show(v)
                    }
                }

                3 -> {
                    toggleScreenOrientation()
                }

                4 -> {
                    menu.setCheck(true)
                    QualityView(menuContext).apply {
                        popup = this
                        show(v)
                    }
                }

                5 -> {
                    menu.setCheck(true)
                    FrameRateView(menuContext).apply {
                        popup = this
                        show(v)
                    }
                }

                6 -> {
                    toggleSound()
                }

                // Under platform E the permission is first checked through Flutter asynchronously,
                // and the callback result is cast to Boolean. Otherwise the privacy request runs
                // at once.
                7 -> if (AppState.usePlatformE) FlutterNativeHelper.sendToFlutterWithCallback(
                    "checkPermission", "remote:private"
                ) { result ->
                    Logger.infoArgs("MenuViewController", "result", result)
                    if (result as Boolean) requestPrivacyMode()
                    else ToastUtils.showToast(StringRes.permission_denied)
                }
                else requestPrivacyMode()

                8 -> {
                    // The early returns skip the post block below, so neither of these paths
                    // registers a popup dismiss listener or refreshes the row.
                    if (PermissionUtil.getPlatformPermission().isUpgradeBlocked) {
                        ToastUtils.showToast(menuContext.getString(StringRes.avica_unable_to_upgrade))
                        return@setItemClickListener
                    } else if (!PermissionUtil.getPlatformPermission().isKeyboardEnabled) {
                        desktopActivity.showPopup(
                            StringRes.game_keyboard, StringRes.game_keyboard_msg, GameKeyboardListener(this@MenuRecyclerView), false
                        )
                        return@setItemClickListener
                    } else {
                        desktopActivity.startEditKeyMode()
                        FlutterNativeHelper.reportFunctionUsage(PermissionType.PERMISSION_TYPE_46)
                        dismissMenu()
                    }
                }

                9 -> {
                    menu.setCheck(true)
                    ShortcutsView(menuContext).apply {
                        popup = this
                        show(v)
                    }
                }

                // Large screens get an anchored tools popup; other screens show the activity's own
                // screen tools, and popup keeps whatever it held before.
                10 -> {
                    if (DesktopUtils.isLargeScreenDevice()) {
                        menu.setCheck(true)
                        ToolsView(menuContext).apply {
                            popup = this
                            show(v)
                        }
                    } else desktopActivity.setScreenToolsVisible(true)
                }

                11 -> {
                    menu.setCheck(true)
                    ConnectModeDialog(menuContext).apply {
                        popup = this
                        show(v)
                    }
                }
            }
            // Deferred so that it runs after the branch above has opened and stored its popup. It
            // hooks this view as the dismiss listener and redraws the tapped row to show its
            // checked state.
            post {
                popup?.run {
                    setOnDismissListener(this@MenuRecyclerView)
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Passed to the game-keyboard upgrade popup; it only holds a reference to this menu and relies
     * on the callback interface's own members.
     */
    class GameKeyboardListener(val view: MenuRecyclerView) : NoProDialog.ResultCallback

    /**
     * Requests the state opposite to the last one reported: 0 when privateModeOn is set, 1
     * otherwise. The icon does not change here; it waits for onPrivateModeResponse.
     */
    fun togglePeepProofMode() {
        if (privateModeOn) FlutterNativeHelper.setPrivateMode(0)
        else FlutterNativeHelper.setPrivateMode(1)
        FlutterNativeHelper.reportFunctionUsage(PermissionType.PERMISSION_TYPE_4)
        dismissMenu()
    }

    /**
     * Records the reported state and, once an adapter exists and the privacy item is present, sets
     * its icon: the peep-proof open icon when the argument is true, the plain one when it is
     * false.
     */
    fun onPrivateModeResponse(closed: Boolean) {
        Logger.info("MenuViewController", "onPrivateModeResponse $closed")
        privateModeOn = closed
        adapter?.run {
            peepProofItem?.run {
                mIconId = if (closed) ImageRes.evralia_desktop_peepproof_mode_open
                else ImageRes.icon_menu_peep_proof_mode
                notifyItemChanged(menuItems.indexOf(peepProofItem))
            }
        }
    }

    /**
     * Flips the global sound flag, shows a toast for the new state and persists it under the
     * hotkey settings key before refreshing the icon.
     */
    fun toggleSound() {
        AppConfig.soundOn = !AppConfig.soundOn
        FlutterNativeHelper.reportFunctionUsage(PermissionType.PERMISSION_TYPE_29)
        if (AppConfig.soundOn) ToastUtils.showToast(ResUtils.getString2(StringRes.evralia_desktop_sound_is_on))
        else ToastUtils.showToast(ResUtils.getString2(StringRes.evralia_desktop_sound_off))
        PrefUtil.putBoolean(HotkeySettings.soundStateKey, AppConfig.soundOn)
        updateSoundIcon()
    }

    companion object

}
