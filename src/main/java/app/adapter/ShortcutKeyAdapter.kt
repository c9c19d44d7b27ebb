/*
 * Shows shortcut keys as a grid of tiles, each drawn from a ShortcutsBean, and highlights the
 * beans held in a separate selection list. Binding picks the tile's look from the bean's display
 * name: four direction names show arrow images, "Capslock" shows two-line text, "input" shows a
 * text field, and any other name is shown as text. Selection changes go through setSelectedList,
 * addSelected or removeSelected, and each one rebinds the affected rows. The EditText from the
 * most recently bound "input" tile is exposed through mEditText so callers can read what was
 * typed.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.desktop.ResUtils
import app.flutterplugin.ColorRes
import app.flutterplugin.DrawableRes
import app.flutterplugin.LayoutIds
import app.flutterplugin.ViewIds
import app.log.Logger
import com.evralia.sdk.bean.ShortcutsBean

class ShortcutKeyAdapter() :
    ClickableListAdapter(LayoutIds.layout_desktop_diykey_customize_item) {

    class ShortcutViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
        val mTextView: TextView = itemView.findViewById(ViewIds.layout_desktop_diykey_item_tv)
        val mImageView: ImageView = itemView.findViewById(ViewIds.layout_desktop_diykey_item_iv)
        val mBg: ConstraintLayout = itemView.findViewById(ViewIds.layout_desktop_customize_item_bg)

        val mEditText: EditText = itemView.findViewById(ViewIds.input_key_edit_text)
    }


    /**
     * Membership is tested with contains, so beans match by equals and not by position.
     */
    private var selectedList = mutableListOf<Any>()

    /**
     * Replaced every time an "input" tile is bound; it stays null until one is.
     */
    var mEditText: EditText? = null

    /**
     * Assigned when the first view holder is created; reading it before then throws.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return ShortcutViewHolder(createItemView(parent))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedList(list: List<ShortcutsBean>) {
        selectedList.clear()
        selectedList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Takes a position in mData rather than a bean, so an out-of-range index throws; adding the
     * same position twice stores the bean twice.
     */
    fun addSelected(item: Int) {
        selectedList.add(mData[item])
        notifyItemChanged(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val shortcutViewHolder = holder as ShortcutViewHolder
        // Holders are recycled, so the text field is hidden first and only the "input" case shows
        // it again.
        shortcutViewHolder.mEditText.visibility = View.GONE
        val data = mData[position] as ShortcutsBean
        when (data.showName()) {
            "top" -> {
                shortcutViewHolder.mTextView.visibility = View.INVISIBLE
                shortcutViewHolder.mImageView.visibility = View.VISIBLE
                shortcutViewHolder.mImageView.setBackgroundResource(DrawableRes.evralia_desktop_customize_top_icon)
            }
            "down" -> {
                shortcutViewHolder.mTextView.visibility = View.INVISIBLE
                shortcutViewHolder.mImageView.visibility = View.VISIBLE
                shortcutViewHolder.mImageView.setBackgroundResource(DrawableRes.customize_down_icon)
            }
            "left" -> {
                shortcutViewHolder.mTextView.visibility = View.INVISIBLE
                shortcutViewHolder.mImageView.visibility = View.VISIBLE
                shortcutViewHolder.mImageView.setBackgroundResource(DrawableRes.customize_left_icon)
            }
            "right" -> {
                shortcutViewHolder.mTextView.visibility = View.INVISIBLE
                shortcutViewHolder.mImageView.visibility = View.VISIBLE
                shortcutViewHolder.mImageView.setBackgroundResource(DrawableRes.customize_right_icon)
            }
            "Capslock" -> {
                // The key name is shown as "Caps" and "lock" on two lines, not as the bean's own
                // name.
                shortcutViewHolder.mTextView.text = "Caps\nlock"
                shortcutViewHolder.mTextView.visibility = View.VISIBLE
                shortcutViewHolder.mImageView.visibility = View.INVISIBLE
            }
            "input" -> {
                mEditText = shortcutViewHolder.mEditText
                shortcutViewHolder.mEditText.visibility = View.VISIBLE
                shortcutViewHolder.mTextView.visibility = View.INVISIBLE
                shortcutViewHolder.mImageView.visibility = View.INVISIBLE
            }
            else -> {
                shortcutViewHolder.mTextView.text = data.showName()
                shortcutViewHolder.mTextView.visibility = View.VISIBLE
                shortcutViewHolder.mImageView.visibility = View.INVISIBLE
            }
        }
        // Selected tiles get the accent text color and a selected background; all others are
        // reset, which also clears state left on a recycled holder.
        if (selectedList.contains(data)) {
            shortcutViewHolder.mTextView.setTextColor(ResUtils.getColor(ColorRes.color_445FFF_40c259))
            shortcutViewHolder.mBg.isSelected = true
        } else {
            shortcutViewHolder.mTextView.setTextColor(ResUtils.getColor(ColorRes.color_1D2129))
            shortcutViewHolder.mBg.isSelected = false
        }
        // Logs the position of every bound row.
        Logger.infoDefaultTag("onBindViewHolder$position")
    }

    fun removeSelected(item: ShortcutsBean) {
        selectedList.remove(item)
        // Only the first matching bean is removed, and the row to refresh is found by looking the
        // bean up in mData.
        notifyItemChanged(mData.indexOf(item))
    }
}
