/*
 * Wraps WifiManager for the Wi-Fi screens. WifiStateProvider reads on/off and the connected SSID;
 * WifiScanHelper checks permission and state before turning scan results into WifiEntry rows;
 * WifiConnector adds, enables or forgets configured networks. Each call fetches WifiManager from
 * the application context. The labels WEP, WPA and OPEN that security() produces are the ones
 * configuration() switches on, so the two must change together.
 */
package com.wifi.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.common.wifi.WifiEntry
import com.fhgyvc.ghbng.App
import com.helper.core.WifiPermissionHelper

interface WifiConnectListener {
    fun onWifiConnectStatus(status: String, ssid: String)
}

interface WifiScanListener {
    fun onWifiListLoaded(list: List<WifiEntry>?)
    fun onLocationDenied()
    fun onWifiDisabled()
    fun onWifiEnabledChanged(enabled: Boolean)
}

class WifiState(val isEnabled: Boolean, val ssid: String?)

private fun wifiManager(): WifiManager =
    App.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

object WifiStateProvider {
    fun get(): WifiState {
        val manager = wifiManager()
        // connectionInfo may be null, which leaves ssid null.
        return WifiState(manager.isWifiEnabled, manager.connectionInfo?.ssid)
    }
}

object WifiInfoUtils {
    /**
     * The connected SSID as the system gives it (possibly quoted), or "".
     */
    fun getCurrentSsid(): String = WifiStateProvider.get().ssid ?: ""
}

/**
 * Checks the location permission and Wi-Fi, starts a scan and delivers the latest scan results.
 */
object WifiScanHelper {

    fun register(activity: Activity, listener: WifiScanListener) {
        // One missing permission is enough to stop here, before Wi-Fi state is read.
        if (WifiPermissionHelper.requiredPermissions().any {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }) {
            listener.onLocationDenied()
            return
        }
        val manager = wifiManager()
        val enabled = manager.isWifiEnabled
        // This is reported on every call that passes the permission check, before the on/off
        // branch.
        listener.onWifiEnabledChanged(enabled)
        if (!enabled) {
            listener.onWifiDisabled()
            return
        }
        manager.startScan()
        // startScan returns at once, so this list is the last one the system had. Fresh results
        // arrive later through SCAN_RESULTS_AVAILABLE_ACTION, which WifiInfoManager turns into
        // onGetNetWorkList.
        listener.onWifiListLoaded(scan(manager))
    }

    /**
     * One entry per named network, the connected one marked.
     */
    fun scan(manager: WifiManager): List<WifiEntry> {
        // connectionInfo quotes the SSID and scan results do not, so the quotes are stripped
        // before the two are compared.
        val current = manager.connectionInfo?.ssid?.replace("\"", "")
        // Hidden networks with no SSID are dropped, and distinctBy keeps the first access point of
        // each name: two "Home" results give one row.
        return manager.scanResults.filter { !it.SSID.isNullOrEmpty() }.distinctBy { it.SSID }
            .map { WifiEntry(it.SSID, security(it.capabilities), it.SSID == current) }
    }

    fun security(capabilities: String?): String {
        val caps = capabilities ?: ""
        // Checked in order, so WEP wins over the rest: "[WPA2-PSK-CCMP][ESS]" gives WPA, and
        // "[ESS]" or null gives OPEN.
        return when {
            caps.contains("WEP") -> "WEP"
            caps.contains("PSK") || caps.contains("WPA") || caps.contains("SAE") -> "WPA"
            else -> "OPEN"
        }
    }
}

/**
 * Joins networks through WifiManager's configured networks.
 */
class WifiConnector private constructor() {

    /**
     * Connects to a network that is configured already.
     */
    fun connect(ssid: String?, security: String?) {
        // Does nothing when the network has no stored configuration.
        val config = find(ssid) ?: return
        wifiManager().enableNetwork(config.networkId, true)
        wifiManager().reconnect()
    }

    fun connect(ssid: String?, security: String?, password: String) {
        val manager = wifiManager()
        // Any old configuration for this SSID is removed first, so the new password replaces it
        // instead of adding a second entry.
        find(ssid)?.let { manager.removeNetwork(it.networkId) }
        val id = manager.addNetwork(configuration(ssid, security, password))
        manager.enableNetwork(id, true)
        manager.reconnect()
    }

    /**
     * forget = true drops the stored configuration (a wrong password), so the next tap asks again.
     */
    fun updatePassword(ssid: String?, security: String?, forget: Boolean) {
        if (!forget) return
        find(ssid)?.let {
            wifiManager().removeNetwork(it.networkId)
            wifiManager().saveConfiguration()
        }
    }

    /**
     * Compares the unquoted stored SSID with ssid as given, so callers pass it without quotes.
     */
    private fun find(ssid: String?): WifiConfiguration? =
        wifiManager().configuredNetworks?.firstOrNull { it.SSID?.replace("\"", "") == ssid }

    fun configuration(ssid: String?, security: String?, password: String) = WifiConfiguration().apply {
        // The SSID and the keys are wrapped in quotes, the form WifiConfiguration takes for text
        // values.
        SSID = "\"" + ssid + "\""
        when (security) {
            "WEP" -> {
                wepKeys[0] = "\"" + password + "\""
                wepTxKeyIndex = 0
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            }
            "WPA" -> preSharedKey = "\"" + password + "\""
            else -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }
    }

    companion object {
        private val instance = WifiConnector()

        @JvmStatic
        fun get() = instance
    }
}

fun openWifiSettings(activity: Activity) = activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
