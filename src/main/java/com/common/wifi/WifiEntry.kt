/*
 * Models scanned networks, lists them with a status label, and starts the location permission
 * request that Wi-Fi scanning needs.
 */
package com.common.wifi

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.wifi.yaoyao.R
import com.helper.core.WifiPermissionHelper
import com.wifi.core.WifiConnectListener

/**
 * A scanned network; security is "OPEN", "WEP" or "WPA".
 */
class WifiEntry(val ssid: String?, val security: String, var isConnected: Boolean = false)

/**
 * Type 1 lists the saved networks, type 2 the others.
 */
class WifiListAdapter(context: Activity, private val type: Int, listener: WifiConnectListener) :
    BaseQuickAdapter<WifiEntry, BaseViewHolder>(R.layout.item_wifi) {

    override fun convert(holder: BaseViewHolder, item: WifiEntry) {
        holder.setText(R.id.tv_wifi_ssid, item.ssid)
        holder.setText(
            R.id.tv_wifi_state, when {
                item.isConnected -> "已连接"
                type == 1 -> "已保存"
                item.security == "OPEN" -> "开放"
                else -> "加密"
            }
        )
    }
}

/**
 * Asks for the Wi-Fi scan permissions and runs onGranted once they are granted.
 */
class PermissionRequester(activity: Activity, onGranted: () -> Unit) {
    init {
        // Uses request code 3. The callback runs only after the activity forwards the result to
        // WifiPermissionHelper, and a denial does nothing.
        WifiPermissionHelper.request(activity, WifiPermissionHelper.requiredPermissions(), 3, onGranted)
    }
}
