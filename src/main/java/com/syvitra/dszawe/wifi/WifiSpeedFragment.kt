/*
 * Builds a fragment that shows upload and download speed from the first speed-history record,
 * reacts to Wi-Fi state callbacks, and sends taps on its views to other activities. The
 * wifiStateListener object turns network-list, connecting and network-state callbacks into an SSID
 * update, a loading dialog held until a network state arrives, and a toast when not connected.
 * initViews has to run first. It sets the first-resume flag, registers with EventBus, seeds
 * WifiInfoManager's speed values and wires the single-click handlers. onResume uses up that flag
 * to load a native ad, and onDestroy unregisters and dismisses the dialog.
 */
package com.syvitra.dszawe.wifi

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log

import com.appmessage.event.MessageWrap
import com.common.wifi.WifiEntry
import com.dh.wifi.yaoyao.R
import com.wifi.ui.base.BaseFragment
import com.dorvitra.app.cooling.SecurityScanActivity
import com.wifispeed.app.settings.WifiSettingsActivity
import com.wifispeed.app.tools.CpActivity
import com.quabenia.ui.speedtest.WifiListActivity

import core.ext.helper.doBeforeJump
import core.ext.helper.loadNativeAd2
import core.ext.helper.randomBetween
import core.ext.helper.requestPermissionsThen
import core.ext.helper.wifiPermissions
import common.data.tools.history.HistoryRepo
import core.module.common.web.WebActivity
import core.tools.util.ClickUtils
import base.utils.tools.SpUtils
import com.util.core.ToastUtils
import core.wifi.common.LoadingDialog
import com.wifi.core.WifiConnectListener
import core.wifi.common.WifiStateListener
import core.wifistate.manager.WifiInfoManager

import kotlinx.android.synthetic.main.fragment_speed_wifi.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.support.v4.startActivity

import kotlin.random.Random

/**
 * As a WifiConnectListener, every connect-status report is logged and then routed into
 * onSpeedUpdate.
 */
class WifiSpeedFragment : BaseFragment(), WifiConnectListener {
    @JvmField
    var loadingDialog: LoadingDialog? = null

    @JvmField
    val wifiStateListener: WifiStateListener = object : WifiStateListener {
        override fun onGetNetWorkList(list: List<WifiEntry>?) {
            // Null or empty lists are ignored. Otherwise list[0] goes to onWifiChanged, while the
            // SSID comes from the first entry flagged connected, which need not be list[0].
            if (list != null && list.size != 0) {
                showConnectedSsid(list)
                onWifiChanged(list[0])
            }
        }

        override fun onDisconnected() {
            onConnectionChanged(false)
        }

        override fun onConnecting() {
            showLoadingDialog()
        }

        override fun onNetworkState(connected: Boolean) {
            // Connected or not, the connecting wait is over.
            loadingDialog?.dismiss()
            onNetworkChanged(connected)
            // A connected state refreshes speed; a lost one only shows the toast from
            // requestEnableWifi.
            if (connected) {
                onSpeedUpdate()
            } else {
                requestEnableWifi()
            }
        }
    }

    override fun getLayoutId(): Int {
        // 布局资源 id
        return R.layout.fragment_speed_wifi
    }

    /**
     * Only the "update_net_speed" message is handled; any other message falls through the when
     * with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageWrap: MessageWrap) {
        when (messageWrap.message) {
            "update_net_speed" -> {
                onNetSpeedUpdate()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 只在首次显示时加载一次
        if (SpUtils.getBoolean("isFirst1")) {
            SpUtils.put("isFirst1", false)
            requireActivity().loadNativeAd2(fl_n_a)
        }
    }

    fun requestEnableWifi() {
        ToastUtils.show("改功能需要开启WiFi")
    }

    override fun onWifiConnectStatus(status: String, ssid: String) {
        Log.e("wifi connect status = ", status)
        onSpeedUpdate()
    }

    override fun initViews() {
        SpUtils.put("isFirst1", true)
        // Registration is required for onEvent to receive MessageWrap posts on the main thread; a
        // recreated view finds this fragment registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // 随机生成的初始值
        WifiInfoManager.getInstance().speedBase = Random.nextInt(160) + 270
        // The speedBase set just above lies in 270..429, because Random.nextInt(160) yields 0..159
        // and 270 is added; for example, 0 gives 270 and 159 gives 429. speedStep is drawn from
        // randomBetween with bounds 2 and 10.
        WifiInfoManager.getInstance().speedStep = randomBetween(2, 10)
        updateSpeedText()

        /**
         * 备案
         */
        ClickUtils.setSingleClick(ll_beian, object : ClickUtils.OnSingleClickListener {
            // Every click handler here runs its navigation inside doBeforeJump; this one opens
            // WebActivity with the record-query page and its title.
            override fun onSingleClick() {
                doBeforeJump(requireActivity()) {
                    WebActivity.start(requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "ICP/IP地址/域名信息备案管理系统")
                }
            }
        })

