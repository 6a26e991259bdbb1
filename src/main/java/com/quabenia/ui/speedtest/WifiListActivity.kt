/*
 * Shows SpeedTestFragment in the window content. The null check stops a second fragment being
 * added when the activity is recreated.
 */
package com.quabenia.ui.speedtest

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the speed test page.
 */
class WifiListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SpeedTestFragment()).commit()
        }
    }
}
