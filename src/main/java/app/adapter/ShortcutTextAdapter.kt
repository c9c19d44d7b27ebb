/*
 * Shows shortcut labels in a list built on ClickableListAdapter, which supplies the data list
 * mData and item view creation from the given layout id. Each row shows the bean's name, or its
 * raw shortcuts string when the name is empty. moveItem reorders rows in place so that a drag can
 * rearrange them.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.flutterplugin.ViewIds
import com.evralia.sdk.bean.ShortcutsBean

class ShortcutTextAdapter(layoutId: Int, data: List<ShortcutsBean>) :
    ClickableListAdapter(layoutId, data) {

    class ShortcutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextView: TextView = itemView.findViewById(ViewIds.layout_desktop_shortcutkey_item_tv)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = createItemView(parent)
        return ShortcutViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Moves one row from one position to the other, as a drag step does.
     */
    fun moveItem(from: Int, to: Int) {
        // Swapping two entries matches a move only when from and to are adjacent; for positions
        // further apart, the rows in between keep their places.
        java.util.Collections.swap(mData, from, to)
        notifyItemMoved(from, to)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast relies on every holder coming from onCreateViewHolder here, which only ever
        // creates ShortcutViewHolder.
        val holder = holder as ShortcutViewHolder
        holder.apply {
            val shortcutsBean = mData[position] as ShortcutsBean
            if (shortcutsBean.name.isEmpty()) {
                holder.mTextView.text = shortcutsBean.shortcuts
            } else {
                holder.mTextView.text = shortcutsBean.name
            }
        }
    }
}
