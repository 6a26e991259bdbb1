/*
 * MessageDialog variants for connecting to Wi-Fi; each fixes its title and message and overrides
 * onConfirm. The ones that take a listener do nothing on confirm until setOnConfirmListener has
 * been called.
 */
package com.wifi.core

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.ui.popup.MessageDialog
import com.dh.wifi.yaoyao.R

class ConnectingDialog(activity: Activity) : MessageDialog(activity, R.style.DialogTheme, "连接WiFi", "正在连接…") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Switched on in every creation of this dialog, so the progress shows for as long as it is
        // open.
        showProgress()
    }
}

/**
 * Wi-Fi is off: confirm opens the system Wi-Fi settings.
 */
class WifiOffDialog(private val activity: Activity, themeResId: Int) :
    MessageDialog(activity, themeResId, "WiFi未开启", "请先开启WiFi再扫描附近的网络") {
    override fun onConfirm() = openWifiSettings(activity)
}

class WifiSettingsDialog(activity: Activity) :
    MessageDialog(activity, R.style.DialogTheme, "已连接", "当前已连接该WiFi，是否前往系统设置？") {
    private var listener: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onConfirm() {
        listener?.invoke()
    }
}

class PasswordDialog(activity: Activity, ssid: String) :
    MessageDialog(activity, R.style.DialogTheme, ssid, "请输入WiFi密码") {
    private var listener: ((String) -> Unit)? = null

    fun setOnConfirmListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the field can be found, and reveals it only in this dialog.
        findViewById<View>(R.id.et_dialog_input).visibility = View.VISIBLE
    }

    override fun onConfirm() {
        // Passes the typed text unchanged, an empty one included; nothing checks its length.
        listener?.invoke(findViewById<EditText>(R.id.et_dialog_input).text.toString())
    }
}
