/*
 * Base activity whose onCreate sets the layout, then runs initView, initData and showAdBanner in
 * that order. The last two do nothing unless overridden.
 */
package com.booster.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    open fun showAdBanner() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
        showAdBanner()
    }
}
