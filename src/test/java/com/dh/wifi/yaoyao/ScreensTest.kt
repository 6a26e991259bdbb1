package com.dh.wifi.yaoyao

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.popup.PrivacyRevokeDialog
import base.utils.tools.SpUtils.getLong
import base.utils.tools.SpUtils.putLong
import com.dh.wifi.yaoyao.R.id.*
import com.dorvitra.app.cooling.*
import com.quabenia.app.wifi.ResultActivity as Res
import com.syvitra.dszawe.wifi.OptimizeActivity as Op
import com.syvitra.dszawe.wifi.WifiOptimizeActivity as Wo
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
  @Before fun b() = ShadowChoreographer.setPaused(true)
  @After fun t() = stopKoin()
  private inline fun <reified T : Activity> ctl(k: String = "", v: Int = 0) =
    Robolectric.buildActivity(T::class.java, Intent(app(), T::class.java).putExtra(k, v)).setup()
  private inline fun <reified T : Activity> go(k: String = "", v: Int = 0) = ctl<T>(k, v).get()
  private fun next(a: Activity) = shadowOf(a).nextStartedActivity.let {
    Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() }
  private fun Activity.t(id: Int) = findViewById<TextView>(id).text.toString()
  private fun frames(ms: Int) = repeat(ms / 16) { idleFor(16) }
  private fun none(a: Activity) = assertNull(shadowOf(a).nextStartedActivity)

  @Test fun signalBoostStepsThenResult() {
    val a = go<Wo>("fun_type", 1)
    assertEquals("信号增强", a.t(tv_title))
    for (i in 1..4) {
      frames(800)
      assertEquals(List(4) { it < i }, a.items.map { it.isComplete })
    }
    frames(850)
    assertTrue(a.t(tv_speedup) == "100%" && a.isFinishing)
    assertEquals("信号增强完成", next(a).t(tv_common_title))
  }

  @Test fun backStopsTimer() {
    val c = ctl<Wo>("fun_type", 2)
    click(c.get(), im_back)
    assertTrue(c.get().isFinishing)
    c.pause().stop().destroy()
    idleFor(5000)
    none(c.get())
  }

  @Test fun resultTitlesAndWindow() {
    fun r(s: Int) = go<Res>("from_statu", s)
    assertTrue(r(5).t(tv_text1).startsWith("已通过"))
    assertEquals(listOf("防蹭网检测完成", "防破解完成", "WiFi保镖完成"), listOf(6, 8, 9).map { r(it).t(tv_common_title) })
    assertEquals("安全检测通过", r(5).t(tv_text1))
  }

  @Test fun speedUpThenResult() {
    val o = go<Op>()
    frames(2900)
    none(o)
    frames(200)
    assertEquals("100%", latestDialogView().findViewById<TextView>(tv_speedup).text.toString())
    assertTrue(next(o).t(tv_common_title) == "网络加速" && o.isFinishing && getLong("speed_time") > 0)
  }

  @Test fun coolingByTemperature() {
    for ((t, n) in listOf(299 to 0..0, 300 to 1..2, 400 to 1..2, 410 to 4..5)) {
      app().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", t))
      val s = next(go<SecurityScanActivity>()).t(tv_tem)
      assertTrue(s, if (t < 300) s == "无可优化项目" else s.filter { it.isDigit() }.toInt() in n)
    }
  }

  @Test fun privacySubmit() {
    val a = go<AppCompatActivity>()
    fun d() = PrivacyRevokeDialog(a, 1).apply { show(); findViewById<TextView>(tv_submit_te).performClick() }
    d()
    latestDialogView().findViewById<TextView>(tv_sure).performClick()
    assertEquals("WiFi保镖", next(a).t(tv_title))
    putLong("speed_time", System.currentTimeMillis())
    d()
    idleFor(20)
    assertTrue(ShadowToast.showedToast("您的手机状态已经很好了待会再来加速吧"))
  }
}
