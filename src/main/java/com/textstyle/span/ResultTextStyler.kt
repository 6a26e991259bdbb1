/*
 * Each append records where its segment starts. So
 * of(v).append("1.50").append("mb/s").setColor(c).apply() colours only "mb/s", characters 4 to 8.
 */
package com.textstyle.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a text from segments; setColor colours the last one. Nothing shows until apply()/show().
 */
class ResultTextStyler private constructor(private val view: TextView) {
    private val builder = SpannableStringBuilder()
    private var lastStart = 0

    fun append(text: String): ResultTextStyler {
        lastStart = builder.length
        builder.append(text)
        return this
    }

    fun setColor(color: Int): ResultTextStyler {
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto text appended later; called
        // before any append, the span covers nothing.
        builder.setSpan(ForegroundColorSpan(color), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun apply() {
        view.text = builder
    }

    fun show() = apply()

    companion object {
        @JvmStatic
        fun of(view: TextView) = ResultTextStyler(view)
    }
}
