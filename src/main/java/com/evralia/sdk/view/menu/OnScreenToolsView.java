/*
 * Shows a panel in which the user picks the on-screen tools and the overlay's opacity. show
 * rebuilds the tool catalogue, marks the entries listed in AppState.recentItems and lays out a 3-
 * or 5-column grid for the screen size. A tap toggles an id in AppState.recentItems, up to six.
 * Each change is reported to the activity and pushed with the user settings.
 */
package com.evralia.sdk.view.menu;

import app.guide.GridSpacingDecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.bean.ScreenToolData;
import com.evralia.sdk.databinding.LayoutOnScreenToolsBinding;

import java.util.ArrayList;

import utils.DisplayUtils;

import app.flutterplugin.DrawableRes;
import app.flutterplugin.LayoutIds;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;

import app.adapter.ClickableListAdapter;

import settings.AppState;

import app.desktop.FastClick;
import app.desktop.ResUtils;
import app.desktop.DesktopUtils;
import app.desktop.ToastUtils;
import app.desktop.ViewUtils;

/**
 * Panel for choosing which on-screen tools are shown.
 */
public class OnScreenToolsView extends LinearLayout implements View.OnClickListener {

    /**
     * The context must be a DesktopActivity, or the cast in initViews fails.
     */
    public DesktopActivity activity;
    public LayoutOnScreenToolsBinding mBinding;
    public ToolAdapter adapter;

    public ArrayList<ScreenToolData> tools;

    public View.OnClickListener closeListener;

    public OnScreenToolsView(Context context) {
        super(context);
        initViews();
    }

