/*
 * A singleton. register builds one BroadcastReceiver per Context for scan-result and network-state
 * broadcasts and keeps it in receivers; unregister removes it and unregisters it, so every
 * register needs an unregister with the same Context. Scan results become a fresh
 * WifiScanHelper.scan list, and network states are reduced to connecting, connected or
 * disconnected calls.
 */
package core.wifistate.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.wifi.core.WifiScanHelper
import core.wifi.common.WifiStateListener

/**
 * The Wi-Fi state source: reports the system's Wi-Fi broadcasts to the registered listener, and
 * holds the connected SSID and the home page's speed figures.
 */
class WifiInfoManager private constructor() {
    var speedBase = 0
    var speedStep = 0
    var ssid = ""
        private set
    /**
     * Keyed by Context, one receiver per caller; the map holds each Context until unregister.
     */
    private val receivers = HashMap<Context, BroadcastReceiver>()

    fun updateSsid(ssid: String) {
        this.ssid = ssid
    }

    fun register(context: Context, listener: WifiStateListener) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                    val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    listener.onGetNetWorkList(WifiScanHelper.scan(manager))
                    // Scan broadcasts carry no network info, so handling stops here.
                    return
                }
                // A state broadcast without network info is ignored.
                val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO) ?: return
                when (info.detailedState) {
                    // The three in-progress states collapse into onConnecting, so a listener may
                    // get it several times during one connect.
                    NetworkInfo.DetailedState.CONNECTING, NetworkInfo.DetailedState.AUTHENTICATING,
                    NetworkInfo.DetailedState.OBTAINING_IPADDR -> listener.onConnecting()
                    NetworkInfo.DetailedState.CONNECTED -> listener.onNetworkState(true)
                    NetworkInfo.DetailedState.DISCONNECTED -> {
                        listener.onDisconnected()
                        listener.onNetworkState(false)
                    }
                    else -> {}
                }
            }
        }
        val filter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        context.registerReceiver(receiver, filter)
        receivers[context] = receiver
    }

    fun unregister(context: Context) {
        // Unregistering a Context that has no receiver does nothing.
        receivers.remove(context)?.let { context.unregisterReceiver(it) }
    }

    companion object {
        private val instance = WifiInfoManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
