/*
 * Screen that lists nearby Wi-Fi networks in two sections and connects to the one the user taps.
 * Networks whose SSID is in a JSON list stored under "connect_ssid" go in the first section, and
 * all others go in the second. initData builds both adapters and registers WifiListCallback with
 * WifiScanHelper, and that callback then fills the lists and switches the visible views. A tap
 * registers WiFiConnectReceiver, which turns network-state and supplicant broadcasts into
 * onWifiConnectStatus. That method updates the stored SSID list, unregisters the receiver and,
 * 2000 ms later, closes the connecting dialog and scans again. All delayed work runs on one
 * main-looper handler.
 */
package com.syvitra.dszawe.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.module.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fhgyvc.ghbng.App
import com.common.wifi.PermissionRequester
import com.common.wifi.WifiEntry
import com.common.wifi.WifiListAdapter
import com.dh.wifi.yaoyao.R
import com.google.gson.Gson
import com.helper.core.WifiPermissionHelper
import com.permission.core.request.PermissionUtils
import com.permission.core.request.callback.PermissionAction
import com.permission.core.request.model.PermissionItem
import com.permission.core.request.model.PermissionList
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import base.utils.tools.SpUtils
import com.util.core.ToastUtils
import com.util.core.ViewClickHelper
import com.util.core.WifiLayoutHelper
import com.wifi.core.ConnectingDialog
import com.wifi.core.PasswordDialog
import com.wifi.core.WifiConnectListener
import com.wifi.core.WifiConnector
import com.wifi.core.WifiInfoUtils
import com.wifi.core.WifiOffDialog
import com.wifi.core.WifiScanHelper
import com.wifi.core.WifiSettingsDialog
import com.wifi.core.WifiState
import com.wifi.core.WifiStateProvider

class WifiConnectActivity : BaseActivity(), WifiConnectListener {
    /**
     * Set by WifiListCallback.onWifiEnabledChanged; updateWifiLayout does nothing while this is
     * false.
     */
    var wifiEnabled = false
    /**
     * WifiListCallback.onLocationDenied clears this, and each refresh or grant sets it back to
     * true before registering the scan listener again. While it is false, updateWifiLayout shows
     * the location tip instead of the list.
     */
    var locationEnabled = true

    /**
     * Holds the scanned networks whose SSID is in the stored list, and availableAdapter holds the
     * rest. Both are created in initData and used with !! by WifiListCallback.
     */
    var savedAdapter: WifiListAdapter? = null
    var availableAdapter: WifiListAdapter? = null

    /**
     * Set by WifiListCallback to the first entry of each non-empty scan list.
     */
    var currentNetwork: WifiEntry? = null
    /**
     * The entry tapped last. WiFiConnectReceiver compares broadcasts against it and reports its
     * SSID.
     */
    var selectedNetwork: WifiEntry? = null

    /**
     * Created once by getWifiReceiver and reused for every registration.
     */
    private var wifiReceiver: BroadcastReceiver? = null
    private var connectingDialog: ConnectingDialog? = null
    private var wifiDisabledDialog: WifiOffDialog? = null
    private val wifiListCallback = WifiListCallback(this)
    /** Runs this screen's delayed tasks; onDestroy drops the pending ones. */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Run by onActivityResult when request code 999 returns with write-settings permission
     * granted.
     */
    var pendingAction: (() -> Unit)? = null
    override val layoutId = R.layout.activity_wifi_connect


    /**
     * Shows the banner in the container, lets the back icon finish the screen, then calls
     * afterInit.
     */
    override fun initView() {
        val container: FrameLayout = findViewById(R.id.fl_a_container)
        WifiPermissionHelper.showBanner(this, container)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        afterInit()
    }

    /**
     * Order matters here: both adapters exist before WifiScanHelper.register, because scan results
     * passed to WifiListCallback dereference them with !!.
     */
    override fun initData(bundle: Bundle?) {
            val rootView = findViewById<RelativeLayout>(R.id.rl_wifi_list_all)
            WifiLayoutHelper.setup(this, rootView)
            SpUtils.put("isFirst", true)
            SpUtils.put("isFirstWifi", true)
            savedAdapter = WifiListAdapter(this, 1, this)
            availableAdapter = WifiListAdapter(this, 2, this)
            WifiScanHelper.register(this, wifiListCallback)
            findViewById<RecyclerView>(R.id.rv_wifi_list1).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_wifi_list1).adapter = savedAdapter
            savedAdapter!!.setOnItemClickListener { adapter, _, position ->
                onWifiItemClick(adapter, position)
            }
            findViewById<RecyclerView>(R.id.rv_wifi_list2).layoutManager = LinearLayoutManager(this)

