package com.hz.wzsdk.business

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.net.NetworkCapabilities
import backend.BackendServer
import com.hz.wzsdk.implarchitecture.common.ApiResponses
import com.hz.wzsdk.implarchitecture.net.header.HeaderWrapper
import com.hz.wzsdk.userlogin.LoginRepositoryImpl
import com.hz.wzsdk.userlogin.SmsTypeEnum
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * For each test: the backend stand-in on a free loopback port, the app's server setting pointed at
 * it and the manifest's startup providers made (StartupProviders); after it, the stand-in stopped.
 */
class Backend : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0)
        System.setProperty("app.baseUrl", server.baseUrl())
        StartupProviders.install()
    }

    override fun after() {
        server.stop()
        System.clearProperty("app.baseUrl")
    }
}

/** Setup steps the tests share: the device online, and an account signed in on the backend stand-in. */
object TestSetup {

    /** The device is on a working Wi-Fi network, as the app's network checks ask. */
    @JvmStatic
    fun onlineNetwork() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Makes an account for [phone] by the SMS code the stand-in sends and signs the app in with its token. */
    @JvmStatic
    fun signIn(server: BackendServer, phone: String): String = runBlocking {
        val login = LoginRepositoryImpl()
        login.requestSmsCode(phone, SmsTypeEnum.LOGIN)
        val result = login.smsRegister(phone, server.accounts().lastSmsCode(phone)!!)
        val token = (result as ApiResponses.ApiResult.Success).data.decryptData!!.hzToken!!
        HeaderWrapper.setToken(token)
        token
    }

    /** Lets the main looper and the app's background work (network, delays) run for up to [ms], until [done]. */
    fun run(ms: Long, done: () -> Boolean = { false }) {
        repeat((ms / 100).toInt()) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Runs the main looper until [done], failing with [what] after 15 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The button under [v] that shows [text]. */
    fun button(v: View, text: String): Button? = when {
        v is Button && v.text == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { button(v.getChildAt(it), text) }
        else -> null
    }
}
