// Stand-in for Jay-Goo's RangeSeekBar (com.jaygoo.widget): a two-thumb range bar with only the
// members the editor calls.
package com.jaygoo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

interface OnRangeChangedListener {
    fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean)
    fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean)
    fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean)
}

// One thumb: its place as a fraction of the range and the text drawn above it.
class SeekBar(internal var percent: Float) {
    internal var text = ""
    internal var textColor = Color.DKGRAY
    fun setIndicatorText(text: String) { this.text = text }
    fun setIndicatorTextColor(color: Int) { textColor = color }
}

class RangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    val leftSeekBar = SeekBar(0f)
    val rightSeekBar = SeekBar(1f)
    val progressColor = 0xFF4BD962.toInt()
    val progressDefaultColor = 0xFFD7D7D7.toInt()
    private var min = 0f
    private var max = 100f
    private var listener: OnRangeChangedListener? = null
    private var touched = leftSeekBar
    private var seekBarMode = 2
    private var indicatorTextStringFormat = ""
    private var tickMarkMode = 0
    private var tickMarkGravity = 0
    private var tickMarkNumber = 0
    private var tickMarkTextColor = 0
    private var tickMarkInRangeTextColor = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val radius get() = height / 6f

    /**
     * Nothing checks that max exceeds min, unlike the library, which throws when max is not
     * greater than min.
     */
    fun setRange(min: Float, max: Float) {
        this.min = min
        this.max = max
        invalidate()
    }

    fun setValue(leftValue: Float, rightValue: Float) {
        leftSeekBar.percent = ((leftValue - min) / (max - min)).coerceIn(0f, 1f)
        rightSeekBar.percent = ((rightValue - min) / (max - min)).coerceIn(leftSeekBar.percent, 1f)
        changed(false)
    }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener) { this.listener = listener }
    /**
     * The mode is only stored, and both thumbs always show, unlike the library, where mode 1 gives
     * a single thumb.
     */
    fun setSeekBarMode(mode: Int) { seekBarMode = mode }
    fun setIndicatorTextStringFormat(format: String) { indicatorTextStringFormat = format }
    fun setTickMarkMode(mode: Int) { tickMarkMode = mode }
    fun setTickMarkGravity(gravity: Int) { tickMarkGravity = gravity }
    fun setTickMarkNumber(number: Int) { tickMarkNumber = number }
    fun setTickMarkTextColor(color: Int) { tickMarkTextColor = color }
    fun setTickMarkInRangeTextColor(color: Int) { tickMarkInRangeTextColor = color }

    private fun value(seekBar: SeekBar) = min + seekBar.percent * (max - min)

    private fun changed(isFromUser: Boolean) {
        invalidate()
        listener?.onRangeChanged(this, value(leftSeekBar), value(rightSeekBar), isFromUser)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) = setMeasuredDimension(
        getDefaultSize(suggestedMinimumWidth, widthSpec),
        resolveSize((60 * resources.displayMetrics.density).toInt(), heightSpec))

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val p = ((event.x - radius) / (width - 2 * radius)).coerceIn(0f, 1f)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb moves.
                touched = if (p - leftSeekBar.percent < rightSeekBar.percent - p) leftSeekBar else rightSeekBar
                listener?.onStartTrackingTouch(this, touched === leftSeekBar)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                listener?.onStopTrackingTouch(this, touched === leftSeekBar)
        }
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            touched.percent = if (touched === leftSeekBar)
                p.coerceAtMost(rightSeekBar.percent) else p.coerceAtLeast(leftSeekBar.percent)
            changed(true)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val r = radius
        val y = height * 2 / 3f
        val x = { seekBar: SeekBar -> r + seekBar.percent * (width - 2 * r) }
        paint.strokeWidth = r / 2
        paint.color = progressDefaultColor
        canvas.drawLine(r, y, width - r, y, paint)
        paint.color = progressColor
        canvas.drawLine(x(leftSeekBar), y, x(rightSeekBar), y, paint)
        paint.textSize = r * 1.5f
        for (seekBar in listOf(leftSeekBar, rightSeekBar)) {
            paint.color = progressColor
            canvas.drawCircle(x(seekBar), y, r, paint)
            paint.color = seekBar.textColor
            canvas.drawText(seekBar.text, x(seekBar), y - 2 * r, paint)
        }
    }
}
