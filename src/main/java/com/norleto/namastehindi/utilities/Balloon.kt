package com.norleto.namastehindi.utilities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption

/**
 * A balloon of the balloon game carrying one option (Hindi text over its transliteration). Once
 * released it rises from the bottom of the screen to above the top. It reports to the listener
 * exactly once: when tapped (userTouch true) or when it has left the screen (userTouch false).
 */
class Balloon(
    context: Context?,
    private val listener: BalloonListener,
    colorDrawableRes: Int,
    private val sizePx: Int,
    val option: SimpleStringOption
) : TextView(context) {

    private var mAnimator: ValueAnimator? = null
    private var mPopped = false

    init {
        setBackgroundResource(colorDrawableRes)
        layoutParams = ViewGroup.LayoutParams(sizePx, sizePx)
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        text = option.hindiText + "\n" + option.transliteration
    }

    /**
     * Animates y from the bottom edge (screenHeight) to just above the top over durationMs.
     */
    fun releaseBalloon(screenHeight: Int, durationMs: Int) {
        val animator = ValueAnimator.ofFloat(screenHeight.toFloat(), -sizePx.toFloat())
        animator.duration = durationMs.toLong()
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { y = it.animatedValue as Float }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Cancelling after a tap also ends the animation; that balloon was reported already.
                if (!mPopped) {
                    mPopped = true
                    listener.popBalloon(this@Balloon, false, y)
                }
            }
        })
        mAnimator = animator
        animator.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!mPopped && event.action == MotionEvent.ACTION_DOWN) {
            mPopped = true
            mAnimator?.cancel()
            listener.popBalloon(this, true, y)
            return true
        }
        return super.onTouchEvent(event)
    }

    interface BalloonListener {
        fun popBalloon(balloon: Balloon, userTouch: Boolean, currentYPosition: Float)
    }
}
