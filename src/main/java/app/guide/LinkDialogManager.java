/*
 * Builds and tracks the connection-related dialogs for one Activity, each created by a
 * DialogLayers.create(activity) chain and stored in its own field. Each show method returns early
 * if its own layer exists and k() reports true, or if no activity is attached, and then calls
 * dismissAllDialogs so the new layer replaces the other tracked ones. Several buttons end by
 * sending the same EventDispatcher event code, and the stop-link flow also saves a do-not-ask
 * preference. detach clears everything and drops the activity, after which every show method
 * returns at once.
 */
package app.guide;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import res.AnimRes;
import app.flutterplugin.ColorRes;
import app.flutterplugin.DrawableRes;
import app.flutterplugin.LayoutIds;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import app.desktop.HotkeySettings;
import app.desktop.ResUtils;
import events.EventDispatcher;
import layer.DialogAnimators;
import layer.DialogLayers;
import app.log.Logger;

import com.example.evralia_sdk_flutter.FlutterNativeHelper;

import per.goweii.anylayer.b_2;

import prefs.PrefUtil;

import settings.PermissionType;

/**
 * 连接相关的弹窗管理
 */
public class LinkDialogManager {
    /**
     * Set in the constructor and cleared only by detach; each show method checks it for null
     * before building anything.
     */
    public Activity activity;
    /**
     * Each b_2 field holds the last layer built by its show method, and dismissAllDialogs or
     * detach reset a field to null only when k() reports true for it.
     */
    public b_2 restartDialog;
    public b_2 stopLinkDialog;
    public b_2 closeLinkDialog;
    public b_2 streamDialog;
    /**
     * This is a plain Android Dialog, which dismissAllDialogs dismisses whenever it is non-null,
     * without the k() check the other fields get.
     */
    public Dialog dialog;
    public b_2 confirmDialog;
    public b_2 shutdownDialog;
    public b_2 disconnectDialog;
    public b_2 alertDialog;
    public b_2 settingsDialog;
    public b_2 reconnectDialog;
    public b_2 networkDialog;
    /**
     * This field is left out of dismissAllDialogs, so showing another dialog does not clear it;
     * only detach does.
     */
    public b_2 connectLimitDialog;

    /**
     * Shared by showReconnectDialog, which starts its animation, and the reconnect layer's g_2.a
     * callback, which clears it; each showReconnectDialog call replaces it.
     */
    public ImageView loadingIcon;

    public LinkDialogManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the single-confirm layout, and content replaces the layout's default text only when it
     * is non-null and non-empty.
     */
    public void showConnectLimitDialog(String content) {
        // Returning here stops a repeated call from building a second copy while k() reports true
        // for the current one.
        if (connectLimitDialog != null && connectLimitDialog.k()) {
            return;
        }

        if (activity ==null) return;

        dismissAllDialogs();
        (connectLimitDialog = DialogLayers.create(activity)
                .N(LayoutIds.layout_desktop_dialog_single_confirm)
                .G(0.2f)
                .H(Color.parseColor("#60000000"))
                .L(false)
                .K(false)
                .M(new b_2.c_2() {
                    // a returns the in animator and b the out animator from DialogAnimators; every
                    // dialog in this class uses the same pair.
                    @Override
                    public Animator a(View view) {
                        return DialogAnimators.inAnimator(view);
                    }

                    @Override
                    public Animator b(View view) {
                        return DialogAnimators.outAnimator(view);
                    }
                })
                .l(
                        (dialog, view) -> {
                            // Calls g() on the layer before logging and sending the event code
                            // that the close-link, reconnect and stop-link buttons also send.
                            dialog.g();
                            Logger.info( "[dialog]","onClick alertConnectCountLimited finish");
                            EventDispatcher.sendEvent(-855638065);
                        },
                        ViewIds.confirm_button
                ))
                .x();

        // The view with the dialog_content ID is read after x(), and the cast assumes it is a
        // TextView.
        TextView tv = (TextView) connectLimitDialog.i(ViewIds.dialog_content);
        if (!TextUtils.isEmpty(content)){
            tv.setText(content);
        }
    }

