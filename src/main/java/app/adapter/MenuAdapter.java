/*
 * Binds a RecyclerView menu whose rows come from ClickableListAdapter's data as MenuItemData. Each
 * row shows a title, and its icon and title color switch with the item's checked state. Items 7
 * and 8 show a VIP badge until the platform permission grants their feature. The base
 * onBindViewHolder runs before each row is filled, and onBindViewHolder casts the holder to
 * MenuViewHolder, the type onCreateViewHolder creates.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evralia.sdk.bean.MenuItemData;

import app.desktop.ResUtils;
import app.flutterplugin.ColorRes;
import app.flutterplugin.ViewIds;
import settings.PermissionUtil;

// 菜单 Adapter 适配器
public class MenuAdapter extends ClickableListAdapter {

    public MenuAdapter(int resId) {
        super(resId);
    }

    public static class MenuViewHolder extends BaseItemViewHolder {
        // 图标
        public final ImageView icon;
        // 标题
        public final TextView msg;
        // VIP 图标
        public final ImageView vipIcon;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.icon);
            msg = itemView.findViewById(ViewIds.msg);
            vipIcon = itemView.findViewById(ViewIds.vip_icon);
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View convertView = createItemView(parent);
        return new MenuViewHolder(convertView);
    }

    // 绑定View
    public void bindItem(@NonNull MenuViewHolder holder, int position) {
        // Runs the base class's per-row binding before this row's own views are set.
        super.onBindViewHolder(holder, position);
        // The data list is expected to hold MenuItemData; any other type fails this cast.
        final MenuItemData item = (MenuItemData) getMData().get(position);

        // Checked rows use the highlight color and the checked icon id, other rows white and the
        // normal icon. Both branches set both values, so a recycled row never keeps the previous
        // item's look.
        if (item.isCheck()) {
            holder.msg.setTextColor(ResUtils.getColor(ColorRes.color_445FFF_40c259));
            holder.icon.setImageResource(item.mIconCheckId);
        } else {
            holder.msg.setTextColor(ResUtils.getColor(ColorRes.white));
            holder.icon.setImageResource(item.mIconId);
        }
        // Items 7 and 8 show the VIP badge unless the permission grants the matching feature:
        // privacy mode for 7, game keyboard for 8. All other ids never show it.
        switch (item.mId) {
            case 7:
                holder.vipIcon.setVisibility(View.VISIBLE);
                // The permission is read on every bind, so granting the feature hides the badge
                // once the row is rebound.
                if (PermissionUtil.getPlatformPermission().isAntiPeepMode()) {
                    holder.vipIcon.setVisibility(View.GONE);
                }
                break;
            case 8:
                holder.vipIcon.setVisibility(View.VISIBLE);
                if (PermissionUtil.getPlatformPermission().isKeyboardEnabled()) {
                    holder.vipIcon.setVisibility(View.GONE);
                }
                break;
            default:
                holder.vipIcon.setVisibility(View.GONE);
        }
        holder.msg.setText(item.mTitleId);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuViewHolder)holder, position);
    }
}
