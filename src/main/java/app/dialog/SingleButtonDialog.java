/*
 * Shows a non-cancelable confirmation dialog with one button. Callers store a title, content,
 * optional second content and button-text resource ids through one of two show methods.
 * onCreateView applies each non-zero id to the layout and hides the second content line when its
 * id is zero. A click dismisses the dialog and then forwards the click to the listener set through
 * setonConfirmClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.evralia.sdk.activity.BaseActivity;
import com.evralia.sdk.databinding.DialogSingleConfirmBinding;

import app.flutterplugin.ColorRes;
import app.log.Logger;

public class SingleButtonDialog extends DialogFragment {

    public View.OnClickListener confirmClickListener;

    public final BaseActivity activity;
    public DialogSingleConfirmBinding binding;
    /**
     * Zero means "not set": onCreateView keeps the layout's own text for that view.
     * showWithTitleAndContent leaves contentSecondResId and confirmResId untouched, so values from
     * an earlier showWithSecondaryContent call on the same instance still apply.
     */
    public int titleResId, contentResId, confirmResId, contentSecondResId;

    public SingleButtonDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public void showWithTitleAndContent(int titleResId, int contentResId) {
        this.contentResId = contentResId;
        this.titleResId = titleResId;
        // When the dialog is already added nothing is shown, but the ids above stay stored on this
        // instance.
        if (isAdded()) return;
        show(activity.getSupportFragmentManager(), "CommonSingleBtnDialog");
    }

    public void showWithSecondaryContent(int titleResId, int contentResId, int contentSecondResId, int confirmResId) {
        this.contentResId = contentResId;
        this.titleResId = titleResId;
        this.contentSecondResId = contentSecondResId;
        this.confirmResId = confirmResId;
        if (isAdded()) return;
        // Both show methods use the same fragment tag.
        show(activity.getSupportFragmentManager(), "CommonSingleBtnDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs whether the dialog was given a parent container.
        Logger.d("CommonSingleBtnDialog", "onCreateView " + (container == null));
        binding = DialogSingleConfirmBinding.inflate(inflater, container, true);
        if (contentResId != 0) {
            binding.dialogContent.setText(contentResId);
        }

        if (titleResId != 0) {
            binding.dialogTitle.setText(titleResId);
        }

        // For example, an id of 0 collapses the second content view with GONE, so it takes no
        // space; any other id fills that view and shows it.
        if (contentSecondResId != 0) {
            binding.dialogContentSecond.setText(contentSecondResId);
            binding.dialogContentSecond.setVisibility(View.VISIBLE);
        } else {
            binding.dialogContentSecond.setVisibility(View.GONE);
        }

        if (confirmResId != 0) {
            binding.confirmButton.setText(confirmResId);
        }

        // The listener is read at click time, so one set after show still applies. The dialog is
        // always dismissed before it runs.
        binding.confirmButton.setOnClickListener(v -> {
            dismiss();
            View.OnClickListener listener = confirmClickListener;
            if (listener != null) {
                listener.onClick(v);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(ColorRes.transparent);
            }
        }
    }

    /**
     * This can be called before or after the dialog is shown, because the click handler reads the
     * field only when the button is pressed.
     */
    public void setonConfirmClickListener(View.OnClickListener clickListener){
        confirmClickListener = clickListener;
    }
}
