/*
 * Renders a virtual keyboard from a list of key labels in a RecyclerView, picking the item layout
 * from the side and orientation flags given at construction. onCreateViewHolder chooses the layout
 * and, for two of the four combinations, sets a fixed row height that depends on the platform.
 * bindKey first resets a reused holder to a plain text key, then applies special labels: Space and
 * Enter use the long text view in landscape, arrow and delete labels show icons, and nulltag or
 * null make empty slots. Clicks pass through notifyItemClicked to the optional OnKeyClickListener
 * with the bound position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import java.util.List;

import utils.DisplayUtils;

import app.desktop.ResUtils;
import app.flutterplugin.ColorRes;
import app.flutterplugin.DrawableRes;
import app.flutterplugin.LayoutIds;
import app.flutterplugin.ViewIds;

/**
 * 虚拟键盘adapter
 */
public class KeyboardKeyAdapter extends RecyclerView.Adapter<KeyboardKeyAdapter.KeyViewHolder> {
    /**
     * Labels in display order. The caller's list is kept by reference, so changes made to it show
     * once the adapter is notified.
     */
    public final List<String> keys;

    /**
     * Used to convert dp heights to pixels in onCreateViewHolder.
     */
    public final Context context;

    /**
     * Together with isLandscape, selects one of four item layouts and whether a fixed height
     * applies.
     */
    public final boolean isLeft;

    public final boolean isLandscape;

    /**
     * Starts at 0 and changes only when a plain text key is bound whose text view has a non-zero
     * layout width; until then readers see 0.
     */
    public int keyWidth = 0;

    //监听设置
    public OnKeyClickListener listener;

    public KeyboardKeyAdapter(List<String> keys, Context context, boolean isLeft, boolean isLandscape) {
        this.keys = keys;
        this.context = context;
        this.isLeft = isLeft;
        this.isLandscape = isLandscape;
    }

    public static class KeyViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv;
        // 长字符 Space Enter
        public final TextView longTv;
        public final ImageView iv;
        public final ConstraintLayout bg;
        // Width of bg as inflated, restored on every bind.
        public final int bgWidth;

