/*
 * AppProvider casts App.getContext() to App, so it works only while that returns the App itself;
 * ViewUtils adapts its OnClick interface to a view click listener.
 */
package common.core.util

import android.view.View
import com.fhgyvc.ghbng.App

object AppProvider {
    val app: App
        get() = App.getContext() as App
}

object ViewUtils {
    interface OnClick {
        fun onClick()
    }

    fun setOnClick(view: View, listener: OnClick) = view.setOnClickListener { listener.onClick() }
}
