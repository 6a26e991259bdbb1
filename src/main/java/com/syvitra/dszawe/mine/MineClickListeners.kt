/*
 * Click actions for the mine tab, one small class per row; each holds the MineFragment it acts for
 * and does its work in onEventClick. They read the fragment's activity, view or strings at click
 * time, so they must only fire while the fragment is attached, because requireView and
 * requireActivity throw otherwise.
 */
package com.syvitra.dszawe.mine

import android.content.Intent
import android.widget.ImageButton
import app.common.util.ClickHelper.OnEventClickListener
import app.ext.view.PopupHelper
import app.prefs.AppSettings
import app.ui.popup.MessageDialog
import app.util.AccountManager
import app.util.AppConfig
import app.web.page.WebUtil
import base.utils.tools.SpUtils
import com.dh.wifi.yaoyao.R

class AutoCheckClickListener(private val fragment: MineFragment) : OnEventClickListener {
    override fun onEventClick() {
        // The stored setting is flipped first, and the check icon then mirrors the value just
        // saved.
        val autoCheck = !AppSettings.getInstance().isAutoCheck()
        AppSettings.getInstance().setAutoCheck(autoCheck)
        fragment.requireView().findViewById<ImageButton>(R.id.iv_check).isSelected = autoCheck
    }
}

class InviteClickListener(private val fragment: MineFragment) : OnEventClickListener {
    override fun onEventClick() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "我在用「" + fragment.getString(R.string.app_name) + "」，快来一起用吧！")
        fragment.startActivity(Intent.createChooser(send, "邀请好友"))
    }
}

class AboutClickListener(private val fragment: MineFragment) : OnEventClickListener {
    override fun onEventClick() {
        val about = "关于" + fragment.getString(R.string.app_name)
        // The title joins a fixed prefix with the app name, and the message carries the version
        // from AppConfig.
        MessageDialog(fragment.requireActivity(), R.style.DialogTheme, about, "版本 V " + AppConfig.getVersion()).show()
    }
}

class FeedbackClickListener(private val fragment: MineFragment) : OnEventClickListener {
    override fun onEventClick() = fragment.startActivity(Intent(fragment.requireActivity(), FeedbackActivity::class.java))
}

class PrivacyClickListener(private val fragment: MineFragment) : OnEventClickListener {
    override fun onEventClick() = AgreementClickAction(fragment).invoke()
}

class UnregisterClickListener(private val fragment: MineFragment) : OnEventClickListener {
    override fun onEventClick() = fragment.showCancelDialog()
}

class SdkClickListener(private val fragment: MineFragment) : OnEventClickListener {
    /**
     * This and the two listeners below each open a web page by the key given to WebUtil, with the
     * title shown above it.
     */
    override fun onEventClick() = WebUtil.openWeb(fragment.requireActivity(), "sdk_list_agreement", "第三方SDK列表")
}

class DetailedClickListener(private val fragment: MineFragment) : OnEventClickListener {
    override fun onEventClick() = WebUtil.openWeb(fragment.requireActivity(), "detailed_list_agreement", "个人信息收集清单")
}

class ProtectClickListener(private val fragment: MineFragment) : OnEventClickListener {
    override fun onEventClick() = WebUtil.openWeb(fragment.requireActivity(), "privacy_agreement", "隐私政策")
}

/**
 * Confirming revokes consent by clearing all stored data, then closes the app.
 */
class DeleteUserClickListener(private val fragment: MineFragment) : OnEventClickListener {
    /**
     * The cast needs the hosting activity to be an AppCompatActivity, which MainActivity is.
     */
    override fun onEventClick() = PopupHelper.showDeleteDialog(fragment.requireActivity() as androidx.appcompat.app.AppCompatActivity) {
        SpUtils.clear()
        AccountManager.getInstance().logout()
    }
}
