/*
 * Tests the "mine" tab of MainActivity, which is opened with index 1. It covers the version label
 * and the auto-check switch, update checks against the server, feedback, agreement links, the
 * invite share, account unregistering and user deletion. Screens that are reached are built from
 * the intents that Robolectric queued. Dialog buttons are tapped through the latest dialog's view.
 */
package com.dh.wifi.yaoyao

import android.content.Intent
import android.content.Intent.*
import android.view.View
import app.prefs.AgreementPrefs
import app.widget.dialog.UpdateDialog
import base.utils.tools.SpUtils
import com.dh.wifi.yaoyao.R.id.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @After fun tearDown() = org.koin.core.context.stopKoin()
    /**
     * The activity is built lazily on first use, so SpUtils values that a test puts first
     * (auto_check, login_token) are already in place when it is created.
     */
    private val main by lazy { Robolectric.buildActivity(com.syvitra.dszawe.MainActivity::class.java, Intent().putExtra("index", 1)).setup().get() }
    private fun tap(id: Int) = latestDialogView().findViewById<View>(id).performClick()
    /**
     * Each call removes the intent it returns from Robolectric's queue.
     */
    private fun next() = shadowOf(main).nextStartedActivity

    @Test fun versionAndAutoCheck() {
        SpUtils.put("auto_check", true)
        val c = main.findViewById<View>(iv_check)
        assertTrue("V 1.0.0" in texts(main.findViewById(tv_version)) && c.isSelected)
        c.performClick()
        assertFalse(c.isSelected || app.prefs.AppSettings.getInstance().isAutoCheck())
    }

    @Test fun update() {
        server
        click(main, rl_update1)
        assertTrue(idleUntil { getLatestDialog() is UpdateDialog })
        assertTrue("发现新版本 V9.9.9" in texts(latestDialogView()))
        tap(tv_dialog_confirm)
        assertEquals(ACTION_VIEW + server.baseUrl + "download/app.apk", next().run { action + dataString })
        // With the last argument true, the dialog is still showing after dismiss().
        assertTrue(UpdateDialog(main, "2", "", "", true).apply { show(); dismiss() }.isShowing)
        // isNewer(a, b) is true when b is newer than a, and the parts compare as numbers: 1.10 is
        // newer than 1.2, 1.9 is not newer than 1.10, and 1.0 is not newer than 1.0.0.
        assertEquals("[true, false, false]", "" + listOf("1.2" to "1.10", "1.0.0" to "1.0", "1.10" to "1.9")
            .map { app.common.util.VersionUtil.isNewer(it.first, it.second) })
    }

    @Test fun updateAnswersWithoutNewerVersion() {
        // An error code, status 0 and versionId 0.9 all count as "no update" and show the
        // up-to-date toast. A config with no versionId shows no toast at all.
        val noUpdate = listOf("""{"code":500}""", """{"code":200,"data":{"configValue":"{\"versionId\":\"9\"}","status":0}}""",
            """{"code":200,"data":{"configValue":"{\"versionId\":\"0.9\"}","status":1}}""")
        for (answer in noUpdate + """{"code":200,"data":{"configValue":"{}","status":1}}""") withFakeServer(answer) {
            // The reset stops a toast from an earlier loop pass from satisfying the wait.
            ShadowToast.reset()
            click(main, rl_update1)
            // The result of the wait is not checked, because the last answer is expected to show
            // no toast within the second.
            idleUntil(1000) { getTextOfLatestToast() != null }
            assertEquals(if (answer in noUpdate) "您已是最新版本" else null, getTextOfLatestToast())
        }
    }

    @Test fun feedback() {
        server
        click(main, rl_yjfk)
        // The feedback screen is built from the intent that main started, so it receives that
        // intent's extras.
        val f = Robolectric.buildActivity(com.syvitra.dszawe.mine.FeedbackActivity::class.java, next()).setup().get()
        click(f, tv_feedback_submit)
        assertTrue(idleUntil { getTextOfLatestToast() == "提交失败：反馈内容不能为空" })
        assertFalse(f.isFinishing)
        f.findViewById<android.widget.EditText>(et_feedback).setText("h4")
        click(f, tv_feedback_submit)
        assertTrue(idleUntil { f.isFinishing })
        // The submitted text reaches the server, which records it in feedbacks.
        assertTrue(getTextOfLatestToast() == "感谢您的反馈" && "h4" in server.feedbacks)
    }

    @Test fun agreements() {
        // Each entry is stored with its key as the value, so the url extra shows which key the row
        // reads.
        mapOf(rl_ys to "user_agreement", rl_sdk to "sdk_list_agreement", rl_detailed to "detailed_list_agreement",
            tv_protect_bah to "privacy_agreement").forEach { (id, k) ->
            SpUtils.put(k, k)
            click(main, id)
            assertEquals("core.module.common.web.WebActivity$k", next().run { component!!.className + getStringExtra("url") })
        }
    }

    @Test fun inviteAndAbout() {
        click(main, rl_invite1)
        // The invite row starts a chooser whose EXTRA_INTENT is the SEND intent being checked.
        val i = next().getParcelableExtra<Intent>(EXTRA_INTENT)!!
        assertEquals(ACTION_SEND, i.action)
        assertTrue("WiFi摇摇" in i.getStringExtra(EXTRA_TEXT)!!)
        click(main, rl_gywm)
        assertEquals(listOf("关于WiFi摇摇", "版本 V 1.0.0"), texts(latestDialogView()).take(2))
    }

    @Test fun unregister() {
        SpUtils.put("login_token", "t")
        AgreementPrefs.setAgreementStatus(true)
        click(main, rl_account_unregist)
        tap(tv_dialog_confirm)
        assertEquals("已注销，3s后将自动退出应用", getTextOfLatestToast())
        // The app exits 3000 ms after the toast: it is still running at 2900 ms and finishing at
        // 3000 ms. By then the token is cleared and consent is reset.
        idleFor(2900)
        assertFalse(main.isFinishing)
        idleFor(100)
        assertTrue(main.isFinishing && SpUtils.getString("login_token") == "" && !AgreementPrefs.getAgreementStatus())
    }

    @Test fun deleteUser() {
        AgreementPrefs.setAgreementStatus(true)
        // Cancel comes first, and the loop's check shows that it changes nothing. Only sure clears
        // consent and finishes main.
        for (id in listOf(tv_cancel, tv_sure)) {
            assertTrue(AgreementPrefs.getAgreementStatus() && !main.isFinishing)
            click(main, rl_delete_user)
            tap(id)
            assertFalse(getLatestDialog().isShowing)
        }
        assertTrue(!AgreementPrefs.getAgreementStatus() && main.isFinishing)
    }
}
