/*
 * Shows a non-cancelable loading dialog with a message and three indicators, exactly one of which
 * is selected and moves every 300 ms. showWithMessage stores the message id, shows the fragment
 * and posts the first tick to a main-looper handler. Each tick calls advanceIndicator, which moves
 * pageIndex through 0, 1, 2 and posts the next tick, so the loop runs until stopAndDismiss or
 * onDestroy removes the pending messages. The message id has to be stored before onCreateView
 * reads it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.evralia.sdk.activity.BaseActivity;
import com.evralia.sdk.databinding.LayoutGoogleLoadingBinding;

import app.flutterplugin.ColorRes;

public class LoadingDialog extends DialogFragment {
    public int messageResId;
    public int pageIndex;
    public LayoutGoogleLoadingBinding binding;

    /**
     * Messages with what == 1 are the only kind handled, and each one is a single animation tick;
     * running on the main looper lets ticks touch views.
     */
    public final Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LoadingDialog.onAnimationTick(LoadingDialog.this);
            }
        }
    };

    public final BaseActivity activity;

    public LoadingDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public static void onAnimationTick(LoadingDialog dialog) {
        dialog.advanceIndicator();
    }

    public void stopAndDismiss() {

        // Pending ticks are removed here only while the dialog is added; it is dismissed in both
        // cases.
        if (isAdded()) {
            animationHandler.removeMessages(1); // stop animation loop
        }

        dismissAllowingStateLoss(); // dismiss dialog
    }

    private void updateIndicators(int index) {
        binding.pageIndicator1.setSelected(index == 0);
        binding.pageIndicator2.setSelected(index == 1);
        binding.pageIndicator3.setSelected(index == 2);
    }

    public void showWithMessage(int messageResId) {
        this.messageResId = messageResId;

        // When the dialog is already added, only the stored id changes: the visible text was
        // already set in onCreateView, and no second tick chain is started.
        if (isAdded()) return;

        show(activity.getSupportFragmentManager(), "GooglePendingDialog");

        // Starts the tick chain, which advanceIndicator keeps alive by posting again on each tick.
        animationHandler.sendEmptyMessageDelayed(1, 300);
    }

    public final void advanceIndicator() {
        // Wraps after the third indicator: for example pageIndex 2 becomes 3, resets to 0, and the
        // first indicator is selected.
        pageIndex++;
        if (pageIndex >= 3) {
            pageIndex = 0;
        }

        updateIndicators(pageIndex);

        animationHandler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LayoutGoogleLoadingBinding.inflate(inflater, container, true);
        binding.msg.setText(messageResId);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so that advanceIndicator does not run after the fragment is gone.
        animationHandler.removeMessages(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the inflated layout visible.
                dialog.getWindow().setBackgroundDrawableResource(ColorRes.transparent);
            }
        }
    }
}
