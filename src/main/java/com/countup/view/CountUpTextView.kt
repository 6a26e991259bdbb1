/*
 * Animates the number in a TextView with BigDecimal so that decimals stay exact, and restarts the
 * count whenever a setter changes it. The setters, the posted start and the overridden setText all
 * share pending and animator.
 */
package com.countup.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import java.math.BigDecimal

/**
 * Counts its text from the range's start to its end over the duration, with the postfix. The count
 * starts once the setters of the current frame have run; text set from outside stops it.
 */
class CountUpTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var duration = 1000L
    private var from = "0"
    private var to = "0"
    private var postfix = ""
    private var endListener: (() -> Unit)? = null
    private var animator: ValueAnimator? = null
    /**
     * pending is true from a restart until its posted start runs. counting is true only while show
     * is writing text.
     */
    private var pending = false
    private var counting = false

    fun setDuration(durationMs: Long) {
        duration = durationMs
        restart()
    }

    fun setRange(from: String, to: String) {
        this.from = from
        this.to = to
        restart()
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
        restart()
    }

    fun setOnEndLisenter(listener: () -> Unit) {
        endListener = listener
    }

    private fun restart() {
        stop()
        pending = true
        post {
            // Several setters in one frame each post a start. The first one runs and clears
            // pending, so the others skip.
            if (pending) start()
        }
    }

    private fun stop() {
        pending = false
        val running = animator
        // animator is cleared before cancel because cancel fires onAnimationEnd. Its identity
        // check then skips the end text and the listener.
        animator = null
        running?.cancel()
    }

    private fun start() {
        pending = false
        val start = BigDecimal(from)
        val span = BigDecimal(to).subtract(start)
        // The number of decimals comes from to: "98.6" gives 1 and "100" gives 0.
        val scale = to.substringAfter('.', "").length
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Inside apply, a plain duration or start() refers to the animator's own.
            duration = this@CountUpTextView.duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                // At fraction 0.5, counting from "0" to "98.6" shows "49.3".
                val value = start.add(span.multiply(BigDecimal(it.animatedFraction.toDouble())))
                show(value.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString())
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (animator !== animation) return
                    animator = null
                    show(BigDecimal(to).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString())
                    endListener?.invoke()
                }
            })
            start()
        }
    }

    private fun show(value: String) {
        counting = true
        text = value + postfix
        counting = false
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // show sets counting, so only text set from outside stops the count.
        if (!counting && (pending || animator != null)) stop()
        super.setText(text, type)
    }
}
