/*
 * Reads the battery temperature once, and either posts it to observers or uses it to choose the
 * CoolingActivity type.
 */
package com.dorvitra.app.cooling

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.device.util.CoolingManager

/**
 * Posts the battery temperature read by CoolingManager.
 */
class CoolingViewModel : ViewModel() {
    val result = MutableLiveData<Float>()

    init {
        // postValue delivers later on the main thread, so observers get the reading taken when the
        // view model was created.
        result.postValue(CoolingManager.getInstance().getTemperature())
    }
}

/**
 * Phone cooling: at 30 °C or more CoolingActivity opens with type 1 (something to cool), else type 0.
 */
class SecurityScanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 31.5 gives 1 and 29.9 gives 0. With no battery broadcast the reading is 0, which gives
        // 0.
        val type = if (CoolingManager.getInstance().getTemperature() >= 30) 1 else 0
        startActivity(Intent(this, CoolingActivity::class.java).putExtra("type", type))
        finish()
    }
}
