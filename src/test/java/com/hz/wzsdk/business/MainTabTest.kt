package com.hz.wzsdk.business

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import adstubs.AdStubSettings
import backend.BackendServer
import com.hz.wzsdk.business.TestSetup.run
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Base of the tests of one MainActivity tab each: the start walked to MainActivity (StartFlow)
 * against the backend stand-in, then the tab opened from the bottom bar. The start runs once per
 * JVM (its state persists), so each tab's test is a class of its own.
 */
@RunWith(RobolectricTestRunner::class)
abstract class MainTabTest {

    @get:Rule
    val backend = Backend()
    protected val server: BackendServer get() = backend.server
    protected lateinit var main: FragmentActivity

    @After
    fun stop() {
        AdStubSettings.rewardPlayMs = 0
    }

    protected fun startOnTab(phone: String, position: Int) {
        val flow = StartFlow(server) { _, _ -> }
        flow.run(phone)
        main = flow.main as FragmentActivity
        main.findViewById<ViewGroup>(id("bottomTab")).getChildAt(position).performClick()
        run(2000)
    }

    protected fun <T> tab(type: Class<T>): T = main.supportFragmentManager.fragments.filterIsInstance(type).first()

    protected fun id(name: String) = main.resources.getIdentifier(name, "id", main.packageName)
}
