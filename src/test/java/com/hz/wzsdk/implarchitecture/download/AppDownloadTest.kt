package com.hz.wzsdk.implarchitecture.download

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.facebook.react.bridge.ReactApplicationContext
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.business.TestSetup.run
import com.hz.wzsdk.business.TestSetup.waitFor
import com.hz.wzsdk.implarchitecture.download.app.OpenInstalledAppDialog
import com.hz.wzsdk.implarchitecture.download.app.goAppDetail
import com.hz.wzsdk.implarchitecture.event.EventCenter
import com.hz.wzsdk.sdk.api.ui.activity.download.FloatDownLoadActivity
import com.hz.wzsdk.sdk.api.ui.activity.setting.SettingActivity
import com.hz.wzsdk.sdk.R
import com.lanvotia.react_native.modules.ReactAndroidApiModule
import com.lanvotia.react_native.update.ShareResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A recommended app of the server, downloaded as the React page asks for it (the module's
 * downloadApp): its download page opens, the tap on its button downloads the file the backend
 * stand-in serves, reports progress on the download event channel and ends as downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class AppDownloadTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @Test
    fun aRecommendedAppDownloadsFromItsPage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.buildActivity(SettingActivity::class.java).setup()
        val api = ShareResult().createNativeModules(ReactApplicationContext(app))[0] as ReactAndroidApiModule
        api.downloadApp("20011")
        waitFor("download page") { shadowOf(app).peekNextStartedActivity() != null }
        val pageController = Robolectric.buildActivity(FloatDownLoadActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val page = pageController.get()

        val progress = mutableListOf<Int>()
        EventCenter.downloadStatusEvent.observeForever { progress.add(it.progress) }
        page.findViewById<View>(R.id.btnDownload).performClick()
        waitFor("downloaded") { DownloadManager.getDownloadStatus("com.example.reader", "Sample Reader", 1) == DownloadStatus.DOWNLOADED }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.requestCount("/files/reader.apk") > 0)
        assertTrue("$progress", progress.isNotEmpty() && progress.last() == 100)

        // The finished download's button reads 安装; tapping it opens the system installer for the apk.
        val button = page.findViewById<TextView>(R.id.btnDownload)
        assertEquals("安装", button.text.toString())
        shadowOf(app).clearNextStartedActivities() // the one the finished download opened itself
        run(1000) // a second after the first tap, as the button's double-tap guard asks
        button.performClick()
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install?.action)
        assertEquals("application/vnd.android.package-archive", install?.type)

        // The failure of a second request from the same screen (an app the server doesn't have) reaches that request.
        val answers = mutableListOf<String>()
        page.goAppDetail("0") { answers += "first" }
        page.goAppDetail("0") { answers += "second" }
        run(5000) { "second" in answers }
        assertEquals(setOf("second"), answers.toSet())

        // Once the app is installed, its detail shows the open-app dialog, which outlives the page being recreated.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.reader"; longVersionCode = 1 })
        page.goAppDetail("20011")
        waitFor("open-app dialog") { page.supportFragmentManager.fragments.any { it is OpenInstalledAppDialog } }
        val recreated = pageController.recreate().get()
        assertTrue(recreated.supportFragmentManager.fragments.any { it is OpenInstalledAppDialog })
    }
}