    /**
     * Clears every tracked layer, including connectLimitDialog, which dismissAllDialogs skips,
     * then drops the activity so later show calls return at once.
     */
    public void detach() {
        dismissAllDialogs();
        if (connectLimitDialog != null && connectLimitDialog.k()) {
            connectLimitDialog.g();
            connectLimitDialog = null;
        }
        activity = null;
    }


    /**
     * Goes through each b_2 field except connectLimitDialog in a fixed order, calling g() and
     * nulling the field only when k() reports true. A field for which k() is false keeps its
     * reference until its show method builds over it.
     */
    public void dismissAllDialogs() {
        if (restartDialog != null && restartDialog.k()) {
            restartDialog.g();
            restartDialog = null;
        }
        if (stopLinkDialog != null && stopLinkDialog.k()) {
            stopLinkDialog.g();
            stopLinkDialog = null;
        }
        if (closeLinkDialog != null && closeLinkDialog.k()) {
            closeLinkDialog.g();
            closeLinkDialog = null;
        }
        if (streamDialog != null && streamDialog.k()) {
            streamDialog.g();
            streamDialog = null;
        }
        if (confirmDialog != null && confirmDialog.k()) {
            confirmDialog.g();
            confirmDialog = null;
        }
        if (shutdownDialog != null && shutdownDialog.k()) {
            shutdownDialog.g();
            shutdownDialog = null;
        }
        if (disconnectDialog != null && disconnectDialog.k()) {
            disconnectDialog.g();
            disconnectDialog = null;
        }
        if (alertDialog != null && alertDialog.k()) {
            alertDialog.g();
            alertDialog = null;
        }
        if (settingsDialog != null && settingsDialog.k()) {
            settingsDialog.g();
            settingsDialog = null;
        }
        if (reconnectDialog != null && reconnectDialog.k()) {
            reconnectDialog.g();
            reconnectDialog = null;
        }
        if (networkDialog != null && networkDialog.k()) {
            networkDialog.g();
            networkDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * 确认关闭连接
     */
    public final void onStopLinkConfirmed(b_2 dialog, View v) {
        // d is the layer passed by the confirm_button lambda in showStopLinkDialog; g() runs
        // before the check box is read through the stopLinkDialog field.
        dialog.g();
        if (stopLinkDialog != null) {
            View checkBox = stopLinkDialog.i(ViewIds.check_box);
            // The check_box lambda in showStopLinkDialog flips this activated flag on each tap;
            // when it is set, stopLinkKey is saved as true so later showStopLinkDialog calls send
            // the event without building a dialog.
            if (checkBox.isActivated()) {
                PrefUtil.putBoolean(HotkeySettings.stopLinkKey, true);
            }
        }
        Logger.info( "[dialog]","onClick showStopLinkDialogView finish");
        // The event is sent whether or not the box was ticked, the same one showStopLinkDialog
        // sends when it skips the dialog.
        EventDispatcher.sendEvent(-855638065);
    }


    /**
     * 连接断开提示
     */
    public void showCloseLinkDialog() {
        if (closeLinkDialog != null && closeLinkDialog.k()) {
            return;
        }

        if (activity ==null) return;

        dismissAllDialogs();

        (closeLinkDialog = DialogLayers.create(activity)
                .N(LayoutIds.layout_desktop_dialog_imgandmsg)
                .J(ColorRes.color_80000000)
                .G(0.2f)
                .L(false)
                .K(false)
                .M(new b_2.c_2() {
                    @Override
                    public Animator a(View view) {
                        return DialogAnimators.inAnimator(view);
                    }

                    @Override
                    public Animator b(View view) {
                        return DialogAnimators.outAnimator(view);
                    }
                })
                .l(
                        (dialog, view) -> {
                            dialog.g();
                            Logger.info( "[dialog]","onClick showCloseLinkAnyLayer finish");
                            EventDispatcher.sendEvent(-855638065);
                        },
                        ViewIds.action_button
                ))
                .x();

        // The imgandmsg layout is shared with showReconnectDialog, which animates this loading
        // view; here the view is hidden and only the disconnected title is set.
        closeLinkDialog.i(ViewIds.loading).setVisibility(View.GONE);
        ((TextView)closeLinkDialog.i(ViewIds.title)).setText(StringRes.connection_disconnected);
    }

    /**
     * Shows the no-network layout with an animated loading icon and an action button, labelled
     * with the cancel string, that sends the shared event code.
     */
    public void showReconnectDialog() {
        if (reconnectDialog != null && reconnectDialog.k()) {
            return;
        }
        if (activity ==null) return;


        dismissAllDialogs();

        (reconnectDialog = DialogLayers.create(activity)
                    .N(LayoutIds.layout_desktop_dialog_imgandmsg)
                    .J(ColorRes.color_80000000)
                    .G(0.2f)
                    .L(false)
                    .K(false)
                    .M(new b_2.c_2() {
                        @Override
                        public Animator a(View view) {
                            return DialogAnimators.inAnimator(view);
                        }
                        @Override
                        public Animator b(View view) {
                            return DialogAnimators.outAnimator(view);
                        }
                    })
                    .l(
                            (dialog, v) -> {
                                dialog.g();
                                Logger.info( "[dialog]","onClick showReconnect finish");
                                EventDispatcher.sendEvent(-855638065);
                            },
                            ViewIds.action_button
                    )
                    .s(new b_2.g_2() {
                        @Override
                        public void a(b_2 dialog) {
                            // This g_2.a callback clears the animation started at the end of
                            // showReconnectDialog, and the checks skip the call when no icon is
                            // stored or it has no animation.
                            if (loadingIcon != null && loadingIcon.getAnimation() != null) {
                                loadingIcon.clearAnimation();
                            }
                        }

                        @Override
                        public void b(b_2 dialog) {

                        }
                    }))
                    .x();

        // The no-network image is set as the background of the view with the icon ID, not as its
        // image source.
        reconnectDialog.i(ViewIds.icon).setBackground(ResUtils.getDrawable(DrawableRes.evralia_desktop_nonetwork_img));
        ((TextView)reconnectDialog.i(ViewIds.title)).setText(activity.getString(StringRes.evralia_desktop_net_closed));
        ((TextView)reconnectDialog.i(ViewIds.action_button)).setText(StringRes.evralia_myloading_cancel);
        reconnectDialog.i(ViewIds.content).setVisibility(View.VISIBLE);
        // Stored in the field so the g_2.a callback can reach it, and the cast requires the
        // loading view to be an ImageView.
        loadingIcon = (ImageView) reconnectDialog.i(ViewIds.loading);
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, AnimRes.reconnect_loading);
        // This overrides any interpolator set in the animation resource, so the animation advances
        // at a constant rate.
        operatingAnim.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(operatingAnim);
    }

    /**
     * Has two buttons: the left one only calls g(), and confirm_button asks FlutterNativeHelper to
     * reboot and then calls g().
     */
    public void showRestartDialog() {
        if (restartDialog != null && restartDialog.k()) {
            return;
        }

        if (activity ==null) return;


        dismissAllDialogs();

        (restartDialog = DialogLayers.create(activity)
                    .N(LayoutIds.layout_desktop_dialog_msg)
                    .J(ColorRes.color_80000000)
                    .G(0.2f)
                    .L(false)
                    .K(false)
                    .M(new b_2.c_2() {
                        @Override
                        public Animator a(View view) {
                            return DialogAnimators.inAnimator(view);
                        }

                        @Override
                        public Animator b(View view) {
                            return DialogAnimators.outAnimator(view);
                        }
                    })
                    .l(
                            (dialog, view) -> {
                                dialog.g();
                            },
                            ViewIds.evralia_desktop_dialog_msg_bottombtn_left_tv
                    )
                    .l(
                            (dialog, view) -> {
                                // The reboot request is sent before g(), the reverse of the order
                                // used by the shutdown button.
                                FlutterNativeHelper.instance.sendReboot();
                                dialog.g();
                            },
                            ViewIds.confirm_button
                    ))
                    .x();
        ((TextView)restartDialog.i(ViewIds.dialog_title)).setText(StringRes.device_restart);
        ((TextView)restartDialog.i(ViewIds.dialog_content)).setText(StringRes.device_restart_msg);
    }

    /**
     * Uses the same layout and buttons as showRestartDialog, but passes a parsed color literal to
     * H where the restart dialog passes a ColorRes value to J.
     */
    public void showShutdownDialog() {
        if (shutdownDialog != null && shutdownDialog.k()) {
            return;
        }

        if (activity ==null) return;

        dismissAllDialogs();

        (shutdownDialog = DialogLayers.create(activity)
                    .N(LayoutIds.layout_desktop_dialog_msg)
                    .G(0.2f)
                    .H(Color.parseColor("#60000000"))
                    .L(false)
                    .K(false)
                    .M(new b_2.c_2() {
                        @Override
                        public Animator a(View view) {
                            return DialogAnimators.inAnimator(view);
                        }

                        @Override
                        public Animator b(View view) {
                            return DialogAnimators.outAnimator(view);
                        }
                    })
                    .l(
                            (dialog, view) -> {
                                dialog.g();
                            },
                            ViewIds.evralia_desktop_dialog_msg_bottombtn_left_tv
                    )
                    .l(
                            (dialog, view) -> {
                                // g() runs first, and then the shutdown request and the usage
                                // report for PERMISSION_TYPE_28 go through the same helper
                                // instance.
                                dialog.g();
                                FlutterNativeHelper helper = FlutterNativeHelper.instance;
                                helper.sendShutdown();
                                helper.reportFunctionUsage(PermissionType.PERMISSION_TYPE_28);
                            },
                            ViewIds.confirm_button
                    ))
                    .x();
            ((TextView)shutdownDialog.i(ViewIds.dialog_title)).setText(StringRes.shut_down);
            ((TextView)shutdownDialog.i(ViewIds.dialog_content)).setText(StringRes.shut_down_msg);
    }

    /**
     * 关闭连接确认弹窗
     */
    public void showStopLinkDialog() {
        // An existing layer for which k() is true returns before the preference check, and
        // dismissAllDialogs runs even when the saved flag then skips the dialog.
        if (stopLinkDialog != null && stopLinkDialog.k()) return;

        if (activity==null) return;


        dismissAllDialogs();

        // 检查"不再提示"标记
        if (PrefUtil.getBoolean(HotkeySettings.stopLinkKey, false)) {
            // With the do-not-ask flag saved, no dialog is built and the confirm path's event is
            // sent directly, so callers see the same outcome.
            Logger.info( "[dialog]","showStopLinkDialogView finish");
            EventDispatcher.sendEvent(-855638065);
            return;
        }


        (stopLinkDialog = DialogLayers.create(activity)
                .N(LayoutIds.layout_desktop_dialog_msg)
                .J(ColorRes.color_80000000)
                .G(0.2f)
                .L(false)
                .K(false)
                .M(new b_2.c_2() {
                    @Override
                    public Animator a(View view) {
                        return DialogAnimators.inAnimator(view);
                    }
                    @Override
                    public Animator b(View view) {
                        return DialogAnimators.outAnimator(view);
                    }
                })
                .l(
                        (d, v) -> d.g(),
                        ViewIds.evralia_desktop_dialog_msg_bottombtn_left_tv
                )
                .l(
                        (d, v) -> onStopLinkConfirmed(d, v),
                        ViewIds.confirm_button
                )
                .l(
                        // 切换激活状态
                        (d, v) -> v.setActivated(!v.isActivated()),
                        ViewIds.check_box))
                .x();
        ((TextView)stopLinkDialog.i(ViewIds.dialog_title)).setText(activity.getString(StringRes.evralia_desktop_closelink));
        ((TextView)stopLinkDialog.i(ViewIds.dialog_content)).setText(activity.getString(StringRes.evralia_desktop_makesure_closelink));
        // 如果从未标记过，显示"不再提示"选项
        if (!PrefUtil.getBoolean(HotkeySettings.stopLinkKey, false)) {
            // Shows the check box and its label; onStopLinkConfirmed reads the check box's
            // activated state to decide whether to save the flag.
            stopLinkDialog.i(ViewIds.check_box).setVisibility(View.VISIBLE);
            stopLinkDialog.i(ViewIds.evralia_desktop_dialog_msg_notip_tv).setVisibility(View.VISIBLE);
        }
    }
}
