// Stand-in for PageIndicatorView (com.rd): one dot per page of a ViewPager, the current one
// highlighted.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Draws one centred dot per adapter page, three radii apart, white for the current page and gray
 * otherwise; unlike the library's view, it takes no styling from attrs.
 */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var pager: ViewPager? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 4 * resources.displayMetrics.density

    fun setViewPager(pager: ViewPager) {
        this.pager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) = setMeasuredDimension(
        resolveSize((3 * radius * (pager?.adapter?.count ?: 0)).toInt(), widthSpec),
        resolveSize((3 * radius).toInt(), heightSpec))

    override fun onDraw(canvas: Canvas) {
        val pager = pager ?: return
        val count = pager.adapter?.count ?: 0
        val x0 = width / 2f - 3 * radius * (count - 1) / 2
        for (i in 0 until count) {
            paint.color = if (i == pager.currentItem) Color.WHITE else Color.GRAY
            canvas.drawCircle(x0 + 3 * radius * i, height / 2f, radius, paint)
        }
    }
}
