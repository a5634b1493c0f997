/*
 * Water tank for the boat game: a vertical LinearLayout holding an empty space over a Solid fill
 * layer. setProgress(0..100) shares the height between the two by weight, so the water rises as
 * the progress grows.
 */
package com.norleto.namastehindi.utilities

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class WaveView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val mSpace: View = View(context)
    private val mSolid: Solid = Solid(context, null)

    init {
        orientation = VERTICAL

        val blowWavePaint = Paint()
        blowWavePaint.color = 0xFF0277BD.toInt()
        val aboveWavePaint = Paint()
        aboveWavePaint.color = 0x5581D4FA
        mSolid.setBlowWavePaint(blowWavePaint)
        mSolid.setAboveWavePaint(aboveWavePaint)

        addView(mSpace, LayoutParams(LayoutParams.MATCH_PARENT, 0, 100f))
        addView(mSolid, LayoutParams(LayoutParams.MATCH_PARENT, 0, 0f))
    }

    fun setProgress(progress: Int) {
        (mSpace.layoutParams as LayoutParams).weight = (100 - progress).toFloat()
        (mSolid.layoutParams as LayoutParams).weight = progress.toFloat()
        requestLayout()
    }
}
