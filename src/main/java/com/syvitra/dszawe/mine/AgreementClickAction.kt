/*
 * When invoked, logs an analytics event, then opens the user agreement web page using the hosting
 * fragment's activity.
 */
package com.syvitra.dszawe.mine

import com.umeng.analytics.MobclickAgent
import app.web.page.WebUtil

class AgreementClickAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        MobclickAgent.onEvent(this.fragment.requireActivity(), "xhys")
        WebUtil.openWeb(this.fragment.requireActivity(), "user_agreement", "用户协议")
    }
}
