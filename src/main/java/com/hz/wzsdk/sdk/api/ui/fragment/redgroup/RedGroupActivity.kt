/*
 * Runs a red-packet group screen: a RecyclerView of packet items fed by RedGroupViewModel, a user
 * info header, a bottom banner and an exit dialog. initData asks the model to load local data. A
 * true localDataState shows the list and requests the fake user list, whose result fills the
 * adapter and starts the model's loop. The loop then emits RedGroupAction values that insert, drop
 * or mark rows. onPause stops the loop and later onResume calls restart it. Tapping a packet plays
 * an ad chosen by its videoType and marks the row over when the reward point matches.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.redgroup

import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chenenyu.router.annotation.Route
import com.hz.lib.xutil.common.ClickUtils
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.customer.goCustomerService
import com.hz.wzsdk.implarchitecture.entity.MineInfoData
import com.hz.wzsdk.implarchitecture.event.AppEventManager
import com.hz.wzsdk.implarchitecture.reward.RewardResult
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoSingle
import com.hz.wzsdk.implarchitecture.reward.getRewardResult
import com.hz.wzsdk.implarchitecture.reward.watchVideo
import com.hz.wzsdk.implarchitecture.userinfo.GlobalUserInfo
import com.hz.wzsdk.implarchitecture.userinfo.UserInfoState
import com.hz.wzsdk.implarchitecture.userinfo.UserInfo
import com.hz.wzsdk.implarchitecture.userinfo.refreshUserInfoActivity
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.implarchitecture.util.ImageLoader
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.module.doublered.startDoubleRedActivity
import com.hz.wzsdk.sdk.api.module.redbag.getRedBagReward
import com.hz.wzsdk.sdk.api.module.window.showRedGroupWindow
import com.hz.wzsdk.sdk.api.ui.dialog.PageExitDialog
import com.hz.wzsdk.sdk.databinding.ActivityRedGroupBinding
import com.hz.wzsdk.userlogin.LoginState
import com.hz.wzsdk.userlogin.mobile.loginWithMobile
import com.hz.wzsdk.userlogin.wechat.loginWithWechat
import route.RouteNavigator

/**
 * Registered with the router under "redGroupPage", the path other screens use to open it.
 */
@Route("redGroupPage")
class RedGroupActivity : BaseActivity<RedGroupViewModel>() {

    override val layoutId: Int = R.layout.activity_red_group

    private val binding: ActivityRedGroupBinding by ViewBindingDelegate(this, ActivityRedGroupBinding::bind)

    override val model: RedGroupViewModel by viewModels<RedGroupViewModel>()

    /**
     * A single adapter instance; its data list is the one place row positions are read from, both
     * by the observers and by the click handlers.
     */
    private val redGroupAdapter by lazy { RedGroupAdapter(this) }

    /**
     * Skips startLoop on the first onResume, because the loop is first started by the
     * fakeUserState observer once data exists; later resumes restart the loop that onPause
     * stopped.
     */
    private var isFirstResume = true

    /**
     * Leaving the page goes through PageExitDialog: block runs from its exit callback, while its
     * enter block offers the exit reward instead.
     */
    private fun exitDetail(block: () -> Unit) {
        val pageExitDialog = PageExitDialog()
        pageExitDialog.setExitCallback(block)
        pageExitDialog.setEnterBlock {
            showGetReward()
        }
        pageExitDialog.show(supportFragmentManager)
    }

    private fun showGetReward() {
        // Proceeds only when the result is RewardInfo and its rewardPoint contains the ExitReward
        // key; otherwise nothing is shown.
        getRewardInfoSingle(RewardPointEnum.ExitReward.key + "#1") { state ->
            if (state !is RewardResult.RewardInfo) return@getRewardInfoSingle
            val rewardPoint = state.rewardPoint
            if (rewardPoint == null || !rewardPoint.contains(RewardPointEnum.ExitReward.key)) return@getRewardInfoSingle
            // App status stays REWARD_POINT while the ad is up and returns to IDLE on both close
            // and failure, so neither path leaves it stuck.
            AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
            watchVideo(AdPlaceEnum.ExitApp.key, 0, adClose = { isComplate ->
                AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                getRewardResult(
                    rewardPointKey = RewardPointEnum.ExitReward.key + "#1",
                    rewardSign = state.rewardInfo.rewardSign,
                    clickCount = if (isComplate) 1 else 0
                )
            }, adFail = {
                AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
            })

        }
    }

    private fun updateUserInfo(userInfo: MineInfoData) {
        // Full-width colons in the user id are turned into ASCII colons before display.
        binding.layoutUserInfo.tvUserName.text = userInfo.userId.orEmpty().replace("：", ":")
        // Despite its name, this holds the avatar string that is loaded into the header image,
        // with ic_setting_avatar passed as the fallback resource.
        val nickName = userInfo.avatar.orEmpty()
        ImageLoader.loadImageWithOptions(
            this,
            nickName,
            binding.layoutUserInfo.ivUserHeader,
            -1,
            R.mipmap.ic_setting_avatar
        )
        // A null gold value sets null text, which a TextView shows as empty.
        binding.layoutUserInfo.tvUserGold.text = userInfo.gold?.toString()
    }

