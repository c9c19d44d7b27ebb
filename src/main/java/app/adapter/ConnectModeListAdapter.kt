/*
 * Lists connection modes as text rows, marking the mode currently selected in app state and
 * flagging modes above the user's permitted level. Each row's state is computed when it is bound,
 * from PermissionUtil and AppState.liveStateB.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.flutterplugin.ViewIds
import settings.AppState
import settings.PermissionUtil

class ConnectModeListAdapter(@LayoutRes layoutRes: Int) : ClickableListAdapter(layoutRes) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ConnectModeViewHolder(createItemView(parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val holderItem = holder as ConnectModeViewHolder
        // Items must be Strings, or this cast throws.
        val item = mData[position] as String
        holderItem.mText.text = item
        val userState = PermissionUtil.getPlatformPermission()
        // connectMode here acts as the highest row index the user may use without the extra
        // marker.
        val userMaxActiveIndex = userState.connectMode
        // If no live state has been posted yet, row 0 counts as selected.
        val selectIndex = AppState.liveStateB.value?.connectMode ?: 0
        holderItem.mItemLayout.isActivated = selectIndex == position
        holderItem.mCheck.visibility = if (selectIndex == position) View.VISIBLE else View.GONE

        // With a permitted index of 1, rows 0 and 1 hide the marker and row 2 onward show it.
        holderItem.mVipIcon.visibility =
            if (userMaxActiveIndex >= position) {
                View.GONE
            } else View.VISIBLE
    }

    class ConnectModeViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
        /**
         * requireViewById throws if the item layout lacks any of these ids.
         */
        val mText: TextView = itemView.requireViewById(ViewIds.text)
        val mItemLayout: ConstraintLayout = itemView.requireViewById(ViewIds.item_layout)
        val mCheck: View = itemView.requireViewById(ViewIds.check)
        val mVipIcon: View = itemView.requireViewById(ViewIds.vip_icon)
    }
}
