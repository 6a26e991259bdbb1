/*
 * Runs a timed optimization screen. initData reads the mode from the intent, sets the title, tip,
 * animation and a fixed list of steps, then starts a countdown. Each tick marks one more step
 * complete through the shared items list and adapter, while a count-up percentage runs over the
 * same time. When the countdown ends, the result screen opens with a status derived from the mode
 * and this screen closes. The list must be filled before startTimer, because the timer length and
 * the tick index both depend on items.size.
 */
package com.syvitra.dszawe.wifi

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.countup.view.CountUpTextView
import com.dh.wifi.yaoyao.R
import com.booster.app.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import com.data.model.OptimizeItem
import common.core.util.AppProvider
import base.utils.tools.SpUtils
import common.core.util.ViewUtils
import common.ext.util.UiUtils
import org.jetbrains.anko.internals.AnkoInternals
import com.quabenia.app.wifi.ResultActivity

class WifiOptimizeActivity : BaseActivity() {
    /**
     * Mode from the intent extra. Values 1 and 2 select a step set, and any other value leaves the
     * list empty.
     */
    var funType = 0
    var fromGuidePage = false
    private var adapter = OptimizeItemAdapter(this);
    var items: MutableList<OptimizeItem> = ArrayList()
    private var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds per step. The timer and the count-up both last (items.size + 1) steps, and the
     * extra step means the first tick marks nothing.
     */
    var stepDuration: Long = 800

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so onFinish cannot launch the result screen after this activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    override fun onPause() {
        super.onPause()

    }

    override fun initView(savedInstanceState: Bundle?) {
        AppProvider.app.attach(this, findViewById<RelativeLayout>(R.id.rl_waste))
    }

    private fun startTimer() {
        // With four items and 800 ms steps, this runs for 4000 ms and ticks about every 800 ms.
        countDownTimer = object : CountDownTimer((items.size + 1) * stepDuration, stepDuration) {
            override fun onTick(millisUntilFinished: Long) {
                // Each elapsed step marks the next item in the list as complete
                if (items.size > ((millisUntilFinished - 1) / stepDuration).toInt()) {
                    // Steps are marked from the front. At 3200 ms left, (3199 / 800) = 3 gives
                    // index 0, and at 799 ms left, 0 gives index 3. The minus one moves an exact
                    // multiple such as 3200 into the lower step.
                    val realIndex = items.size - 1 - ((millisUntilFinished - 1) / stepDuration).toInt()
                    if (realIndex < items.size) {
                        items[realIndex].isComplete = true
                        adapter.notifyItemChanged(realIndex)
                        findViewById<RecyclerView>(R.id.rc_list)
                            .smoothScrollToPosition(realIndex)
                    }
                }
            }

            override fun onFinish() {
                UiUtils.runOnUi(this@WifiOptimizeActivity) {
                    AnkoInternals.internalStartActivity(
                        this@WifiOptimizeActivity,
                        ResultActivity::class.java,
                        arrayOf(
                            "from_statu" to (when (funType) {
                                1 -> {
                                    7
                                }
                                2 -> {
                                    9
                                }
                                else -> {
                                    1
                                }

                            }),
                            "ifFromGuidePage" to fromGuidePage
                        )
                    )
                    this@WifiOptimizeActivity.finish()
                }

            }
        }
        countDownTimer?.start()

    }

    override fun initData() {
        // Both preference flags are set to true on every entry to this screen.
        SpUtils.put("isFirst", true)
        SpUtils.put("isGuide", true)
        funType = intent.getIntExtra("fun_type", 1)
        fromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false);
        // With an unlisted mode, no views or steps are set. The timer then lasts a single 800 ms
        // step, no tick passes the size check, and the result screen opens with status 1.
        when (funType) {
            1 -> {
                findViewById<ImageView>(R.id.im_center).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).text = "信号增强"
                findViewById<TextView>(R.id.tv_tip).text = "网络信号增强中…"
                findViewById<LottieAnimationView>(R.id.lv_animation).imageAssetsFolder =
                    "activity_zqxh/images"
                findViewById<LottieAnimationView>(R.id.lv_animation).setAnimation("activity_zqxh/data.json");
                items.add(OptimizeItem("内置天线调节", false))
                items.add(OptimizeItem("直放站系统优化", false))
                items.add(OptimizeItem("弱信号弥补", false))
                items.add(OptimizeItem("VPN信号增强", false))
                MobclickAgent.onEvent(this@WifiOptimizeActivity, "bdcs_course")
            }
            2 -> {
                findViewById<ImageView>(R.id.im_center).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).text = "WiFi保镖"
                findViewById<TextView>(R.id.tv_tip).text = "WiFi加固优化中…"
                findViewById<LottieAnimationView>(R.id.lv_animation).imageAssetsFolder =
                    "activity_wifibb/images"
                findViewById<LottieAnimationView>(R.id.lv_animation).setAnimation("activity_wifibb/data.json");
                items.add(OptimizeItem("WiFi密码安全", false))
                items.add(OptimizeItem("链路节点加固", false))
                items.add(OptimizeItem("网络支付安全", false))
                items.add(OptimizeItem("隐私泄露保护", false))
                MobclickAgent.onEvent(this@WifiOptimizeActivity, "dcjc_course")
            }

        }
        findViewById<RecyclerView>(R.id.rc_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rc_list).adapter = adapter
        // With no item animator, notifyItemChanged rebinds the row without a change animation.
        findViewById<RecyclerView>(R.id.rc_list).itemAnimator = null
        adapter.setList(items)
        // Uses the countdown's length, so the percentage and the step marking span the same time.
        findViewById<CountUpTextView>(R.id.tv_speedup).setDuration((items.size + 1) * stepDuration)
        findViewById<CountUpTextView>(R.id.tv_speedup).setRange("0", "100")
        findViewById<CountUpTextView>(R.id.tv_speedup).setPostfixString("%")
        // The back button only closes the screen, and onDestroy then cancels the timer so no
        // result screen follows.
        ViewUtils.setOnClick(findViewById<ImageView>(R.id.im_back), object : ViewUtils.OnClick {
            override fun onClick() {
                this@WifiOptimizeActivity.finish()
            }

        })


        // Started last, after the list is set, because the timer length comes from items.size.
        startTimer()


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_optimize
    }
}
