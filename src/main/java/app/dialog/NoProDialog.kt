/*
 * Upgrade prompt for a paid membership, filled from ids passed to showDialog and from the platform
 * permission data. Buy now depends on the platform flags: on F it opens a web page that first
 * authenticates and then redirects to the purchase page, on B it starts the subscription activity.
 * Start free trial sends "getTrialMember" to the Flutter side and waits for the reply in a
 * callback. On B a positive reply opens a follow-up dialog with the trial details. On F any
 * successful reply simply closes the prompt.
 */
package app.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.desktop.ToastUtils
import app.flutterplugin.ColorRes
import app.flutterplugin.StringRes
import app.flutterplugin.ViewIds
import app.log.Logger
import com.example.evralia_sdk_flutter.FlutterNativeHelper
import com.evralia.sdk.DesktopActivity
import com.evralia.sdk.activity.GoogleSubscriptionActivity
import com.evralia.sdk.activity.WebViewActivity
import com.evralia.sdk.databinding.LayoutProTipBinding
import settings.AppState
import settings.PermissionUtil
import ui.ext.select
import utils.NativeToFlutter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class NoProDialog(private val mActivity: DesktopActivity) : DialogFragment(), OnClickListener {

    companion object

    private var titleRes: Int = 0
    private var msgRes: Int = 0
    private var callback: ResultCallback? = null
    /**
     * The free-trial button is shown only when this is true and AppState.debugMode is on as well.
     */
    private var showFreeTrial = true


    interface ResultCallback {
        /**
         * The upgrade prompt's outcome: a Result code and whether the feature is now permitted.
         */
        fun onResult(result: Int, data: Any?) {}
    }

    private fun dismissDialog() {
        dismissAllowingStateLoss()
    }


    fun showDialog(titleRes: Int, msgRes: Int, showFreeTrial: Boolean, callback: ResultCallback?) {
        this.titleRes = titleRes
        this.msgRes = msgRes
        this.showFreeTrial = showFreeTrial
        this.callback = callback


        if (isAdded) {
            return
        }
        show(mActivity.supportFragmentManager, "NoProDialog")
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutProTipBinding.inflate(inflater, container, true)
        binding.view = this
        // -1 marks that there is no platform upgrade image, which leaves the layout's default
        // picture in place.
        if (PermissionUtil.platformPermission.upgradeImage != -1) {
            binding.ivImage.setImageResource(PermissionUtil.platformPermission.upgradeImage)
        }
        if (msgRes != 0) {
            binding.msg.setText(msgRes)
        }
        if (titleRes != 0) {
            binding.title.setText(titleRes)
        }
        if (AppState.debugMode && showFreeTrial) {
            binding.startFreeTrial.visibility = View.VISIBLE
        } else {
            binding.startFreeTrial.visibility = View.GONE
        }
        return binding.root
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == ViewIds.buy_now) {
            if (AppState.usePlatformF) {
                val memberType = PermissionUtil.platformPermission.memberType
                // Member types 8 and 9 map to vipType 8 and every other type maps to 7; for
                // example, memberType 9 gives 8 and memberType 3 gives 7.
                val vipType = select(memberType == 9 || memberType == 8, 8, 7)
                // Pre-release hosts are the default, and only a currentKey of "RELEASE" switches
                // both addresses. The login address carries AppState.statusText as its token.
                var targetUrl = "https://console-pre.vendor.example/buy?vipType=$vipType"
                var loginUrl = "https://console-pre.vendor.example/api/user/login/authenticate?token=" + AppState.statusText
                if (AppState.currentKey == "RELEASE") {
                    targetUrl = "https://console.vendor.example/buy?vipType=$vipType"
                    loginUrl = "https://console.vendor.example/api/user/login/authenticate?token=" + AppState.statusText
                }

                // Authenticate first, then redirect to the purchase page
                var encodedUrl: String? = null
                // The purchase address is percent-encoded so it travels as the single url
                // parameter of the login address; otherwise its ?, = and & would be read as login
                // parameters. Every Java runtime must support UTF-8, so the catch is not reached
                // in practice.
                try {
                    encodedUrl = loginUrl + "&url=" + URLEncoder.encode(targetUrl, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    throw RuntimeException(e)
                }
                val intent = Intent(mActivity, WebViewActivity::class.java)
                intent.putExtra("url", encodedUrl)
                mActivity.startActivity(intent)
            } else if (AppState.usePlatformB) {
                val intent = Intent(mActivity, GoogleSubscriptionActivity::class.java)
                mActivity.startActivity(intent)
            }
            dismissDialog()
            return
        }
        if (id == ViewIds.close) {
            dismissDialog()
            return
        }

        if (id == ViewIds.start_free_trial) {
            Logger.info("NoProDialog", "start free trial")
            // This branch returns, so the F branch below runs only when usePlatformB is false.
            if (AppState.usePlatformB) {
                FlutterNativeHelper.instance.sendToFlutterWithCallback(
                    "getTrialMember",
                    HashMap<Any, Any>(),
                    object : NativeToFlutter.FlutterCallback {
                        override fun onSuccess(o: Any?) {
                            Logger.info("NoProDialog", "start free trial result $o")
                            // A map reply carries a Boolean result: true shows the trial details
                            // and closes this dialog, while false shows the reply's msg as a toast
                            // and keeps the dialog open. A reply that is not a map just closes the
                            // dialog.
                            if (o is java.util.HashMap<*, *>) {
                                val result = o["result"] as Boolean
                                if (result) {
                                    SingleButtonDialog(
                                        mActivity
                                    ).showWithSecondaryContent(
                                        StringRes.start_free_trial_title,
                                        StringRes.start_free_trial_msg,
                                        StringRes.start_free_trial_second_msg,
                                        StringRes.got_it
                                    )
                                    dismissDialog()
                                } else {
                                    val msg = o["msg"]
                                    ToastUtils.showToast(msg as String)
                                }
                            } else {
                                dismissDialog()
                            }
                        }

                        // A failure is only logged, so the dialog stays open and the user can try
                        // again or close it.
                        override fun onFail(errorCode: Any?, msg: String?, data: Any?) {
                            super.onFail(errorCode, msg, data)
                            Logger.info("NoProDialog", "start free trial result fail $errorCode")
                        }
                    })
                return
            }
            if (AppState.usePlatformF) {
                FlutterNativeHelper.instance.sendToFlutterWithCallback(
                    "getTrialMember",
                    HashMap<Any, Any>(),
                    object : NativeToFlutter.FlutterCallback {
                        // Any successful reply closes the dialog, whatever it contains.
                        override fun onSuccess(o: Any?) {
                            Logger.info("NoProDialog", "start free trial result $o")
                            dismissDialog()
                        }

                        override fun onFail(errorCode: Any?, msg: String?, data: Any?) {
                            super.onFail(errorCode, msg, data)
                            Logger.info("NoProDialog", "start free trial result fail $errorCode")
                        }
                    })
            }
        }
    }

    /**
     * Same window setup as the mode dialog, applied once the Dialog object exists.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setBackgroundDrawableResource(ColorRes.transparent)
    }
}
