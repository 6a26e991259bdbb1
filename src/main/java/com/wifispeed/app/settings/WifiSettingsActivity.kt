/*
 * A pass-through screen: it launches the system Wi-Fi settings from onCreate and finishes without
 * setting a layout, so back from settings skips it.
 */
package com.wifispeed.app.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wifi.core.openWifiSettings

/**
 * Opens the system Wi-Fi settings and closes.
 */
class WifiSettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openWifiSettings(this)
        finish()
    }
}
