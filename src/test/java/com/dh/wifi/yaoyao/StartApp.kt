/*
 * Launches the app the way a person would for a manual look: it reads the launcher activity from
 * the manifest and prints the visible text of the splash and its dialog. It then taps agree,
 * waits, builds the activity that the splash started, opens the mine tab and prints each step.
 * Because it has no @After, it stops Koin and the server itself at the end.
 */
package com.dh.wifi.yaoyao

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Not a test: starts the app for a person, with Robolectric as its host and the stand-in API server,
 * and prints each screen. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println("API server: " + server.baseUrl)
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // The launcher intent is taken from the manifest. The !! fails if no launcher activity is
        // declared.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        println("1. Screen: " + splash.javaClass.simpleName + " " + texts(splash.window.decorView))
        println("   Dialog: " + texts(latestDialogView()))
        println("2. Tap 同意 (agree)")
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_agree).performClick()
        // The condition is never true, so this pumps the looper for about one second of real time
        // and lets background work started by agreeing finish.
        idleUntil(1000) { false }
        // 4000 ms of looper time covers the splash's delayed jump to the next screen.
        idleFor(4000)
        val next = org.robolectric.Shadows.shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        println("3. After 4 s: " + main.javaClass.simpleName + " " + texts(main.window.decorView))
        click(main, R.id.tv_tab_mine)
        println("4. Tap 我的 (mine): " + texts(main.window.decorView))
        // Koin and the server are stopped here, because no @After does it in this class.
        stopKoin()
        server.stop()
    }
}
