/*
 * Shows SpeedUpDialog over an activity with no layout of its own. When the dialog reports it has
 * finished, the activity opens ResultActivity with fromStatus and closes itself, so back does not
 * return here.
 */
package com.syvitra.dszawe.wifi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.popup.SpeedUpDialog
import base.utils.tools.SpUtils
import com.quabenia.app.wifi.ResultActivity

/**
 * Network speed-up: SpeedUpDialog counts to 100%, then the result screen opens (from_statu 2).
 */
open class OptimizeActivity : AppCompatActivity() {
    /**
     * Subclasses override this to reuse the flow; only the value 2 stores speed_time, so
     * CpActivity's 5 leaves it alone.
     */
    protected open val fromStatus = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = SpeedUpDialog(this, 1)
        dialog.setOnFinishListener(object : SpeedUpDialog.OnFinishListener {
            override fun onFinish() {
                if (fromStatus == 2) SpUtils.putLong("speed_time", System.currentTimeMillis())
                startActivity(Intent(this@OptimizeActivity, ResultActivity::class.java).putExtra("from_statu", fromStatus))
                finish()
            }
        })
        dialog.show()
    }
}
