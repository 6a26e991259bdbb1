/*
 * Each setSingleClick call captures its own last time in the new listener, so calling it again on
 * a view starts a fresh window.
 */
package core.tools.util

import android.os.SystemClock
import android.view.View

object ClickUtils {
    interface OnSingleClickListener {
        fun onSingleClick()
    }

    /**
     * A click within 500 ms of the last one on the same view is dropped.
     */
    fun setSingleClick(view: View, listener: OnSingleClickListener) {
        var last = -1L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // The window is measured from the last accepted click: taps at 0, 300 and 500 ms run
            // the first and the third.
            if (last < 0 || now - last >= 500) {
                last = now
                listener.onSingleClick()
            }
        }
    }
}
