/*
 * Tests the splash screen from start to finish: the privacy dialog's links, refusing consent, the
 * delayed jump to the main activity with its tab index, loading agreement links from the server
 * and falling back when that fails, sending the login token, and switching the main tabs. Tests
 * pass values through SpUtils and read back what the app stored. They check which activity was
 * started by taking queued intents from Robolectric in order.
 */
package com.dh.wifi.yaoyao

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.prefs.AgreementPrefs
import base.utils.tools.*
import com.dh.wifi.yaoyao.ui.splash.SplashActivityZs
import com.syvitra.dszawe.MainActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {
    /**
     * Koin is stopped after each test so that the next test's application can start it again,
     * because starting it twice throws.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * These are the SpUtils keys of the four agreement URLs. Their order matters: links()[3] is
     * the detailed list that agreementLinks waits on.
     */
    private val keys = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")
    private fun links() = keys.map { SpUtils.getString(it) }
    private fun splash(i: Intent = Intent()) = Robolectric.buildActivity(SplashActivityZs::class.java, i).setup().get()

    @Test
    fun launchLinksAndDisagree() {
        // Each key is stored with its own name as its value, so the url extra names the link that
        // opened it.
        keys.forEach { SpUtils.putString(it, it) }
        val s = splash()
        val d = ShadowDialog.getLatestDialog()
        val t = d.findViewById<TextView>(R.id.tv_privacy_content).text as Spanned
        // listOf(1, 0) means the first span opens links()[1] and the second opens links()[0]. With
        // the values above, that is "…WebActivity user_agreement" and then "…WebActivity
        // privacy_agreement".
        assertEquals(listOf(1, 0).map { "core.module.common.web.WebActivity " + links()[it] },
            t.getSpans(0, t.length, ClickableSpan::class.java).map {
                it.onClick(s.window.decorView)
                // nextStartedActivity removes the intent from the queue, so each click is paired
                // with the intent it produced.
                shadowOf(s).nextStartedActivity.run { component!!.className + " " + getStringExtra("url") }
            })
        d.findViewById<TextView>(R.id.tv_disagree).performClick()
        assertTrue(s.isFinishing)
        assertFalse(AgreementPrefs.getAgreementStatus())
        AgreementPrefs.setAgreementStatus(true)
        // Each intent is paired with the tab index that MainActivity should receive: an "index"
        // extra of 1 is passed on, and an intent with no extra gives 0.
        for ((i, n) in listOf(Intent().putExtra("index", 1) to 1, Intent() to 0)) {
            val a = splash(i)
            // Once consent is stored, no new dialog appears, so the latest dialog is still the one
            // from the refusal above.
            assertSame(d, ShadowDialog.getLatestDialog())
            // The jump to main happens after 3800 ms but by 4000 ms of looper time. The null check
            // also empties the queue, so the next read gets the main intent.
            idleFor(3800)
            assertNull(nextStarted(a))
            idleFor(200)
            // An example expectation is "com.syvitra.dszawe.MainActivity1". The -1 default would
            // show up if the extra were missing.
            assertEquals(MainActivity::class.java.name + n,
                shadowOf(a).nextStartedActivity.run { component!!.className + getIntExtra("index", -1) })
        }
    }

    @Test
    fun agreementLinks() {
        // Reading server starts it lazily before the splash makes its requests.
        server
        splash()
        assertTrue(idleUntil { links()[3].isNotEmpty() })
        val want = listOf("privacy", "agreement", "sdk", "personal").map { server.baseUrl + "pages/$it.html" }
        assertEquals(want, links())
        for (b in listOf("""{"code":500,"data":[{"protocolType":1,"protocolUrl":"x"}]}""", "x")) withFakeServer(b) {
            splash()
            idleUntil { it.isNotEmpty() }
        }
        assertEquals(want, links())
        // The channel meta-data is changed in the package info before the next launch. After that,
        // every link uses the fixed prefix and no request reaches the server.
        RuntimeEnvironment.getApplication().run { shadowOf(packageManager).getInternalMutablePackageInfo(packageName) }
            .applicationInfo.metaData.putString("UMENG_CHANNEL", "a-baidu")
        withFakeServer("x") {
            splash()
            assertTrue(links().all { it.startsWith("https://h5.") })
            assertTrue(it.isEmpty())
        }
    }

    @Test
    fun token() {
        AgreementPrefs.setAgreementStatus(true)
        val id = BaseUtils.getUniqueDeviceId()
        val req = """/api/token$id{"appSource":"yywf","reqimei":"$id""""
        for ((b, sent) in listOf("200" to "}", "401" to ""","token":"t2"}""")) withFakeServer("""{"code":$b,"data":{"token":"t${b[0]}"}}""") {
            splash()
            assertTrue(idleUntil { it.contains(req + sent) })
        }
        assertEquals("t2", SpUtils.getString("login_token"))
    }

    @Test
    fun mainTabs() {
        val m = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("index", 1)).setup().get()
        // This keeps each tag character "0" or "1" whose fragment is not hidden; for example,
        // index 1 gives "1". The !! fails if either tag has no fragment.
        fun shown() = "01".filter { !m.supportFragmentManager.findFragmentByTag("$it")!!.isHidden }
        assertEquals("1", shown())
        click(m, R.id.tv_tab_home)
        assertEquals("0", shown())
        click(m, R.id.tv_tab_mine)
        assertEquals("1", shown())
    }
}