    public OnScreenToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OnScreenToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        activity = (DesktopActivity) getContext();
        mBinding = LayoutOnScreenToolsBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mBinding.setController(this);
        adapter = new ToolAdapter(LayoutIds.item_screen_tool);
        tools = new ArrayList<>();
        adapter.setItemClickListener((v, position) -> {
            ScreenToolData tool = tools.get(position);
            ArrayList<Integer> recentItems = AppState.recentItems;
            // Adding a seventh tool is refused. The toast is skipped when FastClick reports a
            // click within 2000 ms on the recycler view.
            if (!tool.mIsCheck && recentItems.size() == 6) {
                if (FastClick.isFastClickView(mBinding.recyclerView, 2000L)) {
                    return;
                }
                ToastUtils.showToast(getContext().getString(StringRes.screen_tool_max_tips));
                return;
            }
            tool.mIsCheck = !tool.mIsCheck;
            if (tool.mIsCheck) {
                recentItems.add(tool.mId);
            } else {
                // The Integer cast selects remove(Object), which removes the id value rather than
                // the element at that index.
                recentItems.remove((Integer) tool.mId);
            }
            // recentItems may be the same list as AppState.history or pendingItems, so this edit
            // also changes that stored list.
            adapter.notifyDataSetChanged();
            activity.updateScreenTools(true);
            DesktopUtils.pushUserSettings();
        });
        // seek bar 0..1 maps to alpha 0.3..1.0
        mBinding.backgroundSeekBar.setProgress((AppState.scale - 0.3f) / 0.7f);
        mBinding.backgroundSeekBar.setOnSeekBarChangeListener(progress -> {
            AppState.scale = progress * 0.7f + 0.3f;
            activity.refreshToolAlpha();
            DesktopUtils.pushUserSettings();
        });
    }

    /**
     * List order is the grid order. Touch mode offers the virtual mouse (3); otherwise mouse (9)
     * and roller (10) are offered. Restart and lock are left out on MAC or when AppConfig hides
     * them.
     */
    public final void loadTools() {
        tools.clear();
        tools.add(new ScreenToolData(DrawableRes.icon_menu_close_link, StringRes.evralia_desktop_closelink,
                0));
        ScreenToolData keyboard = new ScreenToolData(DrawableRes.tool_keyboard, StringRes.evralia_desktop_keyborad,
                1);
        tools.add(keyboard);
        ScreenToolData network = new ScreenToolData(DrawableRes.tool_network, StringRes.network,
                2);
        tools.add(network);
        ScreenToolData virtualMouseToolData = new ScreenToolData(DrawableRes.tool_mouse_btn,
                StringRes.virtual_mouse, 3);
        ScreenToolData mouseToolData = new ScreenToolData(DrawableRes.tool_mouse, StringRes.mouse,
                9);
        ScreenToolData rollerToolData = new ScreenToolData(DrawableRes.tool_roller, StringRes.roller,
                10);
        if (AppConfig.touchMode) {
            tools.add(virtualMouseToolData);
        } else {
            tools.add(mouseToolData);
            tools.add(rollerToolData);
        }
        tools.add(new ScreenToolData(DrawableRes.tool_copy, StringRes.copy,
                4));
        tools.add(new ScreenToolData(DrawableRes.tool_paste, StringRes.paste,
                5));
        if (AppConfig.platform != PlatformType.MAC && !AppConfig.hideReboot) {
            tools.add( new ScreenToolData(DrawableRes.reboot, StringRes.evralia_desktop_restart,
                    6));
        }
        tools.add( new ScreenToolData(DrawableRes.icon_menu_voice, StringRes.sound,
                7));
        if (AppConfig.platform != PlatformType.MAC && !AppConfig.hideLockScreen) {
            tools.add( new ScreenToolData(DrawableRes.tool_lock, StringRes.lock,
                    8));
        }
        tools.add(new ScreenToolData(DrawableRes.tool_shortcuts, StringRes.evralia_desktop_diykeyboard,
                11));
    }

    @Override
    public void onClick(View view) {
        // Hides the panel before notifying the listener, which may be null.
        if (view.getId() == ViewIds.close) {
            setVisibility(View.GONE);
            if (closeListener != null) {
                closeListener.onClick(view);
            }
        }
    }

    public void setOnCloseClickListener(View.OnClickListener l) {
        closeListener = l;
    }

    /**
     * Tools are rebuilt on each show, and entries found in recentItems are marked checked before
     * the adapter receives them.
     */
    public void show(boolean show, boolean largeScreen) {
        setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        loadTools();
        tools.forEach(data -> {
            if (AppState.recentItems.contains(data.mId)) {
                data.mIsCheck = true;
            }
        });
        adapter.setData(tools);
        ConstraintLayout.LayoutParams recyclerLp = (ConstraintLayout.LayoutParams) mBinding.recyclerView.getLayoutParams();
        ConstraintLayout.LayoutParams backgroundLp = (ConstraintLayout.LayoutParams) mBinding.backgroundLayout.getLayoutParams();
        ConstraintLayout.LayoutParams textLp = (ConstraintLayout.LayoutParams) mBinding.backgroundTitle.getLayoutParams();
        // Old decorations are removed first so that repeated show calls do not stack grid spacing.
        ViewUtils.removeItemDecorations(mBinding.recyclerView);
        // On a large screen the list, title and background get 104 dp side margins; otherwise
        // none.
        int value = DisplayUtils.dpToPx(getContext(), 104.0F);
        recyclerLp.setMarginStart(largeScreen  ? value : 0);
        recyclerLp.setMarginEnd(largeScreen ? value : 0);
        recyclerLp.topMargin = DisplayUtils.dpToPx(getContext(), largeScreen ? 50.0F : 140.0F);
        textLp.setMarginStart(largeScreen ? value : 0);
        backgroundLp.setMarginStart(largeScreen ? value : 0);
        backgroundLp.setMarginEnd(largeScreen ? value : 0);
        mBinding.backgroundTitle.setLayoutParams(textLp);
        mBinding.backgroundLayout.setLayoutParams(backgroundLp);
        mBinding.recyclerView.setLayoutParams(recyclerLp);

        ConstraintLayout.LayoutParams closeLp = (ConstraintLayout.LayoutParams) mBinding.close.getLayoutParams();
        closeLp.topMargin = DisplayUtils.dpToPx(getContext(), largeScreen ? 16.0F : 40.0F);
        mBinding.close.setLayoutParams(closeLp);
        if (largeScreen) {
            mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            int dp = DisplayUtils.dpToPx(getContext(), 10.0F);
            mBinding.recyclerView.addItemDecoration(new GridSpacingDecoration(5, dp, dp));
        } else {
            mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            int dp = DisplayUtils.dpToPx(getContext(), 8.0F);
            mBinding.recyclerView.addItemDecoration(new GridSpacingDecoration(3, dp, dp));
        }
        // On a large-screen device these values replace the close-button and list top margins set
        // above, whatever largeScreen was.
        if (DesktopUtils.isLargeScreenDevice()) {
            mBinding.root.setBackgroundResource(DrawableRes.bg_popup_window);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mBinding.close.getLayoutParams();
            lp.topMargin = DisplayUtils.dpToPx(getContext(), 18.0F);
            mBinding.close.setLayoutParams(lp);
            int padding = DisplayUtils.dpToPx(getContext(), 16.0F);
            mBinding.root.setPadding(padding, 0, padding, 0);
            recyclerLp.topMargin = DisplayUtils.dpToPx(getContext(), 20.0F);
            mBinding.recyclerView.setLayoutParams(recyclerLp);
        }
        mBinding.recyclerView.setAdapter(adapter);
    }

    public static final class ToolAdapter extends ClickableListAdapter {

        public ToolAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ToolViewHolder(createItemView(parent));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ToolViewHolder) holder, position);
        }

        /**
         * Runs the base binding first, then fills the title, icon and activated state from the
         * item at pos. The check mark and the row both mirror mIsCheck.
         */
        public void bindItem(ToolViewHolder holder, int pos) {
            super.onBindViewHolder(holder, pos);
            ScreenToolData data = (ScreenToolData) getMData().get(pos);
            holder.titleView.setText(ResUtils.getString2(data.mTitleId));
            holder.iconView.setImageResource(data.mIconId);
            holder.checkView.setActivated(data.mIsCheck);
            holder.layoutView.setActivated(data.mIsCheck);
        }
    }

    public static final class ToolViewHolder extends ClickableListAdapter.BaseItemViewHolder {
        public final TextView titleView;
        public final ImageView iconView;
        public final View checkView;
        public final View layoutView;

        /**
         * Looks each child view up once so that binding does not search the item again.
         */
        public ToolViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.title);
            iconView = itemView.findViewById(ViewIds.icon);
            checkView = itemView.findViewById(ViewIds.check);
            layoutView = itemView.findViewById(ViewIds.layout);
        }
    }
}
