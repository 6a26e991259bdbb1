/*
 * Builds an update prompt on MessageDialog whose confirm opens the download link in a viewer app.
 */
package app.widget.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.popup.MessageDialog
import com.dh.wifi.yaoyao.R

/**
 * Offers version versionId; confirm opens downloadUrl. A required update can't be dismissed.
 */
class UpdateDialog(
    private val activity: FragmentActivity,
    versionId: String,
    versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : MessageDialog(activity, R.style.DialogTheme, "发现新版本 V$versionId", versionBody) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A required update blocks the back key and outside taps, and hides the cancel button.
        setCancelable(!mustUpdate)
        if (mustUpdate) findViewById<View>(R.id.tv_dialog_cancel).visibility = View.GONE
    }

    override fun onConfirm() {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
    }

    override fun dismiss() {
        // MessageDialog's confirm calls dismiss after onConfirm, so a required update stays on
        // screen after it opens the link.
        if (!mustUpdate) super.dismiss()
    }
}
