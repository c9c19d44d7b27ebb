/*
 * Supplies ViewPager pages that each show one tip image from a list of drawable resource ids, with
 * one arrow button that reports back through OnTipsActionListener. Pages are inflated in
 * instantiateItem, added to the container, and removed again in destroyItem. getItemPosition
 * returns POSITION_NONE, so the pages are rebuilt whenever setData replaces the images.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.flutterplugin.LayoutIds
import app.flutterplugin.ViewIds

class TouchTipsPagerAdapter(private val context: Context) : PagerAdapter() {

    private val images = mutableListOf<Int>()

    var mOnItemClickListener: OnTipsActionListener? = null

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView: View = LayoutInflater.from(context)
            .inflate(LayoutIds.layout_touch_mode_tips_item, container, false)
        val touchImg = itemView.requireViewById<ImageView>(ViewIds.touch_img)
        val rightImg = itemView.requireViewById<ImageView>(ViewIds.right_img)
        val leftImg = itemView.requireViewById<ImageView>(ViewIds.left_img)
        // Page 0 shows only the right arrow, which calls onPrev; every later page shows only the
        // left arrow, which calls onNext.
        if (position == 0) {
            leftImg.visibility = View.GONE
            rightImg.visibility = View.VISIBLE
            rightImg.setOnClickListener {
                mOnItemClickListener?.onPrev()
            }
        } else {
            leftImg.visibility = View.VISIBLE
            rightImg.visibility = View.GONE
            leftImg.setOnClickListener {
                mOnItemClickListener?.onNext()
            }
        }
        // Page positions index straight into images, so getCount must match the list size.
        touchImg.setImageResource(images[position])
        container.addView(itemView)
        return itemView
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The inflated page view is its own key, so a view matches only the object returned for
        // it.
        return view == `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun setData(list: List<Int>?) {
        images.clear()
        // A null list throws here, after the old images have already been cleared.
        images.addAll(list!!)
        notifyDataSetChanged()
    }

    interface OnTipsActionListener {
        fun onPrev()
        fun onNext()
    }
}