    override fun initData() {
        model.initLocalData()
        refreshUserInfoActivity()
        observe(GlobalUserInfo.data) {
            updateUserInfo(it.info)
        }
        // True shows the list, hides the error group and requests users; false switches to the
        // error view.
        observe(model.localDataState) {
            if (it) {
                binding.rvRed.visibility = View.VISIBLE
                binding.groupError.visibility = View.GONE
                model.getFakeUserList()
            } else {
                showErrorView()
            }
        }
        // Each emission replaces the whole adapter list and calls startLoop again.
        observe(model.fakeUserState) {
            AppLogger.warn("RedGroup", "observer------fakeUserState-----")
            redGroupAdapter.replaceAll(it)
            model.startLoop()
        }
        observe(model.listDataState) {
            AppLogger.warn("RedGroup", "data refresh  $it")
            when (it) {
                is RedGroupAction.InsertData -> {
                    redGroupAdapter.add(it.item)
                    redGroupAdapter.notifyItemInserted(redGroupAdapter.data.size - 1)
                    binding.rvRed.postDelayed({
                        binding.rvRed.smoothScrollToPosition(redGroupAdapter.data.size - 1)
                        AppLogger.warn("RedGroup", "smoothScrollToPosition  ${redGroupAdapter.data.size - 1}")
                    }, 600)
                }

                is RedGroupAction.RemoveFirst -> {
                    // Mutates the adapter's backing list directly, then notifies removal so the
                    // remaining rows shift up one position.
                    redGroupAdapter.data.removeAt(0)
                    redGroupAdapter.notifyItemRemoved(0)
                }

                is RedGroupAction.UpdateData -> {
                    // The row is found by equality because earlier removals shift positions; if
                    // the item is already gone, the update is ignored.
                    val position = redGroupAdapter.data.indexOf(it.item)
                    if (position >= 0) {
                        val item = redGroupAdapter.getData(position)
                        if (item != null) {
                            item.over = true
                            redGroupAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {
        // 距上次点击满 1 秒才响应点击
        val ivBack = binding.ivBack
        ivBack.setOnClickListener {
            val ivBackTime = System.currentTimeMillis()
            // Same 1-second throttle as every click listener below, with the last click time
            // stored per view.
            if (ivBackTime - ivBack.getLastClickTime() >= 1000L) {
                ivBack.setLastClickTime(ivBackTime)
                onBackPressed()
            }
        }
        val tvGoOtherApp = binding.tvGoOtherApp
        tvGoOtherApp.setOnClickListener {
            val tvGoOtherAppTime = System.currentTimeMillis()
            if (tvGoOtherAppTime - tvGoOtherApp.getLastClickTime() >= 1000L) {
                tvGoOtherApp.setLastClickTime(tvGoOtherAppTime)
                // Opens the main page on tab 0 and finishes this screen.
                RouteNavigator.openRoute(this, "mainPage", "tabPosition" to 0, finishCurrent = true)
            }
        }
        redGroupAdapter.setOnItemChildClickListener(R.id.iv_red) { view, bean, position ->
            if (ClickUtils.isFastDoubleClick(view)) {
                return@setOnItemChildClickListener
            }
            AppLogger.warn("RedGroup", "onClick------$position---$bean")
            if (bean.over) {
                ToastUtils.toast("\u8be5\u7ea2\u5305\u5df2\u88ab\u62a2\u5b8c\uff0c\u8bd5\u8bd5\u5176\u4ed6\u7ea2\u5305\u5427")
            } else {
                // videoType picks both keys: 0 gives RedGroupRewardAd#1 and RedGroupReward, 1
                // gives RedGroupChapAd#1 and RedGroupChap, and any other value, e.g. 2, gives
                // RedGroupFullAd#1 and RedGroupFull.
                val taskKey = when (bean.videoType) {
                    0 -> RewardPointEnum.RedGroupRewardAd.key + "#1"
                    1 -> RewardPointEnum.RedGroupChapAd.key + "#1"
                    else -> RewardPointEnum.RedGroupFullAd.key + "#1"
                }

                val adPosition = when (bean.videoType) {
                    0 -> AdPlaceEnum.RedGroupReward.key
                    1 -> AdPlaceEnum.RedGroupChap.key
                    else -> AdPlaceEnum.RedGroupFull.key
                }

                getRedBagReward(taskKey, adPosition, bean.videoType) { state ->
                    if (state is RewardResult.Success) {
                        val rewardPoint = state.rewardPoint
                        // Only a Success whose rewardPoint contains this taskKey marks the packet
                        // as over.
                        if (rewardPoint != null && rewardPoint.contains(taskKey)) {
                            if (bean != null) {
                                // The bean is looked up again because rows may have been inserted
                                // or removed while the ad was playing; a packet already dropped
                                // from the list is skipped.
                                val position = redGroupAdapter.data.indexOf(bean)
                                if (position >= 0) {
                                    AppLogger.warn("RedGroup", "onClick---update---$position---${redGroupAdapter.data[position]}")
                                    redGroupAdapter.data[position].over = true
                                    redGroupAdapter.notifyItemChanged(position)
                                }
                            }
                        }
                    }
                }
            }
        }

        val btnWithdraw = binding.layoutUserInfo.btnWithdraw
        btnWithdraw.setOnClickListener {
            val btnWithdrawTime = System.currentTimeMillis()
            if (btnWithdrawTime - btnWithdraw.getLastClickTime() >= 1000L) {
                btnWithdraw.setLastClickTime(btnWithdrawTime)
                // Opens the withdraw page by path.
                RouteNavigator.openPath(this, "WithdrawPage")
            }
        }

        val ivUserHeader = binding.layoutUserInfo.ivUserHeader
        ivUserHeader.setOnClickListener {
            val ivUserHeaderTime = System.currentTimeMillis()
            if (ivUserHeaderTime - ivUserHeader.getLastClickTime() >= 1000L) {
                ivUserHeader.setLastClickTime(ivUserHeaderTime)
                // The login chain runs only when no phone is stored: mobile login, then a user
                // info refresh, then WeChat login if wxBind is not 1, then a final refresh. With a
                // phone set, the tap does nothing further.
                if (UserInfo.phone.isEmpty()) {
                    loginWithMobile {
                        if (it is LoginState.LoggedIn) {
                            refreshUserInfoActivity {
                                //登录后刷新用户信息，未绑定微信时再走微信登录
                                if (it is UserInfoState.Success && UserInfo.wxBind != 1) {
                                    loginWithWechat {
                                        if (it is LoginState.LoggedIn) {
                                            refreshUserInfoActivity()
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

        val tvCustomService = binding.tvCustomService
        tvCustomService.setOnClickListener {
            val tvCustomServiceTime = System.currentTimeMillis()
            if (tvCustomServiceTime - tvCustomService.getLastClickTime() >= 1000L) {
                tvCustomService.setLastClickTime(tvCustomServiceTime)
                // Both service buttons open customer service and differ only in the argument
                // passed.
                goCustomerService(6)
            }
        }


        val tvAddGroup = binding.tvAddGroup
        tvAddGroup.setOnClickListener {
            val tvAddGroupTime = System.currentTimeMillis()
            if (tvAddGroupTime - tvAddGroup.getLastClickTime() >= 1000L) {
                tvAddGroup.setLastClickTime(tvAddGroupTime)
                goCustomerService(2)
            }
        }

        val lavDoubleRed = binding.lavDoubleRed
        lavDoubleRed.setOnClickListener {
            val lavDoubleRedTime = System.currentTimeMillis()
            if (lavDoubleRedTime - lavDoubleRed.getLastClickTime() >= 1000L) {
                lavDoubleRed.setLastClickTime(lavDoubleRedTime)
                // Opens the double red screen with an empty result callback.
                startDoubleRedActivity {}
            }
        }

    }

    override fun initView() {
        binding.rvRed.layoutManager = LinearLayoutManager(this)
        binding.rvRed.adapter = redGroupAdapter
        // Shows the red group window each time the view is set up.
        showRedGroupWindow()
    }

    override fun onBackPressed() {
        // The activity finishes only if the dialog invokes its exit callback; the back icon also
        // comes through here.
        exitDetail { super.onBackPressed() }
    }

    private fun showErrorView() {
        binding.rvRed.visibility = View.GONE
        binding.groupError.visibility = View.VISIBLE
        // RedGroupData.isRiskClear selects which of two image and message pairs the error view
        // shows.
        if (RedGroupData.isRiskClear()) {
            binding.ivRedGroupError.setImageResource(R.mipmap.ic_red_group_disabled)
            binding.tvErrorTips.text = "\u8bbe\u5907\u5f02\u5e38\uff0c\u65e0\u6cd5\u9886\u7ea2\u5305"
        } else {
            binding.ivRedGroupError.setImageResource(R.mipmap.ic_red_group_finish)
            binding.tvErrorTips.text = "\u672c\u7fa4\u7ea2\u5305\u5df2\u6d3e\u53d1\u5b8c"
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping the loop here stops list actions from arriving while the page is hidden; the ad
        // loader may be null, in which case the banner is not touched.
        model.stopLoop()
        AdLoaderProvider.getAdLoader()?.pauseBanner()
    }

    override fun onResume() {
        super.onResume()
        // The banner is shown again on every resume, including the first.
        loadBanner()
        if (isFirstResume) {
            isFirstResume = false
        } else {
            model.startLoop()
        }
    }

    private fun loadBanner() {
        AdLoaderProvider.getAdLoader()?.showBanner(this, binding.bannerLayout, AdPlaceEnum.PageBottom.key, null)
    }


    override fun setOnApplyWindowInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insetsSystemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top padding is 0, so content extends under the status bar while side and bottom
            // system bars are padded; the insets are returned unconsumed.
            view.setPadding(insetsSystemBars.left, 0, insetsSystemBars.right, insetsSystemBars.bottom)
            windowInsets
        }
    }

}
