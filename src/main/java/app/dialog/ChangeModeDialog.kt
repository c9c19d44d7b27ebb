/*
 * Confirmation dialog for switching the desktop connection mode, with a switch for the
 * three-cursor setting. showDialog stores the title, message and mode type, then shows the
 * fragment. onCreateView builds a landscape or portrait layout from those fields and hides the
 * cursor controls on Mac. onClick handles cancel and confirm by view id; confirm saves and applies
 * the switch state, sets the connect mode and closes the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import app.desktop.DesktopUtils
import app.desktop.ToastUtils
import app.flutterplugin.ColorRes
import app.flutterplugin.DrawableRes
import app.flutterplugin.StringRes
import app.flutterplugin.ViewIds
import com.zalbero.sdk.cn.config.AppConfig
import com.evralia.sdk.DesktopActivity
import com.evralia.sdk.databinding.LayoutChangeModeTipsBinding
import com.evralia.sdk.databinding.LayoutChangeModeTipsHorizontalBinding
import com.evralia.sdk.view.CustomSwitch
import ui.ext.isMac

class ChangeModeDialog(private val mActivity: DesktopActivity) : DialogFragment(), OnClickListener {

    companion object

    /**
     * Passed to DesktopUtils.setConnectMode on confirm; 2 and 3 also pick the icon, and any other
     * value keeps the layout's icon.
     */
    private var modeType = 0
    /**
     * Zero keeps the layout's own text, because onCreateView sets the title and message only for
     * non-zero ids.
     */
    private var titleRes: Int = 0
    private var msgRes: Int = 0


    private fun dismissSelf() {
        dismissAllowingStateLoss()
    }

    /**
     * The fields are stored before the isAdded check. A second call while the dialog is shown
     * replaces them, but views already built keep the old text.
     */
    fun showDialog(titleRes: Int, msgRes: Int, modeType: Int) {
        this.titleRes = titleRes
        this.msgRes = msgRes
        this.modeType = modeType


        if (isAdded) {
            return
        }
        show(mActivity.supportFragmentManager, "ChangeModeDialog")
    }

    /**
     * Set in onCreateView from whichever layout was inflated; onClick reads it, so a click can
     * only be handled once the view exists.
     */
    private lateinit var mSwitch: CustomSwitch
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var openMode: TextView
        var openModeMsg: TextView
        var modeIcon: AppCompatImageView
        var rootView: View
        var threeCursorTitle: View
        var threeCursorMsg: View
        if (mActivity.isLandscape) {
            val binding = LayoutChangeModeTipsHorizontalBinding.inflate(inflater, container, true)
            binding.view = this
            mSwitch = binding.threeCursorSwitch
            openMode = binding.openMode
            openModeMsg = binding.openModeMsg
            modeIcon = binding.modeIcon
            rootView = binding.root
            threeCursorTitle = binding.threeCursorTitle
            threeCursorMsg = binding.threeCursorMsg

        } else {
            val binding = LayoutChangeModeTipsBinding.inflate(inflater, container, true)
            binding.view = this
            mSwitch = binding.threeCursorSwitch
            openMode = binding.openMode
            openModeMsg = binding.openModeMsg
            modeIcon = binding.modeIcon
            rootView = binding.root
            threeCursorTitle = binding.threeCursorTitle
            threeCursorMsg = binding.threeCursorMsg
        }

        // The switch starts on every time the view is built; AppConfig.is3DCursorMode is not read
        // back into it.
        mSwitch.setCheck(true)
        if (titleRes != 0) {
            openMode.setText(
                titleRes
            )
        }
        if (msgRes != 0) {
            openModeMsg.setText(
                msgRes
            )
        }
        if (modeType == 2) {
            modeIcon.setImageResource(
                DrawableRes.game_mode_icon
            )
        } else if (modeType == 3) {
            modeIcon.setImageResource(
                DrawableRes.high_performance_icon
            )
        }
        // On Mac the switch is hidden but stays checked from above, so confirm there still stores
        // true and calls setPointerMode.
        if (isMac) {
            threeCursorTitle.visibility = View.GONE
            threeCursorMsg.visibility = View.GONE
            mSwitch.visibility = View.GONE
        }
        return rootView
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == ViewIds.cancel) {
            dismissSelf()
            return
        }
        if (id == ViewIds.confirm) {
            // Example: with the switch left on, checked is true, so is3DCursorMode becomes true
            // and setPointerMode runs. This happens after the settings push and before
            // setConnectMode(modeType).
            val checked = mSwitch.checked
            AppConfig.is3DCursorMode = checked
            DesktopUtils.pushUserSettings()
            DesktopUtils.setThreeMouseSwitch(checked)
            if (checked) {
                mActivity.setPointerMode()
            }
            DesktopUtils.setConnectMode(modeType)
            ToastUtils.showToast(StringRes.change_mode_success)
            dismissSelf()
            return
        }

    }

    /**
     * The Dialog object exists only after the fragment has created it, so its cancel rules and
     * transparent window background are applied here.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setBackgroundDrawableResource(ColorRes.transparent)
    }
}
