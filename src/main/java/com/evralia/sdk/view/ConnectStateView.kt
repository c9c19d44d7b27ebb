/*
 * Floating overlay panel that shows live connection statistics, either as a compact sample layout
 * or an expanded detail layout. After startTimer, a main-looper handler ticks once a second. Each
 * tick reads network speed and ping from native helpers and the frame rate last passed to
 * setFrameData. It updates the delay labels and colours, and folds the ping into the
 * ConnectionStatistics supplied by setConnectData. startLinkMonitor runs a separate 15 s stall
 * check on a pool thread. Detaching stops the tick loop and ends that check early, and the lock
 * keeps the detail layout open against hideDetails.
 */
package com.evralia.sdk.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.example.evralia_sdk_flutter.FlutterNativeHelper
import com.module.qjdesktop.nvstream.jni.QdpBigger
import com.evralia.sdk.DesktopActivity
import com.evralia.sdk.bean.ConnectState
import com.evralia.sdk.bean.ConnectionStatistics
import com.evralia.sdk.databinding.ViewMyFloatMenuPadBinding
import com.evralia.sdk.view.floation.CustomFloatView
import app.stream.ConnectJniUtil
import utils.ThreadPoolUtil
import app.flutterplugin.ColorRes
import app.flutterplugin.DrawableRes
import app.flutterplugin.StringRes
import app.flutterplugin.ViewIds
import settings.AppState
import settings.PermissionUtil
import app.desktop.LogUtils
import app.desktop.ResUtils
import app.desktop.ViewUtils
import app.log.Logger

