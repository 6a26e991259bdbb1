/*
 * Small app-wide helpers: a click callback interface, the installed version name and install
 * channel read through other helpers, and a comparison of dotted version strings.
 */
package app.common.util

import android.content.Context
import app.util.AppConfig
import base.utils.tools.ChannelUtils

object ClickHelper {
    interface OnEventClickListener {
        fun onEventClick()
    }
}

object AppUtil {
    val versionName: String
        get() = AppConfig.getVersion()
}

object ChannelUtil {
    fun getChannelName(context: Context) = ChannelUtils.getChannel(context)
}

object VersionUtil {

    /**
     * Compares dotted numbers part by part: isNewer("1.2.0", "1.10") is true.
     */
    fun isNewer(current: String, remote: String): Boolean {
        val a = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = b.getOrElse(i) { 0 } - a.getOrElse(i) { 0 }
            // The first part that differs decides. Missing or non-numeric parts count as 0, so
            // "1.2" against "1.2.0" gives false.
            if (diff != 0) return diff > 0
        }
        return false
    }
}
