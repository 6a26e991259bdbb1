/*
 * Base activity that sets the layout, runs initView before initData, and passes permission results
 * on to WifiPermissionHelper.
 */
package com.app.module.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.helper.core.WifiPermissionHelper

abstract class BaseActivity : AppCompatActivity() {

    abstract val layoutId: Int

    abstract fun initView()

    abstract fun initData(bundle: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initView()
        // initData gets the saved state, which is null on a fresh start.
        initData(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding, the callbacks stored by WifiPermissionHelper.request never run.
        WifiPermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }
}
