package com.norleto.namastehindi.utilities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

/**
 * A prize image (coin or cross) that falls from where a balloon was popped to the bottom of the
 * screen and then removes itself from its parent.
 */
class Coins(context: Context?, drawableRes: Int, sizePx: Int) : ImageView(context) {

    init {
        setImageResource(drawableRes)
        layoutParams = ViewGroup.LayoutParams(sizePx, sizePx)
    }

    fun releaseCoin(screenHeight: Int, fromY: Float) {
        val animator = ValueAnimator.ofFloat(fromY, screenHeight.toFloat())
        animator.duration = 1000
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { y = it.animatedValue as Float }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                (parent as? ViewGroup)?.removeView(this@Coins)
            }
        })
        animator.start()
    }
}
