/*
 * Runs a network speed test screen. initView wires the back and start buttons and calls
 * resetViews, which zeroes the readouts, shows the loading layout and calls setupViewModel to
 * start the view model and observe its updates. Each update is handled by its type: one case fills
 * the delay readout, one the current speed and running maximum, and one stores the average and,
 * 500 ms later, saves a history record from the on-screen texts and switches to the finish layout.
 * The Handler that carries this delayed step is cleared in onDestroy.
 */
package com.quabenia.ui.speedtest

import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dh.wifi.yaoyao.R
import com.speedtest.core.model.SpeedStats
import com.speedtest.core.viewmodel.SpeedTestViewModel
import com.wifi.ui.base.BaseFragment
import common.data.tools.history.HistoryRepo
import common.data.tools.history.SpeedRecord
import common.ext.tools.guardNetwork
import common.ext.tools.loadNativeAd
import common.ext.tools.runOnUi
import common.speed.tools.SpeedFormat
import common.state.tools.SpeedState
import base.utils.tools.SpUtils
import common.util.tools.AppUtil
import common.util.tools.ClickUtil
import common.util.tools.DateUtil
import common.util.tools.DeviceInfo
import common.util.tools.NetworkUtil
import common.util.tools.StatusBarHelper
import kotlinx.android.synthetic.main.fragment_speed_test.*
import java.util.Date

class SpeedTestFragment() : BaseFragment() {


    private lateinit var viewModel: SpeedTestViewModel

    /**
     * Created anew on every setupViewModel call, so a restarted test starts from zeroed stats.
     */
    private lateinit var speedStats: SpeedStats

    private var currentSpeed = 0.0f

    private var prevSpeed: Float = 0f

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private val handler = Handler()


    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending finish step so it cannot touch views or save a record after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun showFinishLayout() {
        rl_wlcs_loading.visibility = View.GONE
        rl_wlcs_finish.visibility = View.VISIBLE
    }

    override fun initView() {
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst1", true)

        StatusBarHelper.setTopPadding(requireActivity(), rl_main_top)
        iv_back.setOnClickListener {
            this.requireActivity().finish()
        }
        tv_net_type.text = NetworkUtil.getNetworkType()
        ClickUtil.setOnClick(tv_start, object : ClickUtil.Callback {
            override fun onClick() {
                val activity = this@SpeedTestFragment.requireActivity()
                // Connectivity is checked again inside the block; with no connection a toast is
                // shown and the test is not restarted.
                guardNetwork(activity) {
                    if (!NetworkUtil.isConnected()) {
                        AppUtil.toast("当前无网络，请连接网络")
                        return@guardNetwork
                    }
                    resetViews()
                }
            }
        })

        // The test starts as soon as the view is set up, without waiting for a tap.
        resetViews()
    }

    override fun getLayoutId() = R.layout.fragment_speed_test

    override fun loadAd() {
        loadNativeAd(requireActivity(), fl_n_a)
    }

    private fun setupViewModel() {
        tv_nds.setRange("10", "20")
        tv_nds.setDuration(2000)

        tv_up_speed.setRange("1.00", "20.00")
        tv_up_speed.setDuration(2000)
        //上行

        tv_down_speed.setRange("1", "20")
        tv_down_speed.setDuration(2000)
        //下行

        viewModel = ViewModelProviders.of(this).get(SpeedTestViewModel::class.java)
        viewModel.start()
        speedStats = SpeedStats()
        // Restarting calls this method again; removing old observers first keeps one observer,
        // otherwise each update would be handled once per restart.
        viewModel.speedLiveData.removeObservers(this)
        viewModel.speedLiveData.observe(this, Observer {
            if (null == it) {
                return@Observer
            }

            val value: Int = (1 + Math.random() * 20).toInt()
            tv_down_speed.text = "" + value.toString()
            val dataType = it.type
            val dataValue = it.value

            when (dataType) {
                3 -> {
                    if (dataValue > 0) {
                        tv_nds.text = "" + dataValue

                        speedStats.netDelay = dataValue
                    } else {
                        tv_nds.text = "0.00"
                        // A non-positive delay is stored as -1 while the screen shows "0.00".
                        speedStats.netDelay = -1
                    }
                }


                5 -> {// 当前速度
                    // The raw value goes in as a Long, and the formatted value of the result
                    // drives tv_speed, tv_up_speed and SpeedState.
                    val speedEntry = SpeedFormat.formatKbSize(dataValue.toLong())

                    tv_speed.text = SpeedFormat.formatDouble(speedEntry.value)

                    // 页面显示的数值
                    currentSpeed = SpeedFormat.formatDouble(speedEntry.value).toFloat()
                    prevSpeed = currentSpeed
                    tv_up_speed.text =
                        "" + SpeedFormat.formatDouble(speedEntry.value).toString()

                    // 记录最大速度
                    if (dataValue > speedStats.maxSpeed) {
                        speedStats.maxSpeed = dataValue
                    }
                    SpeedState.getInstance()
                        .setDisplaySpeed(SpeedFormat.formatDouble(speedEntry.value).toFloat())
                }

                6 -> {
                    speedStats.averageSpeed = dataValue
                    handler.postDelayed({
                        // Clears every pending callback, so if two type-6 updates arrive within
                        // 500 ms, the first to run cancels the other and only one record is saved.
                        handler.removeCallbacksAndMessages(null)
                        AppUtil.toast("测速完成")
                        this@SpeedTestFragment.requireActivity().runOnUi {
                            val record = SpeedRecord()
                            // The record copies the TextViews, so it saves whatever values are
                            // displayed when this runs.
                            record.setUpSpeed(tv_up_speed.text.toString())
                            record.setDownSpeed(tv_down_speed.text.toString())
                            record.setNds(tv_nds.text.toString())
                            record.setIp(DeviceInfo.getIp())
                            record.setTime(DateUtil.format(Date(), "yyyy-MM-dd HH:mm"))
                            HistoryRepo.insert(record)
                            showFinishLayout()
                        }
                    }, 500)
                }
            }
        })
    }

    private fun resetViews() {
        tv_speed.text = "0"

        tv_down_speed.text = "0"
        tv_up_speed.text = "0"
        tv_nds.text = "0"

        rl_wlcs_loading.visibility = View.VISIBLE
        rl_wlcs_finish.visibility = View.GONE

        // Called last, after the readouts and layouts are reset, so the new observer's updates are
        // not overwritten by the zeroing.
        setupViewModel()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
