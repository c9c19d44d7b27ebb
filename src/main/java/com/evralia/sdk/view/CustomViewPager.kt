/*
 * ViewPager that measures every child first and then fixes its own height to the tallest child's
 * measured height.
 */
package com.evralia.sdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Each child gets the pager's width spec and a height spec built from its own layout
            // height, with no padding.
            child.measure(
                widthMeasureSpec,
                getChildMeasureSpec(
                    heightMeasureSpec,
                    0,
                    child.layoutParams.height
                )
            )
            val h = child.measuredHeight
            if (h > height) height = h
        }
        // With no children the height stays 0; EXACTLY makes ViewPager take this value as its
        // height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
