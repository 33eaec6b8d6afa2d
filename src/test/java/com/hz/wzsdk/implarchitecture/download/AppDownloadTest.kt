package com.hz.wzsdk.implarchitecture.download

import android.os.Looper
import backend.BackendServer
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.implarchitecture.download.db.DownloadApp
import com.hz.wzsdk.implarchitecture.event.EventCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An app download runs against a file the backend stand-in serves, reports its progress on the
 * download event channel and ends as downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class AppDownloadTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @Test
    fun downloadReportsProgressAndFinishes() {
        val progress = mutableListOf<Int>()
        EventCenter.downloadStatusEvent.observeForever { progress.add(it.progress) }
        val app = DownloadApp().apply {
            packageName = "com.example.demo"
            appName = "Demo"
            appDownUrl = server.baseUrl() + "files/demo.apk"
            versionCode = 1
        }
        DownloadManager.download(app)
        val deadline = System.currentTimeMillis() + 20000
        while (DownloadManager.getDownloadStatus("com.example.demo", "Demo", 1) != DownloadStatus.DOWNLOADED &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DownloadStatus.DOWNLOADED, DownloadManager.getDownloadStatus("com.example.demo", "Demo", 1))
        assertTrue("$progress", progress.isNotEmpty() && progress.last() == 100)
    }
}
