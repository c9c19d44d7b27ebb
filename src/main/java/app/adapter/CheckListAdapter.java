/*
 * Binds a single-choice RecyclerView list of strings. Each row shows its text, plus an activated
 * background and a check mark when its position equals checkedIndex, and a VIP badge for some rows
 * at or above the user's quality level. Row views come from ClickableListAdapter's createItemView
 * and the data from getMData, and the base onBindViewHolder runs before each row is filled.
 * setCheckedIndex only stores the index, so the rows must be rebound before the change shows.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.flutterplugin.ViewIds;
import settings.PermissionUtil;

// 可选中列表 Adapter 适配器
public class CheckListAdapter extends ClickableListAdapter {
    //当前选中的Item
    public int checkedIndex = 0;

    public CheckListAdapter(int resId) {
        super(resId);
    }

    public static class CheckViewHolder extends BaseItemViewHolder {
        // Text
        public final TextView text;
        // Layout
        public final ConstraintLayout itemLayout;
        // 勾
        public final View check;
        // VIP Icon
        public final View vipIcon;

        public CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(ViewIds.text);
            itemLayout = itemView.findViewById(ViewIds.item_layout);
            check = itemView.findViewById(ViewIds.check);
            vipIcon = itemView.findViewById(ViewIds.vip_icon);
        }
    }

    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View convertView = createItemView(parent);
        return new CheckViewHolder(convertView);
    }

    // 绑定View
    public void bindItem(@NonNull CheckViewHolder holder, int position) {
        // Runs the base class's per-row binding before this row's own views are set.
        super.onBindViewHolder(holder, position);
        // The data list is expected to hold Strings; any other element type fails this cast.
        final String item = (String) getMData().get(position);
        holder.text.setText(item);
        // 判断当前项是否被选中
        final boolean isChecked = position == checkedIndex;
        // 根据是否选中设置背景和对勾按钮的可见性
        holder.itemLayout.setActivated(isChecked);
        holder.check.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        // Read again on every bind, so a change in permission shows once the rows are rebound.
        int val = PermissionUtil.getPlatformPermission().getQuality();

        Log.i("-------", "val=" + val);

        // The quality level is the count of unlocked rows: rows from it up to position 2 show the
        // VIP badge. For example, level 1 badges positions 1 and 2; position 3 and later never
        // show it.
        holder.vipIcon.setVisibility(position >= val && position < 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((CheckViewHolder)holder, position);
    }

    /**
     * 设置当前选中的Item
     */
    public void setCheckedIndex(int checkedIndex) {
        // Does not notify the adapter; the rows that changed must be rebound, for example with
        // notifyDataSetChanged, before the new check mark appears.
        this.checkedIndex = checkedIndex;
    }
}
