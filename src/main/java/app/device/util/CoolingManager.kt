/*
 * Reads the battery temperature on demand from the sticky battery broadcast, through one shared
 * instance.
 */
package app.device.util

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.fhgyvc.ghbng.App

class CoolingManager private constructor() {

    /**
     * The battery temperature in °C, from the sticky battery broadcast (0 when there is none).
     */
    fun getTemperature(): Float {
        // A null receiver registers nothing and only returns the last sticky intent.
        val battery = App.getContext().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // The extra is in tenths of a degree, so 315 becomes 31.5.
        return (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f
    }

    companion object {
        private val instance = CoolingManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
