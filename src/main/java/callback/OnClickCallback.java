package callback;

import android.view.View;

/**
 * A click listener that a binding hands to its views; it reports the click with its source id.
 */
public final class OnClickCallback implements View.OnClickListener {
    public final CallbackListener listener;
    public final int sourceId;

    public OnClickCallback(CallbackListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface CallbackListener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