        ClickUtils.setSingleClick(ll_net_speed, object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                doBeforeJump(requireActivity()) {
                    // Request code 999 is the one onActivityResult matches to refresh the speed
                    // text.
                    startActivityForResult(intentFor<WifiListActivity>(), 999)
                }
            }
        })

        ClickUtils.setSingleClick(fl_wfbb, object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                doBeforeJump(requireActivity()) {
                    // WifiOptimizeActivity receives the extra "fun_type" with value 2.
                    startActivity<WifiOptimizeActivity>("fun_type" to 2)
                }
            }
        })

        ClickUtils.setSingleClick(fl_sjjw, object : ClickUtils.OnSingleClickListener {
            @SuppressLint("MissingPermission")
            override fun onSingleClick() {
                doBeforeJump(requireActivity()) {
                    startActivity(Intent(requireActivity(), SecurityScanActivity::class.java))
                }
            }
        })

        ClickUtils.setSingleClick(fl_wljs, object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                doBeforeJump(requireActivity()) {
                    startActivity<OptimizeActivity>()
                }
            }
        })

        ClickUtils.setSingleClick(rl_wflb_all, object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                // Uses wifiPermissions with request code 3; doBeforeJump and the activity start
                // run inside its callback.
                requestPermissionsThen(requireActivity(), wifiPermissions(), 3) {
                    doBeforeJump(requireActivity()) {
                        startActivity<WifiConnectActivity>()
                    }
                }
            }
        })

        ClickUtils.setSingleClick(fl_cp, object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                doBeforeJump(requireActivity()) {
                    startActivity<CpActivity>()
                }
            }
        })

        ClickUtils.setSingleClick(fl_ljt, object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                doBeforeJump(requireActivity()) {
                    startActivity<WifiSettingsActivity>()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 999 is handled, and resultCode and data are ignored, so a cancelled return still
        // refreshes the text.
        when (requestCode) {
            999 -> {
                updateSpeedText()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered guard in initViews keeps a single registration across view rebuilds,
        // and this call ends it.
        EventBus.getDefault().unregister(this)
        // Dismissing here keeps a dialog that is still showing from outliving the fragment.
        loadingDialog?.dismiss()
    }

    override fun onRefresh() {
        // Takes the same path as the "update_net_speed" event.
        onNetSpeedUpdate()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    fun onNetSpeedUpdate() {
    }

    fun updateSpeedText() {
        //获取测速记录列表
        val list = HistoryRepo.getRecords()
        // A null or empty record list leaves both text views as they were. Otherwise only the
        // first record is shown, e.g. upSpeed 12.5 gives "12.5mb/s".
        if (list != null && list.size > 0) {

            //上传速度
            tv_up_speed.text = ((list[0].upSpeed).toString()) + "mb/s"

            //下载速度
            tv_down_speed.text = ((list[0].downSpeed).toString()) + "mb/s"
        }
    }

    fun showConnectedSsid(list: List<WifiEntry>) {
        val entry = list.firstOrNull { it.isConnected }
        // Falls back to a fixed label when no entry is connected or the connected entry's ssid is
        // null or empty.
        val ssid = if (entry != null && !entry.ssid.isNullOrEmpty()) entry.ssid else "未知"
        WifiInfoManager.getInstance().updateSsid(ssid)
    }

    fun showLoadingDialog() {
        // Created lazily on the first connecting callback, so requireActivity is only called once
        // the fragment is attached.
        if (loadingDialog == null) {
            // 对话框主题资源 id
            loadingDialog = LoadingDialog(requireActivity(), R.style.DialogTheme)
        }
        // Repeated onConnecting callbacks reuse the dialog instead of calling show again on one
        // that is already visible.
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    fun onSpeedUpdate() {
    }

    fun onConnectionChanged(connected: Boolean) {
    }

    fun onWifiChanged(wifiEntry: WifiEntry) {
    }

    fun onNetworkChanged(connected: Boolean) {

    }
}
