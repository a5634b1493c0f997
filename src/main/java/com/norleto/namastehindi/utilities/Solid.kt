/*
 * Custom view that paints itself with two solid layers, the below-wave paint first and the
 * above-wave paint over it. Both paints must be set through their setters before the first draw,
 * because onDraw dereferences them with !!. On creation it gives itself full-width, wrap-content
 * LinearLayout params with weight 1, so it shares leftover space in a LinearLayout parent.
 */
package com.norleto.namastehindi.utilities

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class Solid @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var aboveWavePaint: Paint? = null
    private var blowWavePaint: Paint? = null

    init {

        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 1f
        setLayoutParams(layoutParams)
    }

    fun setAboveWavePaint(aboveWavePaint: Paint) {
        this.aboveWavePaint = aboveWavePaint
    }

    fun setBlowWavePaint(blowWavePaint: Paint) {
        this.blowWavePaint = blowWavePaint
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), blowWavePaint!!)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), aboveWavePaint!!)

    }
}
