/*
 * Application entry point: it stores itself for getContext, starts Koin with allModules and
 * registers the activity tracker. It starts MobclickAgent at launch only when
 * AgreementPrefs.getAgreementStatus() is true.
 */
package com.fhgyvc.ghbng

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import app.di.module.allModules
import app.prefs.AgreementPrefs
import app.util.AccountManager
import com.umeng.analytics.MobclickAgent
import common.util.tools.StatusBarHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, because getContext throws until this lateinit holds the app, and code started
        // below may call it.
        app = this
        startKoin {
            androidContext(this@App)
            modules(allModules)
        }
        registerActivityLifecycleCallbacks(AccountManager.getInstance())
        if (AgreementPrefs.getAgreementStatus()) {
            // If agreement is not stored yet, MobclickAgent stays off until something calls
            // initAfterPrivacyAgreed.
            initAfterPrivacyAgreed()
        }
    }

    /**
     * Starts what may only run once the user has agreed to the privacy policy.
     */
    fun initAfterPrivacyAgreed() {
        MobclickAgent.init(this)
    }

    /**
     * Pads a page header by the status bar height.
     */
    fun attach(activity: Activity, header: View) {
        StatusBarHelper.setTopPadding(activity, header)
    }

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun getContext(): Context = app
    }
}
