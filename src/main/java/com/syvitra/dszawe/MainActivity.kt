/*
 * Hosts two tab fragments in fl_main_content and switches them by hiding one and showing the
 * other, so both keep their views and state. onCreate adds the tabs and wires the tab buttons to
 * select. It then shows the tab named by the "index" extra and hooks the first tab's listener into
 * WifiInfoManager. onNewIntent reselects from the new intent, and onDestroy drops the receiver
 * again.
 */
package com.syvitra.dszawe

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dh.wifi.yaoyao.R
import com.helper.core.WifiPermissionHelper
import com.syvitra.dszawe.mine.MineFragment
import com.syvitra.dszawe.wifi.WifiSpeedFragment
import core.wifistate.manager.WifiInfoManager

/**
 * The main screen: the home tab (index 0) and the mine tab (index 1), switched with show/hide.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var tabs: List<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val manager = supportFragmentManager
        // Tags "0" and "1" match the list index, so a recreated activity reuses the fragments the
        // manager restored instead of adding a second copy.
        tabs = listOf(
            manager.findFragmentByTag("0") ?: WifiSpeedFragment(),
            manager.findFragmentByTag("1") ?: MineFragment()
        )
        val transaction = manager.beginTransaction()
        tabs.forEachIndexed { i, tab ->
            if (!tab.isAdded) transaction.add(R.id.fl_main_content, tab, i.toString())
        }
        // commitNow, not commit, so the fragments are added before select shows or hides them
        // below.
        transaction.commitNow()
        findViewById<View>(R.id.tv_tab_home).setOnClickListener { select(0) }
        findViewById<View>(R.id.tv_tab_mine).setOnClickListener { select(1) }
        select(intent.getIntExtra("index", 0))
        // The cast holds because tag "0" is only ever given to the WifiSpeedFragment at index 0.
        WifiInfoManager.getInstance().register(this, (tabs[0] as WifiSpeedFragment).wifiStateListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        select(intent.getIntExtra("index", 0))
    }

    /**
     * An index other than 0 or 1 hides both tabs and leaves both buttons unselected.
     */
    fun select(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, tab -> if (i == index) transaction.show(tab) else transaction.hide(tab) }
        transaction.commitNow()
        findViewById<View>(R.id.tv_tab_home).isSelected = index == 0
        findViewById<View>(R.id.tv_tab_mine).isSelected = index == 1
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        WifiPermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        WifiInfoManager.getInstance().unregister(this)
        super.onDestroy()
    }
}