class ConnectStateView : CustomFloatView, View.OnClickListener {
    private lateinit var binding: ViewMyFloatMenuPadBinding
    private val stateHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 100 is the only tick: each handled one updates the panel and re-queues
            // itself 1000 ms later, so the loop runs until removeMessages(100) in startTimer or
            // onDetachedFromWindow.
            if (msg.what == 100) {
              updateState(this@ConnectStateView)
                this.sendEmptyMessageDelayed(100, 1000)
            }
        }
    }
    /**
     * When true, hideDetails leaves the detail layout open; toggleLock flips it and swaps the lock
     * icon to match.
     */
    private var locked: Boolean = false
    /**
     * Written by setFrameData and read both by the per-second tick and by monitorLinkError on a
     * pool thread, where the exact value "0FPS" counts as a stalled frame.
     */
    @Volatile
    private var frameData: String? = null
    @JvmField
    var detailShown = false
    private var connectData: ConnectionStatistics? = null
    /**
     * Counts handler ticks, including ticks whose ping is -1; it drives the first-sample average,
     * the running time and the every-fifth-tick log flush.
     */
    var mCurrentTimeCount = 0
    /**
     * ConnectState snapshots buffered between log flushes.
     */
    var mDataList: ArrayList<ConnectState> = ArrayList()
    /**
     * Set on detach; monitorLinkError polls it from its worker thread to stop sampling early.
     */
    @Volatile
    private var detached = false

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        initBinding()
    }

    fun showDetailLayout() {
        detailShown = true

        binding.sampleLayout.visibility = GONE
        binding.detailLayout.visibility = VISIBLE

        // focusReplayVip is shown only when the platform permission lacks focus relay.
        val b = PermissionUtil.getPlatformPermission().hasFocusRelay()
        binding.focusReplayVip.visibility = if (b) View.GONE else View.VISIBLE

        // Posted so it runs on a later main-thread pass, after the visibility changes above.
        post { expandView(this@ConnectStateView) }
    }

    fun hideDetailLayout() {
        detailShown = false
        this.binding.sampleLayout.visibility = VISIBLE
        this.binding.detailLayout.visibility = GONE
    }

    fun startTimer() {
        // Clearing any pending 100 message first keeps repeated calls from running two one-second
        // loops at once.
        this.stateHandler.removeMessages(100)
        this.stateHandler.sendEmptyMessage(100)
    }

    override fun resetTranslation() {
        // Goes through hideDetails, so a locked panel keeps its detail layout open even as the
        // offsets return to 0.
        this.hideDetails()
        translationX = 0f
        translationY = 0f
    }

    fun hideDetails() {
        if (this.locked) {
            Logger.info("ConnectStateView", "mIsNetInfoKeepOpen")
        } else {
            // The compact layout is restored only if details were showing; after hideAll both
            // layouts stay hidden.
            if (binding.detailLayout.visibility == VISIBLE) {
                this.detailShown = false
                this.binding.sampleLayout.visibility = VISIBLE
            }
            binding.detailLayout.visibility = View.GONE
        }
    }

    fun hideAll() {
        this.detailShown = false
        binding.sampleLayout.visibility = View.GONE
        binding.detailLayout.visibility = View.GONE
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == ViewIds.sample_layout) {
            this.showDetailLayout()
        } else if (id == ViewIds.details_close_layout) {
            this.hideDetails()
        } else if (id == ViewIds.lock) {
            this.toggleLock()
        } else if (id == ViewIds.focus_replay) {
            // Without the permission, the context is cast to DesktopActivity to show the
            // explanation popup, so it must be one.
            if (!PermissionUtil.getPlatformPermission().hasFocusRelay()) {
                (this.context as DesktopActivity).showPopup(
                    StringRes.mode_focus_relay,
                    StringRes.focus_relay_msg,
                    null,
                    true
                )
            } else {
                // AppState.ready is the shared focus-relay flag; updateState reads it each tick to
                // choose the link-mode label.
                AppState.ready = !AppState.ready
                FlutterNativeHelper.instance.setFocusRelay(AppState.ready)
            this.binding.focusRelayLayout.setBackgroundResource(if (AppState.ready) DrawableRes.bg_focus_relay_layout else ColorRes.transparent)
            }
        }
    }

    fun initBinding() {
        binding = ViewMyFloatMenuPadBinding.inflate(LayoutInflater.from(this.context), this, true)
        // Gives the inflated layout binding a reference back to this view.
        binding.stateView = this
    }

    fun toggleLock() {
        locked = !this.locked
        if (locked) {
            binding.lock.background = ResUtils.getDrawable(DrawableRes.evralia_desktop_lock_icon)
        } else {
            binding.lock.background = ResUtils.getDrawable(DrawableRes.evralia_desktop_unlock_icon)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the tick loop; the detached flag separately ends a running monitorLinkError within
        // about one sample.
        stateHandler.removeMessages(100)
        detached = true
    }

    fun setConnectData(data: ConnectionStatistics?) {
        connectData = data
    }

    fun setFrameData(data: String?) {
        frameData = data
        binding.detailsFrameData.text = data
    }

    fun startLinkMonitor() {
        // Runs on a pool thread because monitorLinkError blocks, sleeping one second per sample.
        ThreadPoolUtil.getInstance().runOnFixedPool({
          monitorLinkError(this@ConnectStateView)
        })
    }

    companion object {
        fun expandView(view: ConnectStateView) {
            ViewUtils.keepInRootView(view, true)
        }

        // Samples once a second for 15 s (or until detached) and reports a link error
        // when frames or ping stayed at zero for too many samples.
        fun monitorLinkError(view: ConnectStateView) {
            val time = System.currentTimeMillis()
            var fps0 = 0
            var ping0 = 0
            do {
                if (System.currentTimeMillis() - time < 1000L * 15) {
                    if (view.detached) break
                    if (("0FPS" == view.frameData)
                    ) fps0++
                    if (ConnectJniUtil.getPingTime() == 0) {
                        ping0++
                    }
                    SystemClock.sleep(1000)
                } else break
            } while (true)
            // Reports only when more than 10 zero-FPS samples or more than 13 zero-ping samples
            // were seen; for example, 12 zero-FPS samples in the window trigger a report.
            if (fps0 <= 10 && ping0 <= 13) return

            LogUtils.logDebug("ConnectStateView", "link error", fps0, ping0)

            FlutterNativeHelper.instance.reportLinkError()
        }

        private fun updateState(connectStateView: ConnectStateView) {
            val connectState = ConnectState()
            connectState.setFrameRate(connectStateView.frameData)
            // Incremented before the ping check, so it counts ticks rather than valid samples.
            connectStateView.mCurrentTimeCount++
            val speed = QdpBigger.getNetworkSpeed() / 1024 * 8
            val speedStr = "${(if (speed > 1000) {
                "${speed / 1000}Mbps"
            } else {
                "${speed}Kbps"
            })}"
            connectStateView.binding.detailsNetworkSpeed.text = speedStr
            connectState.setNetworkSpeed(speedStr)
            // Focus relay overrides the link type reported by FlutterNativeHelper.
            if (AppState.ready) {
                connectStateView.binding.detailsLinkMode.setText(StringRes.mode_focus_relay)
            } else {
                when (FlutterNativeHelper.instance.getCurrentLinkType()) {
                    1 -> connectStateView.binding.detailsLinkMode.setText(StringRes.evralia_desktop_iplink)
                    2 -> connectStateView.binding.detailsLinkMode.setText(StringRes.evralia_desktop_tcp)
                    else -> connectStateView.binding.detailsLinkMode.setText(StringRes.evralia_desktop_otherlink)
                }

            }
            var pingTime = ConnectJniUtil.getPingTime()
            // A ping of -1 skips the statistics, labels, colours and log buffer for this tick.
            if (pingTime != -1) {
                // Capped at 8000, so the displayed latency never exceeds "4s".
                if (pingTime > 8000) {
                    pingTime = 8000
                }
                // These calls require setConnectData to have supplied a non-null object before any
                // tick with a valid ping.
                if (pingTime > connectStateView.connectData!!.getMaxLatency()) {
                    connectStateView.connectData!!.setMaxLatency(pingTime)
                }
                // A stored minimum of 0 counts as unset: with min 0 and ping 80, 80 is not below
                // 0, so the else branch stores 80.
                if (pingTime < connectStateView.connectData!!.getMinLatency()) {
                    connectStateView.connectData!!.setMinLatency(pingTime)
                } else if (connectStateView.connectData!!.getMinLatency() == 0) {
                    connectStateView.connectData!!.setMinLatency(pingTime)
                }
                // Only tick 1 seeds the average directly; later ticks average the old value with
                // the new ping, so 100 then 60 gives 80 and older samples halve in weight each
                // tick.
                if (connectStateView.mCurrentTimeCount == 1) {
                    connectStateView.connectData!!.setAverageLatency(pingTime)
                } else {
                    connectStateView.connectData!!.setAverageLatency((connectStateView.connectData!!.getAverageLatency() + pingTime) / 2)
                }

                // Shows half of pingTime, using integer division. For example, 120 gives "60ms"
                // and 4000 gives "2s"; seconds start where the halved value reaches 1000.
                val latency =
                    if (pingTime >= 2000) "${pingTime / 2000}s" else "${pingTime / 2}ms"

                connectState.setPingDelay(latency)
                val pingTimeDef = pingTime / 2
                connectStateView.binding.delayData.text = latency
                connectStateView.binding.detailsDelayData.text = latency
                // Colours use the halved ping: below 50 is green, below 100 is yellow, anything
                // else is red; a ping of 120 halves to 60 and shows yellow.
                if (pingTimeDef < 50) {
                    connectStateView.binding.delayIcon.background = ResUtils.getDrawable(DrawableRes.evralia_float_icon_green)
                    connectStateView.binding.delayData.setTextColor(ResUtils.getColor(ColorRes.evralia_folat_green_35EE47))
                    connectStateView.binding.detailsDelayData.setTextColor(
                        ResUtils.getColor(ColorRes.evralia_folat_green_35EE47)
                    )
                } else if (pingTimeDef < 100) {
                    connectStateView.binding.delayIcon.background = ResUtils.getDrawable(DrawableRes.evralia_float_icon_yellow)
                    connectStateView.binding.delayData.setTextColor(ResUtils.getColor(ColorRes.evralia_folat_yellow_FFC700))
                    connectStateView.binding.detailsDelayData.setTextColor(
                        ResUtils.getColor(ColorRes.evralia_folat_yellow_FFC700)
                    )
                } else {
                    connectStateView.binding.delayIcon.background = ResUtils.getDrawable(DrawableRes.evralia_float_icon_red)
                    connectStateView.binding.delayData.setTextColor(ResUtils.getColor(ColorRes.evralia_folat_red_FF2500))
                    connectStateView.binding.detailsDelayData.setTextColor(ResUtils.getColor(ColorRes.evralia_folat_red_FF2500))
                }
                connectStateView.connectData!!.setRunningTime(connectStateView.mCurrentTimeCount)
                connectStateView.mDataList.add(connectState)
                // Every fifth tick logs and empties the buffer; if that tick has ping -1, the
                // check is skipped and the flush waits for a later multiple of five.
                if (connectStateView.mCurrentTimeCount % 5 == 0) {
                    Logger.infoArgs("ConnectStateView", "connectState", connectStateView.mDataList)
                    connectStateView.mDataList.clear()
                }
            }
        }
    }
}
