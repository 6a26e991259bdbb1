/*
 * Splash screen that saves protocol links, gates startup on privacy consent, then opens the main
 * screen after a delay. On creation, agreement links are saved first: fixed values for channels
 * containing "baidu", otherwise values fetched from the server and matched by protocol type.
 * Startup then continues only once consent is known, either stored earlier or given in the dialog.
 * startSplash requests a token in the background, reads the incoming index, and schedules
 * goMainRunnable for 4 seconds later. canNavigate makes the jump happen at most once, and
 * onDestroy cancels the pending jump if the screen goes away first.
 */
package com.dh.wifi.yaoyao.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.dh.wifi.yaoyao.R
import com.fhgyvc.ghbng.App
import com.syvitra.dszawe.MainActivity
import com.syvitra.dszawe.vnbhfc.BaseActivity

import app.prefs.AgreementPrefs
import base.network.api.RetrofitClient
import base.ui.view.dialog.privacy.agreement.PrivacyCallback
import base.ui.view.dialog.privacy.agreement.PrivacyDialog
import base.utils.tools.BaseUtils
import base.utils.tools.ChannelUtils
import base.utils.tools.LogUtils
import base.utils.tools.SpUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : BaseActivity() {


    /**
     * Set in startSplash from the launching intent's "index" extra (0 when absent) and forwarded
     * unchanged to MainActivity.
     */
    private var index = 0

    private val handler = Handler()

    /**
     * Reads index when it runs, not when it is created, so the value stored in startSplash before
     * posting is the one passed on.
     */
    private val goMainRunnable = Runnable {

        LogUtils.log("splash", "goMain")
        openMainActivity(index)

    }

    override fun onDestroy() {
        super.onDestroy()
        // 页面销毁时清除所有延迟任务
        handler.removeCallbacksAndMessages(null)
    }

    // 导航标志，保证只跳转一次
    private var canNavigate = true


    /**
     * The agreement links are saved or requested whether or not consent was already given; the
     * consent check runs right after.
     */
    override fun initData(savedInstanceState: Bundle?) {

        getAgreementList()

        checkPrivacyConsent()


    }

    override fun initView() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_zs
    }

    private fun openMainActivity(index: Int) {



        // Once the flag is cleared, later calls do nothing, so a repeated trigger cannot start
        // MainActivity twice.
        if (canNavigate) {
            canNavigate = false
            // The broadcast goes out before MainActivity starts; the new activity is launched with
            // CLEAR_TOP and this screen then finishes.
            App.getContext().sendBroadcast(Intent("clearactivity_action"))
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("tag", "splash")
            intent.putExtra("index", index)
            intent.putExtra("fromTag", 1)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }

    }


    /**
     * 获取token
     */
    private fun getToken() {

        val map = mutableMapOf<String, String>()
        map["appSource"] = "yywf"
        map["reqimei"] = BaseUtils.getUniqueDeviceId()
        // The stored token is sent only when it is non-empty, so a first launch asks without one.
        if (!SpUtils.getString("login_token").isNullOrEmpty()) {
            map["token"] = SpUtils.getString("login_token")
        }

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = RetrofitClient(2).getApi()
                    .getToken(map, BaseUtils.getUniqueDeviceId())
                // The stored token is replaced only on code 200 with non-null data; other codes
                // and any exception leave it as it was.
                if (result.code == 200) {
                    result.data?.let {
                        SpUtils.putString("login_token", it.token)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun checkPrivacyConsent() {
        // 检查用户是否已同意隐私政策
        if (AgreementPrefs.getAgreementStatus()) {
            // 已同意，正常启动
            startSplash()
        } else {
            // 未同意，显示隐私对话框
            PrivacyDialog.show(this, object : PrivacyCallback {
                override fun onDisagree() {
                    finish()//退出不同意
                }

                // Consent is saved before app initialization and before startSplash, so a later
                // launch goes straight to startSplash.
                override fun onAgree() {
                    // 用户同意隐私政策
                    AgreementPrefs.setAgreementStatus(true)
                    (App.getContext() as App).initAfterPrivacyAgreed()
                    startSplash()
                }
            })
        }
    }

    private fun startSplash() {

        getToken()



        index = intent.getIntExtra("index", 0)

        // After 4000 ms the runnable opens MainActivity, unless onDestroy has already removed it.
        handler.postDelayed(goMainRunnable, 4000)


    }


    /**
     * 获取协议列表信息
     */
    private fun getAgreementList() {


        // A substring match, so any channel name containing "baidu" takes the fixed links and
        // makes no request.
        val channel = ChannelUtils.getChannel(this)

        //百度渠道
        if (channel.contains("baidu")) {

            SpUtils.putString(
                "privacy_agreement",
                "https://h5.protocols.example/protocol-config/yywf/46f311c31cee4234aa338cdd0f8d3ddf.html"
            )
            SpUtils.putString("user_agreement", "https://h5.protocols.example/protocol-config/yywf/2ca8c5a29b454c81ba3fccca2fa7f5fe.html")
            SpUtils.putString("sdk_list_agreement", "https://h5.protocols.example/protocol-config/yywf/422d7ea39afe448898c771c2d5652ef5.html")
            SpUtils.putString("detailed_list_agreement", "https://h5.protocols.example/protocol-config/yywf/30e43258fc7541edb9b37721a28d9364.html")

        } else {

            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val result = RetrofitClient(2).getApi()
                        .getAgreementList()
                    if (result.code == 200) {
                        result.data?.let {

                            // Null entries and types other than 1, 2, 7 and 8 are skipped; if two
                            // entries share a type, the later one overwrites the earlier.
                            it.forEach {
                                if (it != null && it.protocolType == 1) {//隐私政策
                                    SpUtils.putString(
                                        "privacy_agreement",
                                        it.protocolUrl
                                    )
                                }
                                if (it != null && it.protocolType == 2) {//用户协议
                                    SpUtils.putString(
                                        "user_agreement",
                                        it.protocolUrl
                                    )
                                }
                                if (it != null && it.protocolType == 7) {//SDK清单
                                    SpUtils.putString(
                                        "sdk_list_agreement",
                                        it.protocolUrl
                                    )
                                }
                                if (it != null && it.protocolType == 8) {//个人信息收集清单
                                    SpUtils.putString(
                                        "detailed_list_agreement",
                                        it.protocolUrl
                                    )
                                }

                            }

                        }

                    }
                } catch (e: Exception) {
                }
            }

        }


    }

}
