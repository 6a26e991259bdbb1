/*
 * Assorted app-wide helpers for toasts, click adapters, date text, the device IP, the network type
 * and status-bar padding. Each reads what it needs at call time, so nothing is kept between calls.
 */
package common.util.tools

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import com.fhgyvc.ghbng.App
import com.util.core.ToastUtils
import java.net.Inet4Address
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUtil {
    fun toast(msg: String) = ToastUtils.show(msg)
}

object ClickUtil {
    interface Callback {
        fun onClick()
    }

    fun setOnClick(view: View, callback: Callback) = view.setOnClickListener { callback.onClick() }
}

object DateUtil {
    /**
     * A new SimpleDateFormat is made per call, so callers on different threads never share one
     * instance.
     */
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}

object DeviceInfo {

    /**
     * The first IPv4 address of this device that is not loopback, or "".
     */
    fun getIp(): String = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress ?: ""
}

object NetworkUtil {
    private val manager
        get() = App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isConnected() = manager.activeNetworkInfo?.isConnected == true

    fun getNetworkType(): String {
        val info = manager.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> "无网络"
            // Any connected network that is not Wi-Fi, Ethernet included, gets the mobile label.
            info.type == ConnectivityManager.TYPE_WIFI -> "WiFi"
            else -> "移动网络"
        }
    }
}

/**
 * Lays the page under a transparent status bar and pads its header by the status bar's height.
 */
object StatusBarHelper {
    fun setTopPadding(activity: Activity, view: View) {
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        // Adds to the padding already there, so a second call pads twice: a top padding of 8 px
        // and a 63 px status bar give 71.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
