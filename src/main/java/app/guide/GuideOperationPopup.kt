/*
 * Shows a full-screen guide bubble with a pointer-mode tab and a touch-mode tab, each styled by
 * swapping a highlight drawable and text color. Construction inflates the layout and wires the
 * tips pager, so binding and tipsAdapter are ready before any other call. Each show sizes the
 * popup to match its parent, sets the tab row's top margin from orientation and screen size, picks
 * the starting tab from AppConfig.touchMode and reloads the images for the current orientation.
 */
package app.guide

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.TouchTipsPagerAdapter
import app.desktop.DesktopUtils
import app.desktop.ResUtils
import app.flutterplugin.ColorRes
import app.flutterplugin.DrawableRes
import app.flutterplugin.ViewIds
import com.zalbero.sdk.cn.config.AppConfig
import com.evralia.sdk.databinding.LayoutGuideOperationBinding
import com.evralia.sdk.view.bubble.BubblePopup
import utils.DisplayUtils

class GuideOperationPopup(context: Context) : BubblePopup(context), OnClickListener {
    private lateinit var binding: LayoutGuideOperationBinding
    private lateinit var tipsAdapter: TouchTipsPagerAdapter
    fun setupViews() {
        // Inflating with attach set to true puts the guide layout inside the inherited
        // bubbleLayout.
        binding =
            LayoutGuideOperationBinding.inflate(LayoutInflater.from(context), bubbleLayout, true)
        binding.setView(this)
        tipsAdapter = TouchTipsPagerAdapter(context)
        val touchViewpager = binding.touchViewpager
        touchViewpager.adapter = tipsAdapter
        // updateTips always gives the adapter two images, so these callbacks jump straight to
        // index 1 or 0 instead of stepping by one.
        tipsAdapter.mOnItemClickListener = object : TouchTipsPagerAdapter.OnTipsActionListener {
            override fun onPrev() {
                binding.touchViewpager.currentItem = 1
            }

            override fun onNext() {
                binding.touchViewpager.currentItem = 0
            }
        }
    }
    
    /**
     * Runs setupViews during construction so the lateinit binding and tipsAdapter are set before
     * show, onClick or the mode methods use them.
     */
    init {
        setupViews()
    }
    
    /**
     * The two modes are exclusive: this hides the pager and shows the still pointer image. It then
     * gives the pointer tab the highlight background with white text and sets the touch tab to a
     * transparent background with the other text color.
     */
    fun showPointerMode() {
        binding.pointerImg.visibility = View.VISIBLE
        binding.touchViewpager.visibility = View.GONE
        binding.pointerMode.background = ResUtils.getDrawable(DrawableRes.evralia_desktop_novice_guide_r15)
        binding.pointerMode.setTextColor(ResUtils.getColor(ColorRes.white))
        binding.touchMode.background = ResUtils.getDrawable(ColorRes.transparent)
        binding.touchMode.setTextColor(ResUtils.getColor(ColorRes.evralia_desktop_A7B4BB))
    }

    fun showTouchMode() {
        binding.pointerImg.visibility = View.GONE
        binding.touchViewpager.visibility = View.VISIBLE
        binding.pointerMode.background = ResUtils.getDrawable(ColorRes.transparent)
        binding.pointerMode.setTextColor(ResUtils.getColor(ColorRes.evralia_desktop_A7B4BB))
        binding.touchMode.background = ResUtils.getDrawable(DrawableRes.evralia_desktop_novice_guide_r15)
        binding.touchMode.setTextColor(ResUtils.getColor(ColorRes.white))
    }

    /**
     * Picks the horizontal or vertical image set from the activity's landscape flag. setData
     * replaces both pager pages, so calling this again refreshes them after a rotation.
     */
    fun updateTips() {
        val isLandscape = activity.isLandscape
        binding.pointerImg.setImageResource(
            if (isLandscape) DrawableRes.icon_guide_point_horizontal else DrawableRes.icon_guide_point_vertical
        )
        tipsAdapter.setData(
            if (isLandscape) listOf(
                DrawableRes.icon_guide_touch_horizontal,
                DrawableRes.icon_guide_touch_horizontal_2
            )
            else listOf(
                DrawableRes.icon_guide_touch_vertical,
                DrawableRes.icon_guide_touch_vertical_2
            )
        )
    }

    /**
     * Handles the two tab buttons and close; clicks from any other view id do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.pointer_mode -> {
                showPointerMode()
            }
            ViewIds.touch_mode -> {
                showTouchMode()
            }
            ViewIds.close -> {
                dismiss()
            }
            else -> {}
        }
    }

    override fun show(view: View) {
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        val isLandscape = activity.isLandscape
        // Top margin of the tab row by case: 76 dp for landscape on a large screen, 24 dp for
        // other landscape, 176 dp for portrait on a large screen and 72 dp for other portrait.
        // Each value is converted to pixels and the params are reassigned so the layout picks up
        // the change.
        if (isLandscape) {
            if (DesktopUtils.isLargeScreenDevice()) {
                val lp = binding.tabLayout.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = DisplayUtils.dpToPx(context, 76f)
                binding.tabLayout.layoutParams = lp
            } else {
                val lp = binding.tabLayout.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = DisplayUtils.dpToPx(context, 24f)
                binding.tabLayout.layoutParams = lp
            }
        } else {
            if (DesktopUtils.isLargeScreenDevice()) {
                val lp = binding.tabLayout.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = DisplayUtils.dpToPx(context, 176f)
                binding.tabLayout.layoutParams = lp
            } else {
                val lp = binding.tabLayout.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = DisplayUtils.dpToPx(context, 72f)
                binding.tabLayout.layoutParams = lp
            }
        }
        // The starting tab is reset from AppConfig.touchMode on every show, so a tab the
        // user picked earlier is not kept between shows.
        if (AppConfig.touchMode) showTouchMode() else showPointerMode()
        // Runs after the tab is chosen, so the pointer image and pager pages match the orientation
        // at this show.
        updateTips()
    }
}
