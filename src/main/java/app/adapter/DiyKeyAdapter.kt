/*
 * Lists shortcut keys as text tiles in a RecyclerView, each tile half as wide as the shorter
 * screen edge after a 20dp margin. Rows come from the ShortcutsBean list copied into items at
 * construction or through setData. onBindViewHolder reads the bean at each position and lights
 * modifier tiles (Win, Fn, Command, Control, Shift, Alt/Option, Ctrl) from the matching
 * ModifierKeys state. Row 0 swaps the short label for the long copy-style label. Because bind
 * reads modifier state only when it runs, a tile's pressed look changes only when its row is bound
 * again.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.desktop.ModifierKeys
import app.desktop.ResUtils
import app.flutterplugin.ColorRes
import app.flutterplugin.LayoutIds
import app.flutterplugin.ViewIds
import com.evralia.sdk.bean.ShortcutsBean
import ui.ext.isLiveDataTrue
import utils.DisplayUtils
import app.desktop.ScreenUtils

class DiyKeyAdapter(
    list: List<ShortcutsBean>?,
    val context: Context
) : RecyclerView.Adapter<DiyKeyAdapter.DiyKeyViewHolder>() {

    /**
     * A separate ArrayList, so adding to or removing from the caller's list later has no effect
     * here until setData runs.
     */
    val items: MutableList<ShortcutsBean> = ArrayList()

    /**
     * Caches the four views of one tile: the short label, the long label with its LinearLayout
     * wrapper, and the background whose width is set on each bind.
     */
    class DiyKeyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextView: TextView = itemView.findViewById(ViewIds.layout_desktop_diykey_item_tv)
        val mLongTextView: TextView = itemView.findViewById(ViewIds.layout_desktop_diykey_item_copy_tv)
        val itemBg: ConstraintLayout = itemView.findViewById(ViewIds.layout_desktop_shortcutkey_item_bg)
        val mLongTextLin: LinearLayout = itemView.findViewById(ViewIds.layout_desktop_diykey_item_copy_lin)
    }

    init {
        // A null list throws NullPointerException through !!, so callers must pass a list, though
        // it may be empty.
        items.addAll(list!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyKeyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(LayoutIds.layout_desktop_diykey_item, parent, false)
        return DiyKeyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DiyKeyViewHolder, position: Int) {
        holder.apply {
            // Holders are reused, so both labels are reset first; otherwise a holder last bound at
            // row 0 would keep showing the long label on another row.
            mLongTextLin.visibility = View.GONE
            mTextView.visibility = View.VISIBLE
            val bean = items[position]
            mTextView.text = bean.showName()
            // Example: on a 1080×2400 px screen where 20dp is 60 px, the width is (1080 − 60) / 2
            // = 510 px; taking the shorter edge gives the same tile width in portrait and
            // landscape.
            val layoutParams = itemBg.layoutParams
            layoutParams.width =
                ((Math.min(
                    ScreenUtils.getScreenWidth(context),
                    ScreenUtils.getScreenHeight(context)
                ) - DisplayUtils.dpToPx(context, 20f)) / 2).toInt()
            itemBg.layoutParams = layoutParams
            // Clears any pressed look left on the background from the holder's previous row.
            itemBg.isPressed = false
            // Row 0 always shows its name in the long label and hides the short one; the when
            // below still styles the hidden short label.
            if (position == 0) {
                mLongTextLin.visibility = View.VISIBLE
                mTextView.visibility = View.GONE
                mLongTextView.text = bean.showName()
            }
            // Matching is by the exact, case-sensitive shortcuts string. Win and Command both
            // follow commandState, Ctrl and Control both follow controlState, and Alt and Option
            // share optionState. A true state sets the pressed look and color_445FFF_40c259 text,
            // otherwise the text is color_1D2129.
            when (bean.shortcuts) {
                "Win" -> {
                    mTextView.isPressed = ModifierKeys.commandState.isLiveDataTrue
                    mTextView.setTextColor(
                        if (ModifierKeys.commandState.isLiveDataTrue) {
                            ResUtils.getColor(ColorRes.color_445FFF_40c259)
                        } else {
                            ResUtils.getColor(ColorRes.color_1D2129)
                        }
                    )
                }

                "Fn" -> {
                    mTextView.isPressed = ModifierKeys.fnState.isLiveDataTrue
                    mTextView.setTextColor(
                        if (ModifierKeys.fnState.isLiveDataTrue) {
                            ResUtils.getColor(ColorRes.color_445FFF_40c259)
                        } else {
                            ResUtils.getColor(ColorRes.color_1D2129)
                        }
                    )
                }

                "Command" -> {
                    mTextView.isPressed = ModifierKeys.commandState.isLiveDataTrue
                    mTextView.setTextColor(
                        if (ModifierKeys.commandState.isLiveDataTrue) {
                            ResUtils.getColor(ColorRes.color_445FFF_40c259)
                        } else {
                            ResUtils.getColor(ColorRes.color_1D2129)
                        }
                    )
                }

                "Control" -> {
                    mTextView.isPressed = ModifierKeys.controlState.isLiveDataTrue
                    mTextView.setTextColor(
                        if (ModifierKeys.controlState.isLiveDataTrue) {
                            ResUtils.getColor(ColorRes.color_445FFF_40c259)
                        } else {
                            ResUtils.getColor(ColorRes.color_1D2129)
                        }
                    )
                }

                "Shift" -> {
                    mTextView.isPressed = ModifierKeys.shiftState.isLiveDataTrue
                    mTextView.setTextColor(
                        if (ModifierKeys.shiftState.isLiveDataTrue) {
                            ResUtils.getColor(ColorRes.color_445FFF_40c259)
                        } else {
                            ResUtils.getColor(ColorRes.color_1D2129)
                        }
                    )
                }

                "Alt",
                "Option" -> {
                    mTextView.isPressed = ModifierKeys.optionState.isLiveDataTrue
                    mTextView.setTextColor(
                        if (ModifierKeys.optionState.isLiveDataTrue) {
                            ResUtils.getColor(ColorRes.color_445FFF_40c259)
                        } else {
                            ResUtils.getColor(ColorRes.color_1D2129)
                        }
                    )
                }

                "Ctrl" -> {
                    mTextView.isPressed = ModifierKeys.controlState.isLiveDataTrue
                    mTextView.setTextColor(
                        if (ModifierKeys.controlState.isLiveDataTrue) {
                            ResUtils.getColor(ColorRes.color_445FFF_40c259)
                        } else {
                            ResUtils.getColor(ColorRes.color_1D2129)
                        }
                    )
                }

                else -> {
                    // Any other shortcut is never shown pressed, whatever the modifier states are.
                    mTextView.isPressed = false
                    mTextView.setTextColor(ResUtils.getColor(ColorRes.color_1D2129))
                }
            }
        }
    }

    /**
     * Replaces all rows; a null list throws through !! after items was already cleared, which
     * leaves the adapter empty.
     */
    fun setData(list: List<ShortcutsBean>?) {
        items.clear()
        items.addAll(list!!)
    }
}
