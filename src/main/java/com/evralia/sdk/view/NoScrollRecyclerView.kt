/*
 * RecyclerView that ignores touch gestures until setScrollEnabled(true) is called.
 */
package com.evralia.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoScrollRecyclerView : RecyclerView {
    private var scrollEnabled: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // When disabled, returns false without calling the superclass, so touches are neither
        // handled nor consumed.
        return this.scrollEnabled && super.onTouchEvent(e)
    }

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }
}
