package com.hz.wzsdk.implarchitecture.reward

import backend.BackendServer
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.business.TestSetup
import com.hz.wzsdk.implarchitecture.common.ApiResponses
import com.hz.wzsdk.userlogin.LoginRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reward points through the app's reward repository: a scene's offer, its claim after a reward
 * video (paid times the scene's multiple) into the user's balance, and a sign that pays only once.
 */
@RunWith(RobolectricTestRunner::class)
class RewardClaimTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @Before
    fun start() {
        TestSetup.signIn(server, "13800000009")
    }

    @Test
    fun aClaimAfterAVideoPaysTheMultipleOnce() = runBlocking {
        val rewards = RewardPointRepositoryImpl()
        val offer = rewards.getRewardInfo("default") as ApiResponses.ApiResult.Success
        val sign = offer.data.decryptData!!.rewardSign

        val claim = rewards.claimBonus(sign, 2)
        assertTrue("$claim", claim is ApiResponses.ApiResult.Success)
        val paid = (claim as ApiResponses.ApiResult.Success).data.decryptData!!
        assertEquals("200", paid.showRewardGold)
        assertEquals(200, paid.gold)
        assertEquals(200, (LoginRepositoryImpl().getUserInfo() as ApiResponses.ApiResult.Success).data.decryptData!!.gold)

        val again = rewards.claimBonus(sign, 2)
        assertTrue("$again", again is ApiResponses.ApiResult.Failure ||
            (again as ApiResponses.ApiResult.Success).data.decryptData == null)
    }
}
