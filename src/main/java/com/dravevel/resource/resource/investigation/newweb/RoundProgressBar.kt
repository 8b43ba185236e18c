/*
 * A TextView that draws a stroked circle behind its text. The circle uses the current text colour
 * and is centred in the view.
 */
package com.dravevel.resource.resource.investigation.newweb

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The splash screen's skip control: its word (跳过) inside a ring of the text colour. */
class RoundProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // A 2 dp stroke, converted to pixels from the screen density.
        strokeWidth = 2 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        // The colour is read on every draw, so a changed text colour also changes the ring.
        ring.color = currentTextColor
        // The stroke is centred on the circle's path, so subtracting its width keeps it inside the
        // view. In a 40 px square with a 4 px stroke the radius is 16 and the outer edge reaches
        // 18 of the 20 px half-width.
        val radius = minOf(width, height) / 2f - ring.strokeWidth
        canvas.drawCircle(width / 2f, height / 2f, radius, ring)
        // The text is drawn after the ring, so it sits on top of it.
        super.onDraw(canvas)
    }
}
