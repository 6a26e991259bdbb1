/*
 * Applies WifiScanHelper results and state changes to WifiConnectActivity's views and fields. A
 * loaded list is split into two groups, stored SSIDs and everything else, and each group goes to
 * one of the activity's adapters. A location denial clears locationEnabled and shows the location
 * tip with its own click handler. A Wi-Fi disable shows a dialog, and a Wi-Fi enable change either
 * starts a delayed refresh or shows the off view.
 */
package com.syvitra.dszawe.wifi

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.common.wifi.WifiEntry
import com.dh.wifi.yaoyao.R
import com.wifi.core.WifiScanListener

class WifiListCallback(val activity: WifiConnectActivity) : WifiScanListener {
    override fun onWifiListLoaded(list: List<WifiEntry>?) {
        if (list == null || list.isEmpty()) {
            // Returns without touching views when the layout has no such view. Otherwise a null or
            // empty list hides both sections and shows the empty state.
            if(activity.findViewById<LinearLayout>(R.id.ll_list_1)==null) return
            activity.findViewById<LinearLayout>(R.id.ll_list_1).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_list_2).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_list_empty).visibility = View.VISIBLE
            return
        }
        // currentNetwork only changes when the list is non-empty.
        activity.currentNetwork = list[0]

        if(activity.findViewById<LinearLayout>(R.id.ll_list_1)==null) return

        activity.findViewById<LinearLayout>(R.id.ll_list_1).visibility = View.VISIBLE
        activity.findViewById<LinearLayout>(R.id.ll_list_2).visibility = View.VISIBLE
        activity.findViewById<LinearLayout>(R.id.ll_list_empty).visibility = View.GONE
        val savedList = activity.getSavedSsids()
        val needList1 = ArrayList<WifiEntry>()
        val needList2 = ArrayList<WifiEntry>()
        // Example: with "Home" stored, a scan of [Home, Cafe] sends Home to savedAdapter and Cafe
        // to availableAdapter.
        for (entry in list) {
            val match = savedList.firstOrNull { it == entry.ssid }
            if (match != null) {
                needList1.add(entry)
            } else {
                needList2.add(entry)
            }
        }
        // The !! depends on initData creating both adapters before it registers this callback.
        activity.savedAdapter!!.setList(needList1)
        activity.savedAdapter!!.notifyDataSetChanged()
        activity.availableAdapter!!.setList(needList2)
        activity.availableAdapter!!.notifyDataSetChanged()
        activity.selectFirstConnectable(list)
    }

    override fun onLocationDenied() {
        activity.locationEnabled =false
        if(activity.findViewById<LinearLayout>(R.id.ll_wifi_list)==null) return
        activity.findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
        // This listener and the one set in updateWifiLayout share the same view, and whichever is
        // set last handles clicks.
        activity.findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener(LocationTipClickListener(this))
    }

    override fun onWifiDisabled() {
        activity.showWifiDisabledDialog()
    }

    override fun onWifiEnabledChanged(enabled: Boolean) {
        activity.wifiEnabled = enabled
        if (enabled) {
            activity.refreshWifiListDelayed()
        } else {
            activity.showWifiOffView()
        }
    }
}
