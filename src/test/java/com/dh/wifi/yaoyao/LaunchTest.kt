/*
 * Covers a first launch: the splash shows the privacy dialog, tapping agree stores consent, and
 * after 4000 ms of looper time the splash has started MainActivity.
 */
package com.dh.wifi.yaoyao

import android.view.View
import app.prefs.AgreementPrefs
import com.dh.wifi.yaoyao.ui.splash.SplashActivityZs
import com.syvitra.dszawe.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Koin is stopped here so that the next test's application can start it again.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstLaunchShowsPrivacyDialogAndAgreeOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(AgreementPrefs.getAgreementStatus())
        idleFor(4000)
        assertEquals(MainActivity::class.java.name, nextStarted(splash))
    }
}
