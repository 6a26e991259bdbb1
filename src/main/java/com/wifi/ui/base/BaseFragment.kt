/*
 * Subclasses supply only the layout and override the hooks they need; every hook but getLayoutId
 * does nothing by default. onAttachContext runs from onAttach, before any view exists, so it must
 * not touch views.
 */
package com.wifi.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates getLayoutId(), then calls initView(), initViews() and loadAd() on the new view.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    open fun onAttachContext() {}

    open fun initView() {}

    open fun initViews() {}

    open fun loadAd() {}

    /**
     * Called when the fragment is shown again after being hidden.
     */
    open fun onRefresh() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttachContext()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViews()
        loadAd()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The first display does not call onRefresh; only a show after a hide does, such as select
        // switching tabs.
        if (!hidden) onRefresh()
    }
}
