/*
 * Changes only fromStatus, and since that is not 2, running it never records speed_time.
 */
package com.wifispeed.app.tools

import com.syvitra.dszawe.wifi.OptimizeActivity

/**
 * The network security check: the same count as the speed-up, then its result (from_statu 5).
 */
class CpActivity : OptimizeActivity() {
    override val fromStatus = 5
}
