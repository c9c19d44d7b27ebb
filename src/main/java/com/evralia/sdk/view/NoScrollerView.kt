/*
 * ScrollView whose touch handling is off while scrollEnabled is false: onTouchEvent then returns
 * false instead of scrolling.
 */
package com.evralia.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class NoScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {


    private var scrollEnabled: Boolean = false

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (!scrollEnabled) {
            false
        } else super.onTouchEvent(event)
    }
}
