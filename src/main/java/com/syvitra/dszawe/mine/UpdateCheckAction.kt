/*
 * When invoked, checks for an app update: it logs an analytics event, builds a config request and
 * launches an IO coroutine whose job is stored on the fragment. The server's config value is
 * parsed from JSON into version info. If that version is newer than the installed one, an update
 * dialog is built on the main thread and kept on the fragment; other outcomes show a toast.
 */
package com.syvitra.dszawe.mine

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.yuhjkg.fhghbn.VersionInfo
import com.yuhjkg.fhghbn.ConfigRequest
import base.network.api.RetrofitClient
import app.common.util.AppUtil
import app.common.util.ChannelUtil
import com.util.core.ToastUtils
import app.common.util.VersionUtil
import app.widget.dialog.UpdateDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateCheckAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        MobclickAgent.onEvent(this.fragment.requireActivity(), "jcgx")
        val bean = ConfigRequest().apply {
            appSource = "yywf"
            channelName = ChannelUtil.getChannelName(this@UpdateCheckAction.fragment.requireActivity())
            configKey = "version_message_info"
        }
        // A fresh scope not tied to the fragment's lifecycle; the new job replaces whatever job
        // the fragment held before.
        this.fragment.job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = RetrofitClient(2).createService().checkUpdate(bean)
                // A non-200 code or an empty config value is reported as "already up to date", not
                // as a failure.
                if (response.code != 200 || response.data?.configValue.isNullOrEmpty()) {
                    ToastUtils.show("您已是最新版本")
                    return@launch
                }
                // Parsing runs before the status check, so malformed JSON lands in the catch even
                // when the status would have meant no update.
                val data = Gson().fromJson(response.data.configValue, VersionInfo::class.java)
                if (response.data.status != 1) {
                    ToastUtils.show("您已是最新版本")
                    return@launch
                }
                // A missing version id ends the check silently, with no toast.
                if (data == null || data.versionId == null) {
                    return@launch
                }
                // Offer the update only when the server reports a newer version than the installed one
                if (VersionUtil.isNewer(AppUtil.versionName, data.versionId!!)) withContext(Dispatchers.Main) {
                    // A dialog can only be built on the main thread.
                    val activity = this@UpdateCheckAction.fragment.requireActivity()
                    val versionId = data.versionId!!
                    // A null here throws, which the catch below reports as a failed check.
                    val versionBody = data.versionBody!!
                    val downloadUrl = data.downloadUrl!!
                    val mustUpdate = data.mustUpdate!!
                    this@UpdateCheckAction.fragment.updateDialog = UpdateDialog(activity, versionId, versionBody, downloadUrl, mustUpdate)
                        .apply { show() }
                } else {
                    ToastUtils.show("您已是最新版本")
                }
            } catch (e: Exception) {
                // Any exception ends here, whether from the network call, JSON parsing or the null
                // assertions above.
                ToastUtils.show("检查更新失败")
            }
        }
    }
}
