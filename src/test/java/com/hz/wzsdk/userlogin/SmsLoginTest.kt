package com.hz.wzsdk.userlogin

import backend.BackendServer
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.implarchitecture.common.ApiResponses
import com.hz.wzsdk.implarchitecture.net.header.HeaderWrapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Mobile login by SMS code through the app's login repository, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @Before
    fun start() {
        HeaderWrapper.setDeviceId("dev-sms")
    }

    @Test
    fun theSentCodeLogsInAndTheAccountShows() = runBlocking {
        val repository = LoginRepositoryImpl()
        val sent = repository.requestSmsCode("13800000001", SmsTypeEnum.LOGIN)
        assertTrue("$sent", sent is ApiResponses.ApiResult.Success)
        val code = server.accounts().lastSmsCode("13800000001")
        assertNotNull(code)

        val login = repository.smsRegister("13800000001", code!!)
        assertTrue("$login", login is ApiResponses.ApiResult.Success)
        val token = (login as ApiResponses.ApiResult.Success).data.decryptData!!.hzToken!!
        HeaderWrapper.setToken(token)

        val info = repository.getUserInfo()
        assertTrue("$info", info is ApiResponses.ApiResult.Success)
        assertEquals("13800000001", (info as ApiResponses.ApiResult.Success).data.decryptData!!.mobile)
    }

    @Test
    fun aWrongCodeIsRefused() = runBlocking {
        val repository = LoginRepositoryImpl()
        repository.requestSmsCode("13800000002", SmsTypeEnum.LOGIN)
        val login = repository.smsRegister("13800000002", "000000-wrong")
        val refused = login is ApiResponses.ApiResult.Failure ||
            (login as ApiResponses.ApiResult.Success).data.decryptData == null
        assertTrue("$login", refused)
    }
}
