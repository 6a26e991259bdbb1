/*
 * A click binder that takes a listener, and a title bar hook that hands the view and its activity
 * to StatusBarHelper.setTopPadding.
 */
package appkit.core.util

import android.app.Activity
import android.view.View
import common.util.tools.StatusBarHelper

object ClickBinder {
    interface OnClickListener {
        fun onClick()
    }

    fun bind(view: View, listener: OnClickListener) = view.setOnClickListener { listener.onClick() }
}

object TitleBar {
    fun setup(activity: Activity, titleBar: View) = StatusBarHelper.setTopPadding(activity, titleBar)
}
