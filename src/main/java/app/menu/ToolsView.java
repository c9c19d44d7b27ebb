/*
 * Places an OnScreenToolsView in the popup's bubble layout at full width and wrap-content height
 * (-1 and -2 are MATCH_PARENT and WRAP_CONTENT), and makes its close button dismiss the popup.
 */
package app.menu;

import android.content.Context;
import android.widget.LinearLayout;

import com.evralia.sdk.view.bubble.BubblePopup;
import com.evralia.sdk.view.menu.OnScreenToolsView;

public class ToolsView extends BubblePopup {

    public ToolsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        OnScreenToolsView toolsView = new OnScreenToolsView(context);
        toolsView.setOnCloseClickListener(v -> dismiss());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        bubbleLayout.addView(toolsView, params);
        toolsView.show(true, false);
    }
}
