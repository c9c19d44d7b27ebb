/*
 * Provides the two pages of a virtual keyboard pager, each a NoScrollRecyclerView of keys built on
 * demand in instantiateItem. Page 0 lays out leftData in a 1100-span grid whose per-position span
 * sizes form full rows. Page 1 lays out rightData in six columns, staggered in landscape and a
 * plain grid in portrait. Taps on either page become the key string at that position, passed with
 * the tapped view to onKeyItemClickListener. setHorScreen must be called before the pager builds
 * its pages, because the flag is read only while a page is instantiated.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import app.flutterplugin.LayoutIds
import app.flutterplugin.ViewIds
import app.guide.GridRowSpacingDecoration
import com.zalbero.sdk.cn.config.AppConfig
import com.zalbero.sdk.cn.config.PlatformType
import com.evralia.sdk.view.NoScrollRecyclerView
import utils.DisplayUtils

class VirtualKeyPagerAdapter(
    private val context: Context,
    private var leftData: List<String>,
    private var rightData: List<String>
) : PagerAdapter() {

    var onKeyItemClickListener: KeyItemClickListener? = null
    /**
     * Landscape flag, read by instantiateItem to choose the layout manager and spacing of each
     * page.
     */
    private var horScreen = false

    fun setHorScreen(horScreen: Boolean) {
        this.horScreen = horScreen
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // instantiateItem returns the inflated page view itself, so the object handed back here is
        // that view.
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_virtual_key_scroller, container, false)
        val recyclerView: NoScrollRecyclerView = view.findViewById(ViewIds.recycler_view)
        //布局
        val dp6 = DisplayUtils.dpToPx(context, 6f)
        val dp5 = DisplayUtils.dpToPx(context, 5f)
        val dp4 = DisplayUtils.dpToPx(context, 4f)
        val dp3 = DisplayUtils.dpToPx(context, 3f)

        if (position == 0) {
            val adapter = KeyboardKeyAdapter(leftData, context, true, horScreen)
            val layoutManager = createGridLayoutManager()
            // Landscape swaps in different spacing values for the 11-column decoration.
            var itemDecoration = GridRowSpacingDecoration(11, dp5, dp3)
            if (horScreen) {
                itemDecoration = GridRowSpacingDecoration(11, dp4, dp4)
            }
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            // The click handler reads onKeyItemClickListener only when a key is tapped, so the
            // listener may be set after pages are built.
            adapter.setListener { view, pos -> dispatchLeftClick(view, pos) }

        } else {
            val adapter = KeyboardKeyAdapter(rightData, context, false, horScreen)
            var layoutManager: RecyclerView.LayoutManager
            val itemDecoration: GridRowSpacingDecoration
            if (horScreen) {
                //横屏
                layoutManager = StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL)
                recyclerView.layoutManager = layoutManager
                itemDecoration = if (AppConfig.platform == PlatformType.MAC) {
                    GridRowSpacingDecoration(6, dp4, dp6)
                } else {
                    GridRowSpacingDecoration(6, dp3, dp4)
                }
            } else {
                //竖屏
                layoutManager = GridLayoutManager(context, 6)
                itemDecoration = if (AppConfig.platform == PlatformType.MAC) {
                    GridRowSpacingDecoration(6, dp4, dp6)
                } else {
                    GridRowSpacingDecoration(6, dp4, dp4)
                }
                recyclerView.layoutManager = layoutManager
            }
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.adapter = adapter
            adapter.setListener { view, pos -> dispatchRightClick(view, pos) }
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        // A page matches its object only when they are the same view, as returned by
        // instantiateItem.
        return view == item
    }

    override fun getCount(): Int {
        return 2
    }

    interface KeyItemClickListener {
        fun onKeyItemClick(key: String, view: View)
    }

    // Span sizes are out of 1100 per row
    private fun createGridLayoutManager(): GridLayoutManager {
        // With 1100 spans per row, rows holding different numbers of keys can each fill the full
        // width exactly.
        val layoutManager = GridLayoutManager(context, 1100, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions 0–9 take 110 each: 10 × 110 = 1100. Rows starting at 10, 21 and 32
                // give 120 to the first key and 98 to each of the next ten: 120 + 10 × 98 = 1100.
                // The last two keys take 147; the earlier branches are checked first, so this rule
                // applies only past those positions.
                return if (position < 10) {
                    110
                } else if (position == 10 || position == 21 || position == 32) {
                    120
                } else if (position == leftData.size - 1 || position == leftData.size - 2) {
                    147
                } else {
                    98
                }
            }
        }
        return layoutManager
    }

    private fun dispatchLeftClick(view: View, position: Int) {
        onKeyItemClickListener?.let {
            // Does nothing when no listener is set; otherwise the key is looked up in leftData by
            // the tapped position.
            val key: String = leftData.get(position)
            it.onKeyItemClick(key, view)
        }
    }

    private fun dispatchRightClick(view: View, position: Int) {
        onKeyItemClickListener?.let {
            // Same lookup as on the left page, but taken from rightData.
            val key: String = rightData.get(position)
            it.onKeyItemClick(key, view)
        }
    }
}
