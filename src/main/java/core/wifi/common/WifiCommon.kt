/*
 * The callbacks WifiInfoManager drives from system broadcasts, plus a progress dialog shown while
 * connecting. A disconnect calls onDisconnected and then onNetworkState(false).
 */
package core.wifi.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ui.popup.MessageDialog
import com.common.wifi.WifiEntry

interface WifiStateListener {
    fun onGetNetWorkList(list: List<WifiEntry>?)
    fun onDisconnected()
    fun onConnecting()
    fun onNetworkState(connected: Boolean)
}

/**
 * Shown while the device connects to a network.
 */
class LoadingDialog(activity: FragmentActivity, themeResId: Int) :
    MessageDialog(activity, themeResId, "WiFi", "正在连接WiFi…") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showProgress()
    }
}
