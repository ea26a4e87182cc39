// Stand-in for AudioWaveView of the audiowave library (rm.com.audiowave): bars drawn from the raw
// bytes, played part coloured up to the progress.
package rm.com.audiowave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

class AudioWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var onProgressChanged: ((Float, Boolean) -> Unit)? = null

    // Percent, 0 to 100. Setting it reports to onProgressChanged as not done by the user.
    var progress = 0f
        set(value) {
            field = value
            invalidate()
            onProgressChanged?.invoke(value, false)
        }

    private var raw = ByteArray(0)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setRawData(raw: ByteArray?) {
        this.raw = raw ?: ByteArray(0)
        invalidate()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) = setMeasuredDimension(
        getDefaultSize(suggestedMinimumWidth, widthSpec),
        resolveSize((64 * resources.displayMetrics.density).toInt(), heightSpec))

    override fun onDraw(canvas: Canvas) {
        val step = 3 * resources.displayMetrics.density
        val bars = minOf((width / step).toInt(), raw.size)
        for (i in 0 until bars) {
            // Bar height: mean magnitude of this bar's share of the bytes.
            val chunk = raw.size / bars
            var sum = 0L
            for (j in i * chunk until (i + 1) * chunk) sum += abs(raw[j].toInt())
            val h = height * maxOf(sum / chunk / 128f, 0.05f)
            paint.color = if (i < bars * progress / 100) Color.rgb(0x3F, 0x51, 0xB5) else Color.LTGRAY
            canvas.drawRect(i * step, (height - h) / 2, i * step + step * 2 / 3, (height + h) / 2, paint)
        }
    }
}
