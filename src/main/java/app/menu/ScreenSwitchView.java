/*
 * Screen picker whose rows are just indices 0 to n-1 taken from the length of
 * MouseVisibilityConfig.screenFlags, with the row at currentScreenIndex marked selected. Clicking
 * a different row rewrites screenFlags so only that index is 1, stores the index, sends it through
 * EventDispatcher, reports usage and closes the popup. ScreenAdapter and ScreenViewHolder draw
 * each row with its 1-based number.
 */
package app.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClickableListAdapter;
import app.desktop.ResUtils;
import app.flutterplugin.LayoutIds;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;

import com.example.evralia_sdk_flutter.FlutterNativeHelper;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.evralia.sdk.databinding.LayoutScreenSwitchBinding;
import com.evralia.sdk.view.bubble.BubblePopup;

import java.util.ArrayList;

import events.EventDispatcher;
import settings.PermissionType;
import utils.DisplayUtils;

/**
 * Popup for choosing which remote screen to show, with one row per entry in
 * MouseVisibilityConfig.screenFlags.
 */
public class ScreenSwitchView extends BubblePopup {

    /**
     * Inflated by initView, and its root is what getView returns.
     */
    public LayoutScreenSwitchBinding binding;

    public ScreenSwitchView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        binding = LayoutScreenSwitchBinding.inflate(LayoutInflater.from(context), this.bubbleLayout, true);
        binding.setController(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ClickableListAdapter adapter = new ScreenAdapter(LayoutIds.layout_switch_screen_menu_item);
        // Rows hold only their indices, so 3 flags give the data [0, 1, 2]; the adapter reads the
        // selection from currentScreenIndex, not from the flags.
        int length = MouseVisibilityConfig.screenFlags.length;
        ArrayList<Integer> data = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            data.add(i);
        }
        adapter.setData(data);
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(((view, position) -> {
            onScreenClicked(view, position);
        }));
        // Spacing is 4 dp in pixels, applied as a top offset to every row but the first.
        int spacing = DisplayUtils.dpToPx(context, 4.0F);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Position 0 gets no offset, so spacing appears only between rows, never above the
                // list.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = spacing;
                }
            }
        });
    }

    public final void onScreenClicked(View view, int index) {
        // Clicking the current screen does nothing and leaves the popup open; any other index
        // switches and closes it.
        if (index != MouseVisibilityConfig.currentScreenIndex) {
            switchScreen(index);
            dismiss();
        }
    }

    public final void switchScreen(int index) {
        // With a null array or fewer than two screens there is nothing to switch to, so flags,
        // index and event all stay unchanged.
        if (MouseVisibilityConfig.screenFlags != null && MouseVisibilityConfig.screenFlags.length > 1) {
            // Every flag is cleared and only the chosen one set, so index 1 of three flags yields
            // [0, 1, 0]; an index outside the array leaves all flags 0 while still being stored.
            for (int i = 0; i < MouseVisibilityConfig.screenFlags.length; i++) {
                MouseVisibilityConfig.screenFlags[i] = 0;
                if (i == index) {
                    MouseVisibilityConfig.screenFlags[i] = 1;
                }
            }
            MouseVisibilityConfig.currentScreenIndex = index;
            // The event carries the new index to whatever is registered with EventDispatcher for
            // this code.
            EventDispatcher.sendEventWithValue(-855638081, index);
            FlutterNativeHelper.instance.reportFunctionUsage(PermissionType.PERMISSION_TYPE_22);
        }
    }


    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Only the close view is handled; other clicks in the popup are ignored here.
        if (v.getId() == ViewIds.close) {
            dismiss();
        }
    }

    public static final class ScreenAdapter extends ClickableListAdapter {

        public ScreenAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The superclass binding runs first, then the title, number and selection state are
            // set from the position.
            super.onBindViewHolder(viewHolder, position);
            ScreenViewHolder holder = (ScreenViewHolder) viewHolder;
            boolean isSelected = position == MouseVisibilityConfig.currentScreenIndex;
            // Both the title and the index label use position + 1, so row 0 reads as screen 1.
            holder.titleView.setText(String.format(ResUtils.getString2(StringRes.evralia_desktop_screen_x), position + 1));
            holder.checkView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            holder.indexView.setText(position + 1 + "");
            // The check mark and activated state follow currentScreenIndex at bind time, so they
            // change only when rows are bound again.
            holder.itemLayout.setActivated(isSelected);
        }

        @NonNull
        @Override
        public ScreenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ScreenViewHolder(createItemView(parent));
        }
    }

    public static final class ScreenViewHolder extends ClickableListAdapter.BaseItemViewHolder {
        public final TextView titleView;
        public final ConstraintLayout itemLayout;
        public final View checkView;
        public final View iconView;
        public final TextView indexView;

        /**
         * Looks up the row views once per holder so binding does no searches.
         */
        public ScreenViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.text);
            itemLayout = itemView.findViewById(ViewIds.item_layout);
            checkView = itemView.findViewById(ViewIds.check);
            iconView = itemView.findViewById(ViewIds.icon);
            indexView = itemView.findViewById(ViewIds.screen_index);
        }
    }
}
