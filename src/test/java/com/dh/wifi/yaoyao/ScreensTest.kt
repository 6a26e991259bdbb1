/*
 * Drives the feature screens on the fake clock: the step-by-step optimize screen, result screens
 * chosen by "from_statu", speed-up, the security check, cooling by battery temperature, and the
 * privacy revoke dialog. Each screen is opened with one int extra. Whatever it starts is taken
 * from Robolectric's queue and often built with next() so its title can be checked. Choreographer
 * frames are paused, so progress animations only move when runFrames steps the looper.
 */
package com.dh.wifi.yaoyao

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.popup.PrivacyRevokeDialog
import base.utils.tools.SpUtils.getLong
import base.utils.tools.SpUtils.putLong
import com.dh.wifi.yaoyao.R.id.*
import com.dorvitra.app.cooling.*
import com.quabenia.app.wifi.ResultActivity
import com.wifispeed.app.settings.WifiSettingsActivity
import com.wifispeed.app.tools.CpActivity
import com.syvitra.dszawe.wifi.OptimizeActivity
import com.syvitra.dszawe.wifi.WifiOptimizeActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication as app
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    // With frames paused, animation callbacks run only as idleFor moves the clock forward.
    @Before fun pauseAnimations() = ShadowChoreographer.setPaused(true)
    @After fun tearDown() = stopKoin()
    // When no extra is needed, the defaults put an int 0 under the empty key.
    private inline fun <reified T : Activity> controller(k: String = "", v: Int = 0) =
        Robolectric.buildActivity(T::class.java, Intent(app(), T::class.java).putExtra(k, v)).setup()
    private inline fun <reified T : Activity> open(k: String = "", v: Int = 0) = controller<T>(k, v).get()
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity.let {
        // The intent is removed from the queue, and the activity it names is built and set up with
        // that same intent.
        Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    // The looper moves in 16 ms steps so that each frame's callbacks run. For example, 800 gives
    // 50 steps, which is 800 ms, and 850 gives 53 steps, which is 848 ms.
    private fun runFrames(ms: Int) = repeat(ms / 16) { idleFor(16) }
    private fun assertNothingStarted(a: Activity) = assertNull(shadowOf(a).nextStartedActivity)

    @Test fun signalBoostStepsThenResult() {
        val a = open<WifiOptimizeActivity>("fun_type", 1)
        assertEquals("信号增强", a.text(tv_title))
        for (i in 1..4) {
            runFrames(800)
            // After i × 800 ms, exactly the first i items are complete; for example, i = 2 gives
            // [true, true, false, false].
            assertEquals(List(4) { it < i }, a.items.map { it.isComplete })
        }
        runFrames(850)
        assertTrue(a.text(tv_speedup) == "100%" && a.isFinishing)
        assertEquals("信号增强完成", next(a).text(tv_common_title))
    }

    @Test fun backStopsTimer() {
        val c = controller<WifiOptimizeActivity>("fun_type", 2)
        click(c.get(), im_back)
        assertTrue(c.get().isFinishing)
        // After back and destroy, 5000 ms pass with nothing started, which shows that the timer no
        // longer fires.
        c.pause().stop().destroy()
        idleFor(5000)
        assertNothingStarted(c.get())
    }

    @Test fun resultTitlesAndWindow() {
        fun r(s: Int) = open<ResultActivity>("from_statu", s)
        assertTrue(r(5).text(tv_text1).startsWith("已通过"))
        assertEquals(listOf("防蹭网检测完成", "防破解完成", "WiFi保镖完成"), listOf(6, 8, 9).map { r(it).text(tv_common_title) })
        assertEquals("安全检测通过", r(5).text(tv_text1))
    }

    @Test fun speedUpThenResult() {
        val o = open<OptimizeActivity>()
        // 2900 / 16 gives 181 steps, which is 2896 ms, and nothing has started yet. The extra 200
        // adds 12 steps, for 3088 ms in total, and by then the result screen has started.
        runFrames(2900)
        assertNothingStarted(o)
        runFrames(200)
        assertEquals("100%", latestDialogView().findViewById<TextView>(tv_speedup).text.toString())
        assertTrue(next(o).text(tv_common_title) == "网络加速" && o.isFinishing && getLong("speed_time") > 0)
    }

    @Test fun securityCheckAndWifiSettings() {
        val check = open<CpActivity>()
        // 193 steps of 16 ms, which is 3088 ms, let the check finish and start its result screen.
        runFrames(3100)
        assertEquals("网络安全检测完成", next(check).text(tv_common_title))
        val settings = open<WifiSettingsActivity>()
        // The settings screen finishes right away, after starting the system Wi-Fi settings.
        assertTrue(settings.isFinishing)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(settings).nextStartedActivity.action)
    }

    @Test fun resultAndCoolingButtons() {
        fun opened(screen: Activity, button: Int): String {
            click(screen, button)
            assertTrue(screen.isFinishing)
            // Returns the short class name plus its fun_type, or 0 when it has none; for example,
            // "WifiOptimizeActivity2".
            return shadowOf(screen).nextStartedActivity.run { component!!.className.substringAfterLast('.') + getIntExtra("fun_type", 0) }
        }
        assertEquals(listOf("WifiOptimizeActivity2", "SecurityScanActivity0", "OptimizeActivity0"),
            listOf(2 to fl_finish_wfbb, 2 to fl_finish_sjjw, 9 to fl_finish_wljs).map { opened(open<ResultActivity>("from_statu", it.first), it.second) })
        val result = open<ResultActivity>("from_statu", 7)
        click(result, iv_com_back)
        assertTrue(result.isFinishing)
        assertEquals(listOf("OptimizeActivity0", "WifiOptimizeActivity2"),
            listOf(fl_coling_finish_wljs, fl_coling_finish_wfbb).map { opened(open<CoolingActivity>("type", 1), it) })
    }

    @Test fun coolingByTemperature() {
        // Each temperature is paired with the allowed range of the number shown. Below 300 the
        // screen shows the no-items text, 300 and 400 give 1–2, and 410 gives 4–5.
        for ((t, n) in listOf(299 to 0..0, 300 to 1..2, 400 to 1..2, 410 to 4..5)) {
            // The broadcast is sticky, so the scan screen opened next reads this temperature when
            // it registers.
            app().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", t))
            val s = next(open<SecurityScanActivity>()).text(tv_tem)
            // Only the digits of the text are kept before the range check. s is passed as the
            // assertion message.
            assertTrue(s, if (t < 300) s == "无可优化项目" else s.filter { it.isDigit() }.toInt() in n)
        }
    }

    @Test fun privacySubmit() {
        val a = open<AppCompatActivity>()
        // Shows a fresh revoke dialog and taps its submit button.
        fun d() = PrivacyRevokeDialog(a, 1).apply { show(); findViewById<TextView>(tv_submit_te).performClick() }
        PrivacyRevokeDialog(a, 1).apply { show(); findViewById<View>(iv_home_close).performClick(); assertFalse(isShowing) }
        d()
        latestDialogView().findViewById<TextView>(tv_sure).performClick()
        assertEquals("WiFi保镖", next(a).text(tv_title))
        // With speed_time set to now, submitting shows a toast instead of a screen. idleFor(20)
        // lets the posted toast run.
        putLong("speed_time", System.currentTimeMillis())
        d()
        idleFor(20)
        assertTrue(ShadowToast.showedToast("您的手机状态已经很好了待会再来加速吧"))
    }
}
