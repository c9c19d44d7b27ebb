/*
 * Provides a base RecyclerView adapter that keeps its rows in one shared mutable list and routes
 * row taps to a single optional listener. Subclasses create their view holders with createItemView
 * and must call super.onBindViewHolder so the tap handler is attached. Data enters through the
 * secondary constructor or setData, and leaves one row at a time through removeItemAt.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class ClickableListAdapter(@LayoutRes private val layoutRes: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    companion object {
        /**
         * Taps are ignored while no listener is set or while the holder has no adapter position,
         * for example during a pending removal; otherwise the listener gets the row's root view
         * and current position.
         */
        fun dispatchItemClick(adapter: ClickableListAdapter, holder: RecyclerView.ViewHolder, v: View) {
            if (adapter.mItemClickListener != null) {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    adapter.mItemClickListener?.onItemClick(holder.itemView, holder.adapterPosition)
                }
            }
        }
    }

    var mItemClickListener: OnItemClickListener? = null

    /**
     * Subclasses cast these elements to their own item type when binding.
     */
    var mData: MutableList<Any> = ArrayList()

    constructor(@LayoutRes layoutRes: Int, data: List<Any>) : this(layoutRes) {
        mData.clear()
        mData.addAll(data)
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.mItemClickListener = itemClickListener
    }

    open class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The handler is set again on every bind, so a recycled holder always reports its current row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            dispatchItemClick(this, holder, it)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Any>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun createItemView(parent: ViewGroup): View {
        // A layout id of 0 gives an empty View with no children.
        if (layoutRes == 0) {
            return View(parent.context)
        }
        return LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    }

    fun removeItemAt(pos: Int) {
        mData.removeAt(pos)
        notifyItemRemoved(pos)
        // Rows after the removed one shift down and are rebound: removing position 1 from five
        // rows leaves four and refreshes positions 1 to 3.
        notifyItemRangeChanged(pos, mData.size - pos)

    }
}
