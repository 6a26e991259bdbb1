/*
 * Robolectric tests that drive MainActivity at tab 0: a speed test and its saved records, where
 * each button leads, and how Wi-Fi broadcasts reach the home tab. JUnit builds a new HomeTest per
 * test, so each test gets a fresh activity from home.
 */
package com.dh.wifi.yaoyao

import android.Manifest.permission.*
import android.content.Intent
import android.net.NetworkInfo.DetailedState.*
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.*
import android.widget.TextView
import com.dh.wifi.yaoyao.R.id.*
import com.quabenia.ui.speedtest.WifiListActivity
import com.speedtest.core.viewmodel.*
import common.data.tools.history.HistoryRepo.getRecords
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    // Koin is stopped after each test so the next test's app can start it again.
    @After fun tearDown() = org.koin.core.context.stopKoin()
    private val home by lazy { Robolectric.buildActivity(com.syvitra.dszawe.MainActivity::class.java, Intent().putExtra("index", 0)).setup() }
    private val main get() = home.get()
    private fun networkInfo(s: android.net.NetworkInfo.DetailedState) = ShadowNetworkInfo.newInstance(s, 1, 0, true, false)

    @Test fun speedTest() {
        server
        val up = main.findViewById<TextView>(tv_up_speed)
        assertEquals("", "${up.text}")
        click(main, ll_net_speed)
        // The speed button must start WifiListActivity for a result; its intent builds that screen
        // and later carries the result back.
        val r = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(WifiListActivity::class.java.name, r.component!!.className)
        val t = Robolectric.buildActivity(WifiListActivity::class.java, r).setup().get()
        val fin = t.findViewById<android.view.View>(rl_wlcs_finish)
        // Checks every 100 ms until the finish panel shows, failing if idleUntil gives up within
        // 20000.
        val run = { assertTrue(idleUntil(20000) { idleFor(100); fin.isShown }) }
        run()
        var s = getRecords()
        // The first automatic run saves one record with a positive nds.
        assertTrue(s.size == 1 && s[0].nds.toInt() > 0)
        click(t, tv_start)
        run()
        val d = androidx.lifecycle.ViewModelProvider(t.supportFragmentManager.fragments[0])
            .get(SpeedTestViewModel::class.java).speedLiveData
        // Posts four SpeedData values straight into the view model's LiveData. 1536 matches the
        // "1.50" asserted below, as formatKbSize gives 1536 / 1024 = 1.5 and formatDouble keeps
        // two decimals.
        for ((k, v) in listOf(3 to 0, 5 to 1536, 6 to 1, 6 to 1)) d.value = SpeedData(k, v)
        idleFor(490)
        // At 490 ms the third record is not saved yet; 10 ms later, at 500, it is.
        assertEquals(2, getRecords().size)
        idleFor(10)
        s = getRecords()
        assertEquals(listOf(3, "1.50", "0.00"), listOf(s.size, s[0].upSpeed, s[0].nds))
        // With no connected network, a start tap only toasts and leaves the finish panel showing.
        shadowOf(main.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(networkInfo(DISCONNECTED))
        click(t, tv_start)
        idleFor(1)
        assertTrue(fin.isShown)
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
        shadowOf(main).receiveResult(r, 0, null)
        assertEquals("1.50mb/s${s[0].downSpeed}mb/s", "${up.text}" + main.findViewById<TextView>(tv_down_speed).text)
    }

    @Test fun buttons() {
        val p = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // Names the next started activity by its simple class name plus its fun_type extra, which
        // defaults to 0.
        val next = { shadowOf(main).nextStartedActivity.run { component!!.className.substringAfterLast('.') + getIntExtra("fun_type", 0) } }
        click(main, rl_wflb_all)
        // Without location permission, the Wi-Fi list button first asks for it with request code
        // 3.
        assertEquals(3, shadowOf(main).lastRequestedPermission.requestCode)
        // Grant results of 0 are PERMISSION_GRANTED; MainActivity forwards them to
        // WifiPermissionHelper, which then opens the list.
        main.onRequestPermissionsResult(3, p, intArrayOf(0, 0))
        assertEquals("WifiConnectActivity0", next())
        shadowOf(main.application).grantPermissions(*p)
        idleFor(500)
        // With permission granted, each button must start the activity and fun_type paired with
        // it.
        mapOf(ll_beian to "WebActivity0", fl_wfbb to "WifiOptimizeActivity2", fl_sjjw to "SecurityScanActivity0",
            fl_wljs to "OptimizeActivity0", rl_wflb_all to "WifiConnectActivity0", fl_cp to "CpActivity0",
            fl_ljt to "WifiSettingsActivity0").forEach { (id, c) -> click(main, id); assertEquals(c, next()) }
    }

    @Test fun wifiBroadcasts() {
        val w = shadowOf(main.application.getSystemService(WifiManager::class.java))
        // Sends a broadcast, lets the main looper run, and returns the SSID WifiInfoManager holds
        // afterwards.
        val send = { i: Intent -> main.sendBroadcast(i); idleFor(1); core.wifistate.manager.WifiInfoManager.getInstance().ssid }
        w.setScanResults(listOf(ShadowScanResult.newInstance("Home", "b", "", 0, 0)))
        // With no connection info, the held SSID is the placeholder asserted here; once the
        // connection reports "Home", the next scan sets it to "Home".
        assertEquals("未知", send(Intent(SCAN_RESULTS_AVAILABLE_ACTION)))
        w.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home") })
        assertEquals("Home", send(Intent(SCAN_RESULTS_AVAILABLE_ACTION)))
        val n = Intent(NETWORK_STATE_CHANGED_ACTION)
        // Two connecting broadcasts in a row must show only one dialog.
        repeat(2) { send(n.putExtra(EXTRA_NETWORK_INFO, networkInfo(CONNECTING))) }
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // A disconnect shows a toast and dismisses the connecting dialog.
        send(n.putExtra(EXTRA_NETWORK_INFO, networkInfo(DISCONNECTED)))
        assertEquals("改功能需要开启WiFi", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val tab = main.supportFragmentManager.findFragmentByTag("0")!!
        // Detaching and reattaching rebuilds the tab's view before the activity is destroyed;
        // afterwards the tab must no longer be registered with EventBus.
        main.supportFragmentManager.run { beginTransaction().detach(tab).commitNow(); beginTransaction().attach(tab).commitNow() }
        home.pause().stop().destroy()
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(tab))
    }
}