            findViewById<RecyclerView>(R.id.rv_wifi_list2).adapter = availableAdapter
            availableAdapter!!.setOnItemClickListener { adapter, _, position ->
                onWifiItemClick(adapter, position)
            }
            val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // locationEnabled is set to true before scanning again. If the scan helper
                    // reports denial once more, onLocationDenied clears it.
                    WifiPermissionHelper.checkWifi(this@WifiConnectActivity,OpenSettingsCallback )
                    locationEnabled = true
                    registerScanListener()
                    // The refresh indicator is closed right away rather than when scan results
                    // arrive.
                    refreshLayout.finishRefresh()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }
            })
        }

    fun afterInit() {
    }

    /**
     * Registers the connection receiver and then picks one of three paths. A connected entry opens
     * a dialog that leads to the system Wi-Fi settings. An entry that matches a configured network
     * connects without a password. Any other entry asks for one through PasswordDialog.
     */
    private fun onWifiItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val entry = adapter.data[position] as WifiEntry
        selectedNetwork = entry
        registerReceiver()
        if (entry.isConnected) {
            val dialog = WifiSettingsDialog(this)
            dialog.setOnConfirmListener { startActivity(
                Intent(Settings.ACTION_WIFI_SETTINGS)) }
            dialog.show()

        } else {
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val list: List<WifiConfiguration> =wifiManager.getConfiguredNetworks()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val configuration = iterator.next()
                // WifiConfiguration.SSID is usually wrapped in double quotes, so "\"Home\""
                // becomes Home before it is compared with entry.ssid.
                val str = configuration.SSID.replace("\"", "")
                if (str == entry.ssid) {
                    showConnectingDialog()
                    WifiConnector.get().connect(entry.ssid, entry.security)
                    // The first match connects and returns, so the password dialog is skipped.
                    return
                }
            }
            // A null SSID is shown as an empty string.
            PasswordDialog(this, entry.ssid ?: "").apply {
                setOnConfirmListener { password ->
                    showConnectingDialog()
                    WifiConnector.get().connect(entry.ssid, entry.security, password)
                }
                show()
            }
        }

    }

    /**
     * Only "CONNECTED" adds the SSID to the stored list and only "DISCONNECTED" removes it. Every
     * status unregisters the receiver and schedules the same delayed close and rescan.
     */
    override fun onWifiConnectStatus(status: String, ssid: String) {
        Log.e("wifi connect status = ", status)
        when (status) {
            "CONNECTED" -> saveSsid(ssid)
            "DISCONNECTED" -> removeSsid(ssid)
        }
        // The receiver is dropped now, so broadcasts that follow from this connection attempt are
        // not handled again.
        unregisterWifiReceiver()
        handler.postDelayed({
            dismissConnectingDialog()
            locationEnabled = true
            registerScanListener()

        },2000)
    }
    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered. wifiReceiver stays non-null after it is unregistered, so a second call, for
     * example from onDestroy, lands in the empty catch.
     */
    private fun unregisterWifiReceiver() {
        try {
            wifiReceiver?.let {
                unregisterReceiver(it)
            }
        } catch (_: Exception) {
        }
    }
    /**
     * Listens for network-state changes, to detect connect and disconnect, and for supplicant
     * changes, to catch a wrong password.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        registerReceiver(getWifiReceiver(), intentFilter)
    }

    /**
     * After 2000 ms, reads the current Wi-Fi state and refreshes the layout. In each adapter, it
     * marks an entry connected only when Wi-Fi is enabled and the state's SSID, with quotes
     * removed, equals the entry's SSID. The first connected entry then moves to the front.
     */
    fun refreshWifiListDelayed() {
        handler.postDelayed({
            val state = WifiStateProvider.get()
            updateWifiLayout(state)
            savedAdapter?.let { adapter ->
                val list1 = adapter.data
                list1.forEach { entry ->
                    entry.isConnected =
                        if (!state.isEnabled) false
                        else !state.ssid.isNullOrEmpty() &&
                                state.ssid!!.replace("\"", "") == entry.ssid
                }
                val connected1 = list1.firstOrNull { it.isConnected }
                connected1?.let {
                    // Example: for [A, B, C] with C connected, index is 2, so the list becomes [C,
                    // A, B]. An entry already at index 0 is left where it is.
                    val index = list1.indexOf(it)
                    if (index > 0) {
                        list1.remove(it)
                        list1.add(0, it)
                    }
                }

                // Here only the first section is shown or hidden, depending on whether it has
                // entries. The second section's visibility is set by WifiListCallback.
                if(list1.size > 0){
                    findViewById<LinearLayout>(R.id.ll_list_1).visibility = View.VISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.ll_list_1).visibility = View.GONE
                }
                selectFirstConnectable(list1)
                adapter.notifyDataSetChanged()
            }

            availableAdapter?.let { adapter ->
                val list = adapter.data
                list.forEach { entry ->
                    entry.isConnected =
                        if (!state.isEnabled) false
                        else !state.ssid.isNullOrEmpty() &&
                                state.ssid!!.replace("\"", "") == entry.ssid
                }
                val connected = list.firstOrNull { it.isConnected }
                connected?.let {
                    val index = list.indexOf(it)
                    if (index > 0) {
                        list.remove(it)
                        list.add(0, it)
                    }
                }
                selectFirstConnectable(list)
                adapter.notifyDataSetChanged()
            }
        }, 2000)
    }


    /**
     * Builds a PermissionRequester whose callback registers the scan listener again.
     */
    private fun requestWifiList() {
        PermissionRequester(this) {
            registerScanListener()
        }
    }

    private fun showLocationPermissionTip() {
        ToastUtils.showLong("App需要授予定位权限扫描附近WiFi")
    }

    /**
     * Reuses a single dialog and shows it only when it is not already showing, so repeated disable
     * callbacks do not stack dialogs.
     */
    fun showWifiDisabledDialog() {
        if (wifiDisabledDialog == null) {
            wifiDisabledDialog = WifiOffDialog(this, R.style.DialogTheme)
        }
        if (!wifiDisabledDialog!!.isShowing) {
            wifiDisabledDialog!!.show()
        }
    }

    fun registerScanListener() {
       WifiScanHelper.register(this, wifiListCallback)
    }

    /**
     * If the dialog is still showing 10000 ms after the latest connect, it is closed with a failure
     * toast; a new connect drops the earlier timeout. Success closes it after 2000 ms, and an
     * authentication error closes it at once.
     */
    private fun showConnectingDialog() {
        if (connectingDialog == null) {
            connectingDialog = ConnectingDialog(this).apply { show() }
        } else {
            connectingDialog!!.show()
        }
        // The dialog serves as the message token, so only the earlier timeout is removed. The
        // delayed refresh and the delayed close from onWifiConnectStatus stay queued.
        handler.removeCallbacksAndMessages(connectingDialog)
        HandlerCompat.postDelayed(handler, {
            if (connectingDialog?.isShowing == true) {
                connectingDialog?.dismiss()
                ToastUtils.show("连接失败")

            }
        }, connectingDialog, 10000)
    }

    private fun dismissConnectingDialog() {
        if (connectingDialog?.isShowing == true) {
            connectingDialog?.dismiss()
        }
    }

    /**
     * Returns at once until wifiEnabled is true. Otherwise it shows the list and hides both tips,
     * and then replaces that with the location tip when locationEnabled is false.
     */
    fun updateWifiLayout(state: WifiState) {
        if(!wifiEnabled) return
        if (!state.isEnabled) {
            findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
        }
        if (!locationEnabled) {
            findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
            // This replaces any click listener already on the tip, including the one
            // WifiListCallback.onLocationDenied sets; the last one set is the one that runs.
            findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener {
                PermissionUtils.get().request(PermissionList.of("android.permission.ACCESS_FINE_LOCATION"), object : PermissionAction {
                    override fun onGranted(permissions: Array<PermissionItem>?) {
                        // A grant turns scanning back on, and a denial only shows a toast.
                        locationEnabled = true
                        registerScanListener()
                    }

                    override fun onDenied(permissions: Array<PermissionItem>?) {
                        showLocationPermissionTip()
                    }

                })

            }
        }
    }

    /**
     * Shows the Wi-Fi-off view. Its button opens the system Wi-Fi settings, builds the permission
     * requester and calls setWifiEnabled(true), all on one click.
     */
    fun showWifiOffView() {
        findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
        val tvWifiOpen2: TextView = findViewById(R.id.tv_wifi_open2)
        ViewClickHelper.setOnClick(tvWifiOpen2) {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                requestWifiList()
                // The safe cast leaves wifiManager null, and skips the enable call, if the service
                // is not a WifiManager.
                val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
                wifiManager?.setWifiEnabled(true)

        }

    }

    /**
     * Reads the JSON array stored under "connect_ssid". If reading or parsing throws, the empty
     * list created first is returned.
     */
    fun getSavedSsids(): MutableList<String> {
        var list: MutableList<String> = mutableListOf()
        try {
            val json = SpUtils.get("connect_ssid")
            list = Gson().fromJson(json, SsidListTypeToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Appends only when the SSID is absent, so the stored list has no duplicates. For example,
     * ["Home"] plus "Cafe" is written back as ["Home","Cafe"], and adding "Home" again writes
     * nothing.
     */
    private fun saveSsid(ssid: String) {
        val list = getSavedSsids()
        if (list.none { it == ssid }) {
            list.add(ssid)
            SpUtils.put("connect_ssid", Gson().toJson(list))
        }
    }

    /**
     * Removes the first matching SSID and writes the list back. An SSID that is not stored leaves
     * storage untouched.
     */
    private fun removeSsid(ssid: String) {
        val list = getSavedSsids()
        val index = list.indexOfFirst { it == ssid }
        if (index >= 0) {
            list.removeAt(index)
            SpUtils.put("connect_ssid", Gson().toJson(list))
        }
    }

    fun selectFirstConnectable(list: List<WifiEntry>) {
        list.firstOrNull { it.isConnected }?.let {
            if (!it.ssid.isNullOrEmpty()) {
            }
        }
    }

    /**
     * Double-checked creation under a class-level lock, so a single receiver instance is shared by
     * every registerReceiver and unregisterWifiReceiver call.
     */
    private fun getWifiReceiver(): BroadcastReceiver {
        if (wifiReceiver == null) {
            synchronized(WiFiConnectReceiver::class.java) {
                if (wifiReceiver == null) {
                    wifiReceiver = WiFiConnectReceiver()
                }
            }
        }
        return wifiReceiver!!
    }
    /**
     * Declared inner so it can read selectedNetwork and call the activity's status and dialog
     * methods.
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {

        private val TAG = "WiFiConnectReceiver"

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val action = intent.action ?: return
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION == action) {
                try {
                    if (intent.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                        val state = networkInfo?.detailedState
                        Log.e(TAG, ""+state)
                        when (state) {
                            NetworkInfo.DetailedState.IDLE -> {
                                //没有任何连接:
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.SCANNING -> {
                                //正在查找可使用的AP:
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTING -> {
                                //正在断开连接:
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTED -> {
                                //未连接:
                                Log.e(TAG, "DISCONNECTED")
                                // A disconnect is reported only when the tapped entry was marked
                                // connected, that is, when the user tapped the network that was
                                // active.
                                if (selectedNetwork != null && selectedNetwork!!.isConnected) {
                                    onWifiConnectStatus("DISCONNECTED", selectedNetwork?.ssid!!)
                                }
                            }
                            NetworkInfo.DetailedState.FAILED -> {
                                //错误:
                                Log.e(TAG, "FAILED")
                            }
                            NetworkInfo.DetailedState.BLOCKED -> {
                                //网络访问被阻止:
                                Log.e(TAG, "BLOCKED")
                            }
                            NetworkInfo.DetailedState.CONNECTING -> {
                                //正在连接:
                                Log.e(TAG, "CONNECTING")
                            }
                            NetworkInfo.DetailedState.AUTHENTICATING -> {
                                //正在验证身份信息:
                                Log.e(TAG, "AUTHENTICATING")
                            }
                            NetworkInfo.DetailedState.OBTAINING_IPADDR -> {
                                //正在获取IP地址:
                                Log.e(TAG, "OBTAINING_IPADDR： 额外信息：" + networkInfo?.extraInfo)
                            }
                            NetworkInfo.DetailedState.CONNECTED -> {
                                //已连接:
                                Log.e(TAG, "CONNECTED")
                                val connectedWifi = WifiInfoUtils.getCurrentSsid()
                                // A connect is reported only when the tapped entry was not already
                                // connected and the current SSID, with quotes removed, equals it.
                                // Joining some other network does not count.
                                if (selectedNetwork != null && !selectedNetwork!!.isConnected &&
                                    connectedWifi.replace("\"", "") == selectedNetwork?.ssid
                                ) {
                                    onWifiConnectStatus("CONNECTED", selectedNetwork?.ssid!!)
                                    ToastUtils.show("连接成功")
                                }
                            }
                            NetworkInfo.DetailedState.SUSPENDED -> {
                                //挂起
                                Log.e(TAG, "SUSPENDED")
                            }
                            else -> {
                                Log.e(TAG, "Default")
                            }
                        }
                    } else {
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == action) {
                // -1 is the default when the extra is absent, and only ERROR_AUTHENTICATING leads
                // to any action.
                val error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                if (error == WifiManager.ERROR_AUTHENTICATING) {
                    // The 10000 ms timeout is still queued, but it checks isShowing first, so it
                    // adds no second toast.
                    dismissConnectingDialog()
                    WifiConnector.get().updatePassword(
                        selectedNetwork?.ssid,
                        selectedNetwork?.security,
                        true
                    )
                    ToastUtils.show("密码错误")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Settings.System.canWrite reports whether the app holds the write-settings permission.
        // pendingAction runs only when it does.
        if (requestCode == 999) {
            if (Settings.System.canWrite(App.getContext())) {

                pendingAction?.invoke()

            } else {
                ToastUtils.showLong("此功能需要开启权限才可使用")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver in case a connection attempt never reported a status.
        unregisterWifiReceiver()
        handler.removeCallbacksAndMessages(null)
    }
}
