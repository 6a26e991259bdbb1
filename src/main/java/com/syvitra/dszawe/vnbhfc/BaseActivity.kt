/*
 * A template activity: onCreate sets getLayoutId() as the content view, then runs initView and
 * then initData, so initData can use any views initView looked up.
 */
package com.syvitra.dszawe.vnbhfc

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData(savedInstanceState)
    }
}
