package dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.flutterplugin.LayoutIds;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import layer.DialogAnimators;
import layer.DialogLayers;
import per.goweii.anylayer.b_2;

/**
 * The key editor's dialogs: leave the editor, delete a scheme, save as new or over, and the help
 * tips. A helper shows one dialog at a time; each button closes it before its listener runs.
 */
public class SchemeDialogHelper {
    public b_2 dialog;

    /**
     * With "don't ask again" offered. The confirm view's tag holds whether it is ticked.
     */
    public void showExitDialog(Context context, b_2.OnClickListener confirm) {
        show(context, LayoutIds.layout_desktop_dialog_msg, res.StringRes.scheme_exit_edit_msg, (d, v) -> {
            v.setTag(d.i(ViewIds.check_box).isActivated());
            confirm.onClick(d, v);
        }, null);
        dialog.i(ViewIds.check_box).setVisibility(View.VISIBLE);
        dialog.i(ViewIds.evralia_desktop_dialog_msg_notip_tv).setVisibility(View.VISIBLE);
    }

    public void showDeleteDialog(Context context, b_2.OnClickListener confirm) {
        show(context, LayoutIds.layout_desktop_dialog_msg, res.StringRes.scheme_delete_msg, confirm, null);
    }

    public void showSaveDialog(Context context, int msgRes, b_2.OnClickListener confirm, b_2.OnClickListener cancel) {
        show(context, LayoutIds.layout_desktop_dialog_msg, msgRes, confirm, cancel);
    }

    public void showTips(Context context, int msgRes) {
        show(context, LayoutIds.layout_desktop_dialog_single_confirm, msgRes, null, null);
    }

    public void dismiss() {
        if (dialog != null && dialog.k()) {
            dialog.g();
        }
    }

    public final void show(Context context, int layoutId, int msgRes, b_2.OnClickListener confirm, b_2.OnClickListener cancel) {
        dismiss();
        dialog = DialogLayers.create((Activity) context)
                .N(layoutId)
                .G(0.2f)
                .M(new b_2.c_2() {
                    @Override
                    public android.animation.Animator a(View view) {
                        return DialogAnimators.inAnimator(view);
                    }

                    @Override
                    public android.animation.Animator b(View view) {
                        return DialogAnimators.outAnimator(view);
                    }
                })
                .l((d, v) -> v.setActivated(!v.isActivated()), ViewIds.check_box)
                .l((d, v) -> {
                    d.g();
                    if (cancel != null) {
                        cancel.onClick(d, v);
                    }
                }, ViewIds.evralia_desktop_dialog_msg_bottombtn_left_tv)
                .l((d, v) -> {
                    d.g();
                    if (confirm != null) {
                        confirm.onClick(d, v);
                    }
                }, ViewIds.confirm_button);
        dialog.x();
        TextView title = (TextView) dialog.i(ViewIds.dialog_title);
        if (title != null) {
            title.setText(StringRes.notice);
        }
        ((TextView) dialog.i(ViewIds.dialog_content)).setText(msgRes);
    }
}
