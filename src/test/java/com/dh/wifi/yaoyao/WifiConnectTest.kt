/*
 * Tests the Wi-Fi connect screen against Robolectric's shadow WifiManager. It covers the
 * location-permission gate, the saved and available lists, pull to refresh, capability parsing and
 * network configurations, the Wi-Fi-off prompt, connecting with a password, and failures on a
 * saved network. start() sets scan results, the current connection, the permissions and the Wi-Fi
 * state before the activity is built, then waits 2000 ms of looper time. The screen controller is
 * kept so that a test can destroy it later.
 */
package com.dh.wifi.yaoyao

import android.Manifest.permission.*
import android.content.Intent
import android.net.NetworkInfo.*
import android.net.wifi.*
import android.net.wifi.WifiManager.*
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.utils.tools.SpUtils.get
import base.utils.tools.SpUtils.put
import com.dh.wifi.yaoyao.R.id.*
import com.syvitra.dszawe.wifi.WifiConnectActivity
import com.wifi.core.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication as app
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class WifiConnectTest {
    @After fun tearDown() = stopKoin()
    // The manager is looked up on every use, so it always belongs to the current test's
    // application.
    private val wifi get() = app().getSystemService(WifiManager::class.java)
    private val locationPermissions = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    // Each SSID becomes a scan result with capabilities "[WPA]" and level and frequency 0.
    private fun scan(vararg s: String) = shadowOf(wifi).setScanResults(s.map { ShadowScanResult.newInstance(it, "", "[WPA]", 0, 0) })
    // The shadow WifiInfo is given the SSID and set as the current connection.
    private fun join(s: String) = shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(s) })
    private lateinit var screen: org.robolectric.android.controller.ActivityController<WifiConnectActivity>
    // Everything is set before the build, because the screen reads it when it starts. The
    // connection is always "C".
    private fun start(vararg s: String, loc: Boolean = true, on: Boolean = true): WifiConnectActivity {
        scan(*s)
        join("C")
        if (loc) shadowOf(app()).grantPermissions(*locationPermissions)
        wifi.isWifiEnabled = on
        return Robolectric.buildActivity(WifiConnectActivity::class.java).setup().also { screen = it }.get().also { idleFor(2000) }
    }
    // The saved list's SSIDs come first, then the available list's SSIDs.
    private fun WifiConnectActivity.lists() = listOf(savedAdapter!!, availableAdapter!!).map { it.data.map { e -> e.ssid } }
    private fun WifiConnectActivity.shows(id: Int) = findViewById<View>(id).isShown
    private fun WifiConnectActivity.tap(i: Int) = findViewById<RecyclerView>(rv_wifi_list2).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    private fun WifiConnectActivity.settings() = assertEquals("android.settings.WIFI_SETTINGS", shadowOf(this).nextStartedActivity.action)
    // idleFor(0) first runs pending tasks so that a posted toast is counted.
    private fun toast(t: String) = idleFor(0).let { ShadowToast.showedToast(t) }
    private fun confirm() = latestDialogView().findViewById<View>(tv_dialog_confirm).performClick()

    @Test fun locationGrantScanAndRefresh() {
        // The JSON array in connect_ssid marks "B" as saved.
        put("connect_ssid", "[\"B\"]")
        val a = start("WifiConnectActivity", "B", "C", "C", loc = false)
        assertTrue(a.shows(ll_wifi_no_loca))
        click(a, tv_wifi_loca)
        val r = shadowOf(a).lastRequestedPermission
        shadowOf(app()).grantPermissions(*locationPermissions)
        // Grant results of 0 mean PERMISSION_GRANTED.
        a.onRequestPermissionsResult(r.requestCode, locationPermissions, intArrayOf(0, 0))
        idleFor(2000)
        // The scan held WifiConnectActivity, B, C and C. B goes only to the saved list, and the
        // duplicate C appears once, ahead of WifiConnectActivity.
        assertTrue(a.lists() == listOf(listOf("B"), listOf("C", "WifiConnectActivity")) && a.shows(ll_wifi_list))
        scan()
        val l = a.findViewById<SwipeRefreshLayout>(refreshLayout).apply { isRefreshing = true }
        // The private mListener is read by reflection so that refresh fires exactly as a pull
        // would. isRefreshing was set first so that the clearing can be seen.
        val refresh = { (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(l) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        refresh()
        assertTrue(a.shows(ll_list_empty) && !l.isRefreshing)
        scan("B")
        refresh()
        assertTrue(a.shows(ll_list_1) && a.lists()[0] == listOf("B"))
    }

    @Test fun securityKinds() {
        // SAE counts as WPA, and capabilities that name no cipher give OPEN.
        assertEquals(listOf("WEP", "WPA", "WPA", "OPEN"), listOf("[WEP]", "[WPA2-PSK-CCMP]", "[SAE]", "[ESS]").map { WifiScanHelper.security(it) })
        val wep = WifiConnector.get().configuration("A", "WEP", "pw")
        val open = WifiConnector.get().configuration("B", "OPEN", "")
        assertEquals("\"pw\"", wep.wepKeys[0])
        // Index 0 of allowedKeyManagement is KeyMgmt.NONE, which both the WEP and the open
        // configuration set. The open one has no pre-shared key.
        assertTrue(wep.allowedKeyManagement[0] && open.allowedKeyManagement[0] && open.preSharedKey == null)
    }

    @Test fun wifiOffTipOpensSettings() {
        val a = start(on = false)
        assertTrue(ShadowDialog.getLatestDialog() is WifiOffDialog && a.shows(ll_wifi_no_open))
        click(a, tv_wifi_open2)
        a.settings()
        assertTrue(wifi.isWifiEnabled)
    }

    @Test fun passwordConnectSaves() {
        val a = start("C", "WifiConnectActivity")
        // Row 1 is the network named WifiConnectActivity, as the SSID saved at the end shows.
        a.tap(1)
        latestDialogView().findViewById<TextView>(et_dialog_input).text = "pw"
        confirm()
        assertEquals("\"pw\"", wifi.configuredNetworks.single().preSharedKey)
        assertTrue(ShadowDialog.getLatestDialog() is ConnectingDialog)
        // The connection info is switched before the CONNECTED broadcast, so the screen records
        // the new SSID in connect_ssid.
        join("WifiConnectActivity")
        a.sendBroadcast(Intent(NETWORK_STATE_CHANGED_ACTION).putExtra(EXTRA_NETWORK_INFO,
            ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, 1, 0, true, State.CONNECTED)))
        assertTrue(toast("连接成功") && get("connect_ssid") == "[\"WifiConnectActivity\"]")
    }

    @Test fun connectedSavedWrongPassword() {
        // B is configured beforehand, so the screen treats it as a saved network.
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"B\"" })
        val a = start("C", "B")
        a.tap(0)
        confirm()
        a.settings()
        a.tap(1)
        val d = ShadowDialog.getLatestDialog() as ConnectingDialog
        // No broadcast arrives, so after 10000 ms the connection attempt reports failure and
        // closes its dialog.
        idleFor(10000)
        assertTrue(toast("连接失败") && !d.isShowing)
        a.tap(1)
        // An authentication error from the supplicant shows the wrong-password toast and removes
        // the configured network.
        a.sendBroadcast(Intent(SUPPLICANT_STATE_CHANGED_ACTION).putExtra(EXTRA_SUPPLICANT_ERROR, ERROR_AUTHENTICATING))
        assertTrue(toast("密码错误") && wifi.configuredNetworks.isEmpty())
        screen.pause().stop().destroy()
        // After destroy, no WiFiConnectReceiver is still registered with the application.
        assertTrue(shadowOf(app()).registeredReceivers.none { it.broadcastReceiver is WifiConnectActivity.WiFiConnectReceiver })
    }
}
