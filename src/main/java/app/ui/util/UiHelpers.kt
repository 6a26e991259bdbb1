/*
 * A click binder that takes a listener, and a hook that hands a header view to
 * StatusBarHelper.setTopPadding.
 */
package app.ui.util

import android.app.Activity
import android.view.View
import common.util.tools.StatusBarHelper

object ClickHelper {
    interface OnClickListener {
        fun onClick()
    }

    fun setOnClick(view: View, listener: OnClickListener) = view.setOnClickListener { listener.onClick() }
}

object GuideHelper {
    fun bind(activity: Activity, header: View) = StatusBarHelper.setTopPadding(activity, header)
}
