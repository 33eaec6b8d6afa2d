package daldaDor

import ad.model.AdBizInfo
import backend.BackendServer
import com.hz.wzsdk.business.StartupProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Ad statistics: a reported ad show is kept in the stat store (AdStatDb), uploaded to the server's
 * ad-act-stat path, and removed from the store once the server took it.
 */
@RunWith(RobolectricTestRunner::class)
class AdStatUploadTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty("app.baseUrl", server.baseUrl())
        StartupProviders.install()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("app.baseUrl")
    }

    @Test
    fun aReportedShowIsUploaded() {
        val info = AdBizInfo()
        info.adId = "a1"; info.placeId = "p1"; info.node = "HZ_AD_STAT_NODE_SHOW"; info.adType = "rewardedVideo"
        info.timestamp = System.currentTimeMillis()
        AdBizStatManager2.getInstance().reportAdBizInfo(info)
        val end = System.currentTimeMillis() + 8000
        val manager = AdBizStatManager2.getInstance()
        while ((server.recordCount("/ad/api/wz/pad/v2/ad-act-stat") == 0 || manager.loadPendingInfos().isNotEmpty())
            && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(100)
        }
        assertEquals(1, server.recordCount("/ad/api/wz/pad/v2/ad-act-stat"))
        // The uploaded row is gone from the store: nothing is pending for the next upload.
        assertTrue(manager.loadPendingInfos().isEmpty())
    }
}