        public KeyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(ViewIds.layout_desktop_diykey_item_tv);
            longTv = itemView.findViewById(ViewIds.layout_desktop_diykey_long_item_tv);
            iv = itemView.findViewById(ViewIds.layout_desktop_diykey_item_iv);
            bg = itemView.findViewById(ViewIds.layout_desktop_diykey_item_bg);
            // Read once at creation, before any bind can shrink bg to 0 for a nulltag slot, so the
            // layout's width can be restored when the holder is reused for another key.
            bgWidth = bg.getLayoutParams().width;
        }
    }

    @Override
    public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 根据屏幕方向动态选择布局资源
        final int leftLandscapeLayoutId = isLandscape ? LayoutIds.layout_desktop_vk_item_landscape_left : LayoutIds.layout_desktop_vk_item_landscape_right;
        final int rightPortraitLayoutId = isLandscape ? LayoutIds.layout_desktop_vk_item_ptotrait : LayoutIds.layout_desktop_vk_item_ptotrait_right;

        // isLeft picks from the first pair and otherwise from the second, and each pair is split
        // by isLandscape.
        final View v = LayoutInflater.from(parent.getContext()).inflate(isLeft ? leftLandscapeLayoutId : rightPortraitLayoutId, parent, false);

        // Landscape left keys get a fixed height of 30dp on MAC and 34dp on other platforms,
        // replacing the inflated height.
        if (isLandscape && isLeft) {
            final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            if (AppConfig.platform == PlatformType.MAC) {
                layoutParams.height = DisplayUtils.dpToPx(context, 30);
            } else {
                layoutParams.height = DisplayUtils.dpToPx(context, 34);
            }
            v.setLayoutParams(layoutParams);
        }

        // Portrait right keys get 32dp on MAC and 28dp on other platforms; landscape right and
        // portrait left keep the inflated height.
        if (!isLandscape && !isLeft) {
            final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            if (AppConfig.platform == PlatformType.MAC) {
                layoutParams.height = DisplayUtils.dpToPx(context, 32);
            }else {
                layoutParams.height = DisplayUtils.dpToPx(context, 28);
            }
            v.setLayoutParams(layoutParams);
        }

        return new KeyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull KeyViewHolder holder, int position) {
        bindKey(holder, position);
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    public void bindKey(@NonNull KeyViewHolder holder, int position) {
        // A null label skips all view setup and leaves the holder as it was last bound, but it
        // still gets a click listener below.
        final String key = keys.get(position);
        if (key != null) {
            // Holders are recycled, so every property changed further down is reset first: one
            // last used for nulltag had zero width and an invisible bg, and one used for null had
            // a transparent background.
            holder.bg.setBackground(ResUtils.getDrawable(DrawableRes.evralia_desktop_vk_itembg_selector));
            holder.bg.setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams bgParams = holder.bg.getLayoutParams();
            bgParams.width = holder.bgWidth;
            holder.bg.setLayoutParams(bgParams);
            holder.tv.setVisibility(View.VISIBLE);
            holder.longTv.setVisibility(View.GONE);
            holder.iv.setVisibility(View.GONE);
            // In landscape, Space and Enter go to longTv and tv is hidden; in portrait every label
            // goes to tv.
            if (isLandscape) {
                if (keys.get(position).equals("Space")) {
                    holder.longTv.setVisibility(View.VISIBLE);
                    holder.longTv.setText(keys.get(position));
                    holder.tv.setVisibility(View.GONE);
                }else if(keys.get(position).equals("Enter")) {
                    holder.longTv.setVisibility(View.VISIBLE);
                    holder.longTv.setText(keys.get(position));
                    holder.tv.setVisibility(View.GONE);
                }else {
                    holder.tv.setVisibility(View.VISIBLE);
                    holder.iv.setVisibility(View.GONE);
                    holder.tv.setText(keys.get(position));
                }
            } else {
                holder.longTv.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
                holder.tv.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv.setText(keys.get(position));
            }

            // Applied after the text is set, so these labels override it: icon keys hide tv and
            // show iv with a drawable, and Delete and Back share the same back icon.
            switch (key) {
                // nulltag becomes an invisible slot of zero width that takes no space, while null
                // keeps its width but shows nothing on a transparent background.
                case "nulltag":
                    holder.tv.setVisibility(View.INVISIBLE);
                    holder.iv.setVisibility(View.INVISIBLE);
                    holder.bg.setVisibility(View.INVISIBLE);
                    final ViewGroup.LayoutParams params = holder.bg.getLayoutParams();
                    params.width = 0;
                    holder.bg.setLayoutParams(params);
                    break;
                case "null":
                    holder.tv.setVisibility(View.INVISIBLE);
                    holder.iv.setVisibility(View.INVISIBLE);
                    holder.bg.setBackground(ResUtils.getDrawable(ColorRes.transparent));
                    break;
                case "Delete":
                case "Back":
                    holder.tv.setVisibility(View.INVISIBLE);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.iv.setBackground(ResUtils.getDrawable(DrawableRes.evralia_desktop_vk_back_icon));
                    break;
                case "left":
                    holder.tv.setVisibility(View.INVISIBLE);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.iv.setBackground(ResUtils.getDrawable(DrawableRes.evralia_desktop_vk_left_icon));
                    break;
                case "top":
                    holder.tv.setVisibility(View.INVISIBLE);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.iv.setBackground(ResUtils.getDrawable(DrawableRes.evralia_desktop_vk_top_icon));
                    break;
                case "down":
                    holder.tv.setVisibility(View.INVISIBLE);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.iv.setBackground(ResUtils.getDrawable(DrawableRes.evralia_desktop_vk_down_icon));
                    break;
                case "right":
                    holder.tv.setVisibility(View.INVISIBLE);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.iv.setBackground(ResUtils.getDrawable(DrawableRes.evralia_desktop_vk_right_icon));
                    break;
                default:
                    // Only a width of 0 is skipped, so keyWidth keeps its last value; negative
                    // layout values such as MATCH_PARENT or WRAP_CONTENT are stored as they are.
                    int tempW = holder.tv.getLayoutParams().width;
                    if (tempW != 0) {
                        keyWidth = tempW;
                    }
                    break;

            }
        }
        //设置监听
        holder.itemView.setOnClickListener(v -> notifyItemClicked(position, v));
    }

    public void setListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position is the one captured when the row was bound. With no listener set, the click is
     * ignored.
     */
    public final void notifyItemClicked(int position, View v) {
        if (listener != null) {
            listener.onKeyClick(v, position);
        }
    }

    /**
     * Receives the clicked item view and its adapter position.
     */
    public interface OnKeyClickListener {
        void onKeyClick(View view, int position);
    }
}
