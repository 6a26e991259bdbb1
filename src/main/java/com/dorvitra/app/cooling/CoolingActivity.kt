/*
 * Shows the outcome screen after a cooling run, choosing its message from the "type" intent extra.
 * When a CoolingViewModel result arrives and the type is nonzero, it reads the device temperature
 * from CoolingManager and reports a small random drop. Two buttons each run an ad through
 * AdHelper, then open a follow-up screen and close this one.
 */
package com.dorvitra.app.cooling

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.ad.util.AdHelper
import app.device.util.CoolingManager
import app.ui.util.ClickHelper
import app.ui.util.GuideHelper
import com.dh.wifi.yaoyao.R
import com.booster.app.base.BaseActivity
import com.syvitra.dszawe.wifi.OptimizeActivity
import com.syvitra.dszawe.wifi.WifiOptimizeActivity
import kotlinx.android.synthetic.main.activity_cooling.*
import org.jetbrains.anko.startActivity
import java.util.Random

class CoolingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_cooling
    }

    override fun initView(savedInstanceState: Bundle?) {
        GuideHelper.bind(this, rl_top)
        iv_back.setOnClickListener {
            finish()
        }
        // A missing extra also reads as 0, which selects the nothing-to-optimize message; any
        // other value leaves the display for the observer.
        var type = intent.getIntExtra("type", 0)
        if (type == 0) {
            iv_tip.setImageResource(R.mipmap.wxct_bg)
            tv_tem.setText("无可优化项目")
            tv_tip.setText("稍后再来吧～")
        }
        val viewModel = ViewModelProviders.of(this).get(CoolingViewModel::class.java)
        // The emitted value itself is never read; each emission only triggers the update, with the
        // type fetched again from the intent.
        viewModel.result.observe(this, Observer {
            val type = intent.getIntExtra("type", 0)
            var cooling = 0;
            if (type != 0) {
                // 30..40 degrees gives 1-2, above 40 gives 4-5, anything else stays 0
                if (CoolingManager.getInstance().getTemperature().toInt() in 30..40) {
                    // nextInt(2) returns 0 or 1, so a reading of 35 gives 1 or 2, and exactly 40
                    // falls here rather than in the next branch.
                    cooling = Random().nextInt(2) + 1
                } else if (CoolingManager.getInstance().getTemperature().toInt() > 40) {
                    cooling = Random().nextInt(2) + 4
                }
                iv_tip.setImageResource(R.mipmap.wxtp_bg)
                tv_tem.setText("成功降温" + cooling + "°C")
                tv_tip.setText("降温后等待60s效果将达到最佳哦！")
            }
        })

        ClickHelper.setOnClick(fl_coling_finish_wljs, object : ClickHelper.OnClickListener {
            override fun onClick() {
                // Navigation and finish happen only inside the callback passed to AdHelper.runAd.
                AdHelper.runAd(this@CoolingActivity) {
                    startActivity<OptimizeActivity>()
                    finish()
                }
            }
        })
        ClickHelper.setOnClick(fl_coling_finish_wfbb, object : ClickHelper.OnClickListener {
            override fun onClick() {
                AdHelper.runAd(this@CoolingActivity) {
                    // Passes fun_type 2 as an intent extra to the next screen.
                    startActivity<WifiOptimizeActivity>(Pair("fun_type", 2))
                    finish()
                }
            }
        })

    }

    override fun showAdBanner() {
        AdHelper.showBanner(this, fl_container_complte)
    }
}
