/*
 * Small helpers. ToastUtils posts each toast to the main looper with the application context, so
 * it needs no activity and no UI thread. ViewClickHelper turns a lambda into a click listener, and
 * WifiLayoutHelper hands the status-bar padding to StatusBarHelper.
 */
package com.util.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.fhgyvc.ghbng.App
import common.util.tools.StatusBarHelper

/**
 * Toasts from any thread: the toast is shown on the main thread.
 */
object ToastUtils {
    fun show(msg: String) = toast(msg, Toast.LENGTH_SHORT)

    fun showLong(msg: String) = toast(msg, Toast.LENGTH_LONG)

    private fun toast(msg: String, length: Int) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(App.getContext(), msg, length).show() }
    }
}

object ViewClickHelper {
    fun setOnClick(view: View, onClick: () -> Unit) = view.setOnClickListener { onClick() }
}

object WifiLayoutHelper {
    fun setup(activity: Activity, root: View) = StatusBarHelper.setTopPadding(activity, root)
}
