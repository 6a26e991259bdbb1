/*
 * Checks smaller pieces against the test application: the layout and view ids of ItemDelegate, the
 * isViewModel argument flag, and Koin's wiring. The wiring test shows that RemoteDataSource is a
 * single instance and that each view model holds the same repository instance that Koin gives out.
 */
package com.dh.wifi.yaoyao

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.core.navigation.arguments.ArgumentsHolder
import app.core.ui.viewmodel.extensions.setIsViewModel
import app.data.repository.*
import app.data.repository.remote.RemoteDataSource
import app.ui.adapter.delegate.ItemDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fugjhf.hjgrsd.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.*
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun itemDelegate() {
        val d = ItemDelegate()
        val v = d.onCreateView(FrameLayout(RuntimeEnvironment.getApplication()))
        // The created view has no parent yet, so a BaseViewHolder can take it.
        assertNull(v.parent)
        val h = BaseViewHolder(v)
        assertEquals(listOf(R.id.item_title, R.id.item_content, R.id.item_action, R.id.item_footer),
            listOf(d.getTitleView(h), d.getContentView(h), d.getActionView(h), d.getFooterView(h)).map { it.id })
    }

    @Test
    fun isViewModelFlag() {
        val h = object : ArgumentsHolder<Unit> {
            // The flag starts false, so the true value below can only come from setIsViewModel.
            override val arguments = mutableMapOf<String, Any?>("isViewModel" to false)
        }
        h.setIsViewModel()
        assertEquals(true, h.arguments["isViewModel"])
    }

    @Test
    fun koinModules() {
        // GlobalContext is filled because the test application started Koin. tearDown stops it
        // again.
        val k = GlobalContext.get()
        // create() alone is enough to give a ViewModelStore owner for getViewModel.
        val a = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        assertSame(k.get<RemoteDataSource>(), k.get<RemoteDataSource>())
        assertSame(k.get<FeedbackRepository>(), a.getViewModel<FeedbackViewModel>().repository)
        assertSame(k.get<SplashRepository>(), a.getViewModel<SplashViewModel>().repository)
        assertSame(k.get<MainRepository>(), a.getViewModel<MainViewModel>().repository)
    }
}
