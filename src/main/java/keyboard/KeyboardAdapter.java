/*
 * Shows a list of KeyLayoutItem entries, each drawn either as a text label or as a mouse-button
 * icon, with at most one selected index highlighted. setIsSelectedIndex toggles the selection and
 * redraws all rows. A tap on a row's delete icon reports the row through onItemSelected, while
 * taps on the whole row still reach onItemClick through the base adapter. Every row but the last
 * shows an add icon.
 */
package keyboard;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import res.DrawableIds;
import res.DrawableRes;
import res.IdRes;
import model.config.KeyLayoutItem;

public class KeyboardAdapter extends BaseAdapter {
    /**
     * -1 means no row is selected; bindKeyItem compares each position against this value.
     */
    public int isSelectedIndex = -1;
    public KeyboardAdapter(int layoutRes, ArrayList items) {
        super(layoutRes, items);
    }

    public static class KeyViewHolder extends BaseViewHolder {
        public final TextView keyNameView;
        public final ImageView keyIconView;
        public final ImageView deleteIconView;
        public final ImageView addIconView;

        public KeyViewHolder(View itemView) {
            super(itemView);
            keyNameView = itemView.findViewById(IdRes.text);
            keyIconView = itemView.findViewById(IdRes.icon);
            deleteIconView = itemView.findViewById(IdRes.delete);
            addIconView = itemView.findViewById(IdRes.add_icon);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setIsSelectedIndex(int index) {
        // Toggle example: with 2 selected, calling with 2 clears to -1, while calling with 3
        // selects 3.
        if (isSelectedIndex == index) {
            isSelectedIndex = -1;
        }else {
            isSelectedIndex = index;
        }
        notifyDataSetChanged();
    }
    /**
     * isSelected is the value captured when the row was bound. Clearing the field here does not
     * redraw, so the highlight stays until the next bind.
     */
    public final void onKeyItemClick(KeyViewHolder holder, boolean isSelected, View view) {
        if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (isSelected) {
                isSelectedIndex = -1;
            }
            itemClickListener.onItemSelected(holder.getAdapterPosition());
        }
    }

    public void bindKeyItem(KeyViewHolder holder, int position) {
        // Calling the base bind keeps the whole-item tap handler attached.
        super.onBindViewHolder(holder,position);
        KeyLayoutItem item = (KeyLayoutItem) items.get(position);
        final boolean isSelected = isSelectedIndex == position;
        // Type 0 shows the key name as text; any other type hides the text and shows a
        // mouse-button icon chosen by keyCode.
        if (item.keyBoardType == 0) {
            holder.keyNameView.setVisibility(View.VISIBLE);
            holder.keyIconView.setVisibility(View.GONE);
            holder.keyNameView.setText(item.clickKeyName);
            holder.keyNameView.setBackgroundResource(isSelected ? DrawableRes.select_item_hightlight_bg : DrawableRes.bg_circle_stroke);
        }else {
            holder.keyNameView.setVisibility(View.GONE);
            holder.keyIconView.setVisibility(View.VISIBLE);
            switch (item.keyCode) {
                case 1://左键
                    holder.keyIconView.setImageResource(DrawableIds.edit_key_mouse_left);
                    break;
                case 2://中键
                    holder.keyIconView.setImageResource(DrawableIds.edit_key_mouse_middle);
                    break;
                case 3://右键
                    holder.keyIconView.setImageResource(DrawableIds.edit_key_mouse_right);
                    break;
                default:

            }
            holder.keyIconView.setBackgroundResource(isSelected ? DrawableRes.select_item_hightlight_bg : DrawableRes.bg_circle_stroke);
        }

        // With 4 items, position 3 hides the add icon and positions 0 to 2 show it.
        if (position == getItemCount() - 1) {
            holder.addIconView.setVisibility(View.GONE);
        }else {
            holder.addIconView.setVisibility(View.VISIBLE);
        }
        // The lambda captures isSelected from this bind, so a selection change only reaches the
        // handler once the row is bound again.
        holder.deleteIconView.setOnClickListener(view -> {
            onKeyItemClick(holder, isSelected, view);
        });
    }

    @Override
    public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeyViewHolder(createItemView(parent));
    }

    public int getIsSelectedIndex() {
        return isSelectedIndex;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates KeyViewHolder instances.
        this.bindKeyItem(((KeyViewHolder) holder), position);
    }
}
