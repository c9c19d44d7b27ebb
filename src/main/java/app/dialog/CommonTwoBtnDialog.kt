/*
 * Generic dialog with a confirm and a cancel button. showDialog stores a content string id and a
 * title string id, then shows the fragment. onCreateView writes both strings into the layout and
 * wires each button to its handler. Listeners are read only when a button is clicked, so they can
 * be set before or after the dialog is shown.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.flutterplugin.ColorRes
import com.evralia.sdk.activity.BaseActivity
import com.evralia.sdk.databinding.DialogTowBtnBinding

/**
 * Two-button dialog. Each button dismisses it and then runs its optional listener.
 */
class CommonTwoBtnDialog(private val mBaseActivity: BaseActivity) : DialogFragment() {

    companion object

    private var wContentRes: Int = 0
    private var titleRes: Int = 0
    var mConfirmClickListener: OnClickListener? = null
    private var cancelClickListener: OnClickListener? = null

    /**
     * With no listener set, a click only dismisses.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
        mConfirmClickListener?.onClick(view)

    }

    /**
     * Mirrors confirm: the dialog is dismissed first, then the optional cancel listener runs.
     */
    private fun onCancelClick(view: View) {
        dismiss()
        cancelClickListener?.onClick(view)


    }

    /**
     * Both ids are set in onCreateView without a zero check, so each must name a real string
     * resource. A repeat call while the dialog is added only replaces the stored ids.
     */
    fun showDialog(wContentRes: Int, titleRes: Int) {
        this.wContentRes = wContentRes
        this.titleRes = titleRes


        if (isAdded) {
            return
        }
        show(mBaseActivity.supportFragmentManager, "CommonSingleBtnDialog")
    }

    fun setConfirmClickListener(listener: OnClickListener?) {
        mConfirmClickListener = listener
    }

    fun setCancelClickListener(listener: OnClickListener?) {
        cancelClickListener = listener
    }

    private lateinit var mBinding: DialogTowBtnBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogTowBtnBinding.inflate(
            inflater, container, true
        )
        this.mBinding = binding

        this.mBinding.dialogContent.setText(wContentRes)
        this.mBinding.dialogTitle.setText(titleRes)
        this.mBinding.confirmButton.setOnClickListener { view -> onConfirmClick(view) }
        this.mBinding.cancelButton.setOnClickListener { view -> onCancelClick(view) }

        return mBinding.root
    }

    /**
     * Back press and outside touches are both disabled, so only the two buttons close this dialog.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawableResource(ColorRes.transparent)
    }
}
