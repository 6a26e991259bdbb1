/*
 * Builds the "mine" settings page. initView sets preference flags, binds the header and version
 * text, and attaches one click listener per row, each holding this fragment. The account-cancel
 * flow runs through showCancelDialog: its confirm callback shows a toast and posts logoutRunnable
 * on delayHandler three seconds later to clear stored login data. onResume consumes the
 * isMineNative flag set in initView, so the bottom banner is shown once per view creation rather
 * than on every resume.
 */
package com.syvitra.dszawe.mine

import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.dh.wifi.yaoyao.R
import com.wifi.ui.base.BaseFragment
import app.prefs.AgreementPrefs
import app.prefs.AppSettings
import app.ui.banner.bindClick
import app.ui.banner.show
import app.ui.popup.DialogHelper
import app.ui.popup.LayoutManager
import app.ui.popup.LoadingDialog
import app.util.AccountManager
import app.util.AppConfig
import app.util.ClickHelper
import app.util.PageHelper
import app.util.SpUtil
import common.callback.ExitCallback
import app.widget.dialog.UpdateDialog
import kotlinx.coroutines.Job

class MineFragment : BaseFragment() {
    val mainHandler = Handler(Looper.getMainLooper())


    override fun getLayoutId(): Int = R.layout.fragment_mine

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onAttachContext() {
    
     }

    override fun initView() {
        //标记我的页底部有刷新
        SpUtil.put("isFirst1", true)
        SpUtil.put("isFirst", true)
        // onResume reads and resets this flag, so setting it here makes the next resume show the
        // banner.
        SpUtil.put("isMineNative", true)
       
        PageHelper.bind(
            requireActivity(),
            requireView().findViewById<LinearLayout>(R.id.rl_mine_top)
        )
      PageHelper.setLoginOnly(requireActivity(), true)
        requireView().findViewById<TextView>(R.id.tv_version).text =
            "V " + AppConfig.getVersion()

        //自动建议
        val ivCheck = requireView().findViewById<ImageButton>(R.id.iv_check)
        // The button's selected state mirrors the stored auto-check setting when the view is
        // built.
        ivCheck.isSelected = AppSettings.getInstance().isAutoCheck()
        bindClick(requireView().findViewById<ImageButton>(R.id.iv_check), AutoCheckClickListener(this))


        //升级
        ClickHelper.bind(
            requireView().findViewById(R.id.rl_update1), UpdateClickListener(
                this
            )
        )

        //邀请
        ClickHelper.bind(
            requireView().findViewById(R.id.rl_invite1), InviteClickListener(
                this
            )
        )

        //关于我们
        ClickHelper.bind(requireView().findViewById(R.id.rl_gywm), AboutClickListener(this))

        //意见反馈
        ClickHelper.bind(requireView().findViewById(R.id.rl_yjfk), FeedbackClickListener(this))

        //用户服务协议及隐私政策
        ClickHelper.bind(requireView().findViewById(R.id.rl_ys), PrivacyClickListener(this))

        //注销账号
        ClickHelper.bind(requireView().findViewById(R.id.rl_account_unregist),
            UnregisterClickListener(this))
        // 第三方SDK list
        ClickHelper.bind(requireView().findViewById(R.id.rl_sdk),
            SdkClickListener(this))
        //奖励明细
        ClickHelper.bind(requireView().findViewById(R.id.rl_detailed), DetailedClickListener(this))

        // 删除用户资料
        ClickHelper.bind(requireView().findViewById(R.id.rl_delete_user), DeleteUserClickListener(this))

        //隐私保护说明
        requireView().findViewById<TextView>(R.id.tv_protect_bah).paint.apply {
            // OR-ing keeps the existing paint flags and only adds the underline.
            flags = flags or Paint.UNDERLINE_TEXT_FLAG
        }
        ClickHelper.bind(requireView().findViewById(R.id.tv_protect_bah), ProtectClickListener(this))


    }




    var dialogHelper: DialogHelper? = null

    var confirmDialog: LoadingDialog? = null
    var layoutManager: LayoutManager? = null
    var exitCallback: ExitCallback? = null

    var loadingDialog: LoadingDialog? = null

    var job: Job? = null

    var updateDialog: UpdateDialog? = null


    /**
     * 展示注销弹窗
     */
    fun showCancelDialog() {
        // The dialog is created on the first call only; later calls reuse it and attach a listener
        // again before showing it.
        if (null == loadingDialog) loadingDialog = LoadingDialog(requireActivity(), 1)
        loadingDialog?.setListener(object : LoadingDialog.PopupListener {
            override fun onClick() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The 3000 ms delay matches the three seconds promised in the toast.
                delayHandler.postDelayed(logoutRunnable, 3000)
            }

        })
        loadingDialog?.show()
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment.
     */
    var delayHandler = Handler()
    val logoutRunnable = Runnable {
        // This clears any other queued runs. If confirm was tapped twice within three seconds, the
        // first run removes the second, so logout happens once.
        delayHandler.removeCallbacksAndMessages(null)
        AppSettings.getInstance().setLoggedIn(false)
        AgreementPrefs.setAgreementStatus(false)
        // The stored token, login flag and phone are reset before AccountManager.logout is called.
        SpUtil.put("login_token", "")
        SpUtil.put("is_login", false)
        SpUtil.put("login_phone", "")//注销之后，把手机号码也清空
        AccountManager.getInstance().logout()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * 界面恢复时刷新我的页面底部的Banner
     */
    override fun onResume() {
        super.onResume()
        // This is a one-shot check: the flag is cleared before the banner is shown, so later
        // resumes skip it until initView sets the flag again.
        if (SpUtil.get("isMineNative")) {
            SpUtil.put("isMineNative", false)
            requireActivity().show(requireView().findViewById<FrameLayout>(R.id.fy_mine))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops anything still queued on the main-looper handler once the fragment is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
