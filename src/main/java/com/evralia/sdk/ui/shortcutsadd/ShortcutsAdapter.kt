/*
 * Adapter that shows each ShortcutsBean's key text in a row with an add button. Binding first runs
 * the base adapter's binding, then sets the text and hides the add button on the last row. Clicks
 * on the add button go to the shared item click listener with the row position.
 */
package com.evralia.sdk.ui.shortcutsadd

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.adapter.ClickableListAdapter

import app.flutterplugin.ViewIds

import com.evralia.sdk.bean.ShortcutsBean

class ShortcutsAdapter(layout: Int) : ClickableListAdapter(layout) {
    fun bindItem(
        holder: ViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)

        // Every element of mData must be a ShortcutsBean, or this cast fails.
        holder.mText.text = (mData[position] as ShortcutsBean).shortcuts

        holder.mAdd.apply {
            visibility =
                if (position == itemCount - 1){
                    // 最后一项隐藏 mAdd
                    View.GONE
                } else {
                    View.VISIBLE
                }
            setOnClickListener {
                // Reports the position captured when the row was last bound.
                mItemClickListener?.onItemClick(holder.itemView, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(createItemView(parent))

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) = bindItem(holder as ViewHolder, position)

    class ViewHolder(
        itemView: View
    ) : ClickableListAdapter.BaseItemViewHolder(itemView) {
        val mText: TextView = itemView.findViewById(ViewIds.text)

        val mAdd: TextView = itemView.findViewById(ViewIds.add)
    }
}
