/*
 * Shows a consent dialog that must be answered. Its text embeds two clickable links built by link,
 * and the agree and disagree buttons close the dialog before calling back. The links open web
 * pages whose URLs are read from the stored "user_agreement" and "privacy_agreement" keys.
 */
package base.ui.view.dialog.privacy.agreement

import android.app.Activity
import android.app.Dialog
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.web.page.WebUtil
import com.dh.wifi.yaoyao.R

interface PrivacyCallback {
    fun onDisagree()
    fun onAgree()
}

object PrivacyDialog {

    /**
     * The consent dialog: its links open the stored user agreement and privacy pages.
     */
    fun show(activity: Activity, callback: PrivacyCallback) {
        val dialog = Dialog(activity, R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_privacy)
        // The dialog is not cancelable, so the back key and outside taps cannot close it without
        // an answer.
        dialog.setCancelable(false)
        val text = SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name) + "！请您阅读并同意")
        link(text, activity, "《用户协议》", "user_agreement", "用户协议")
        text.append("和")
        link(text, activity, "《隐私政策》", "privacy_agreement", "隐私政策")
        text.append("，我们将严格按照协议保护您的个人信息。")
        val content = dialog.findViewById<TextView>(R.id.tv_privacy_content)
        content.text = text
        // Without LinkMovementMethod the TextView ignores taps on the spans.
        content.movementMethod = LinkMovementMethod.getInstance()
        dialog.findViewById<View>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            callback.onDisagree()
        }
        dialog.findViewById<View>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            callback.onAgree()
        }
        dialog.show()
    }

    private fun link(text: SpannableStringBuilder, activity: Activity, label: String, urlKey: String, title: String) {
        // start is taken before the append, so the span covers exactly the label.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as "和", out of the link.
        val start = text.length
        text.append(label)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = WebUtil.openWeb(activity, urlKey, title)
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
