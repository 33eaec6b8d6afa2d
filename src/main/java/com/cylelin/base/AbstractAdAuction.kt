/*
 * Runs the timed auction window shared by ad formats and keeps the state of the current request.
 * requestAuction passes its arguments to requestAuctionImpl. That method records the request and
 * its start times, then takes the deadline, label and rows from the first entry of mix, or of
 * sdkList when mix is empty. It re-checks app ids for the networks that entry lists, then arms a
 * keyed timer. If the timer fires before cancelAuctionTimer stops it, handleAuctionTimeout tells
 * the listener, moves to the next adapter, reports a no-fill event and resets the timer.
 */
package com.cylelin.base

import com.cylelin.base.AdSlotConfig as AdRequest
import ads.adapter.AdNetworkSdk
import ads.adapter.BaseSdkAdapter
import ads.adapter.BiddingAdapter
import ads.model.SearchConfig as AdCandidate
import ads.report.event.AdType
import ads.report.event.AdapterFactory
import ads.report.event.InternalAdapterInfo
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import app.download.AdRenderer
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.utils.Logger
import com.cylelin.base.LogUtils as Log

abstract class AbstractAdAuction(
    val context: Context,
    val listener: AuctionListener
) {
    /**
     * Callbacks for the auction owner; only onAuctionFailed is called from the code here.
     */
    interface AuctionListener {
        fun onAuctionFailed(status: MPAdRequestStatus)
        fun onAuctionResult(result: HashMap<String, Any>)
        fun onAdLoaded()
        fun onAdShown()
        fun onAdDismissed()
        fun onAdExpired()
    }

    private val tag: String = AbstractAdAuction::class.java.simpleName
    private val defaultTimeoutMillis: Long = 2000L

    var activeRequest: AdRequest? = null
    var auctionStartTime: Long = 0L
    /**
     * Stays null until requestAuctionImpl sets it; reportAuctionFailure dereferences it with !!,
     * so it needs an auction to have started first.
     */
    var requestStartTime: Long? = null
    private var timer = AuctionTimer()

    var adapters: MutableMap<BiddingAdapter<*>, InternalAdapterInfo> = mutableMapOf()
    abstract val adFormat: AdType
    open val minPriority: Int get() = 0
    open val adapter: AdRenderer? get() = null
    open val adView: View? get() = null
    open val nativeView: View? get() = null

    abstract fun requestNextAd()
    abstract val adResponse: InternalAdapterInfo?

    abstract fun loadNextAdapter()

    open fun startVideo(){

    }
    open fun stopVideo(){

    }
    open fun onAdLoadStart(){

    }
    open fun onAdExpanded(){

    }

    open fun onAdLeftApplication(){

    }

    abstract val isAdAvailable :Boolean

    var winAuctionPrice = 0
    var adnPrice = 0
    var bidState = 0
    var initialized = false


    /**
     * Uses the same "AUCTION" key that requestAuctionImpl starts the timer under.
     */
    fun cancelAuctionTimer() {
        timer.cancel("AUCTION")
    }

    fun destroyAdapter(adapter: BiddingAdapter<*>) {
        adapter.destroy()
    }


    /**
     * loadLatency carries the caller-supplied auctionStartTime as is, while auctionLatency is
     * measured from requestStartTime; e.g. a request started at elapsed 10000 and failing at 12000
     * reports 2000.
     */
    fun reportAuctionFailure(status: MPAdRequestStatus) {
        Logger.log("AWManager", status.message.toString())
        val type = adapterTypeId
        val adapterInfo = InternalAdapterInfo(adType = type, requestId = activeRequest?.requestId,
            loadLatency = auctionStartTime, auctionLatency = SystemClock.elapsedRealtime() - requestStartTime!!,
            placementId = activeRequest?.placementId, placementGroupName = activeRequest?.label, errorCode = status)

        AdEventReporter.report(adapterInfo,"noAdFill")
    }


    /**
     * The listener hears of the timeout before loadNextAdapter runs, and the no-fill report is
     * sent before the timer is reset.
     */
    private fun handleAuctionTimeout() {
        val status = MPAdRequestStatus.AuctionTimeOut
        listener.onAuctionFailed(status)
        loadNextAdapter()
        reportAuctionFailure(status)
        timer.reset()
    }

    /**
     * Numeric code of the subclass's adFormat, used as adType in failure reports.
     */
    val adapterTypeId: Int get() = AdType.toCode(adFormat)


    private suspend fun requestAuctionImpl(request: AdRequest, mix: List<AdCandidate>, sdkList: List<AdCandidate>, startedAt: Long) {
        activeRequest = request
        auctionStartTime = startedAt
        requestStartTime = SystemClock.elapsedRealtime()

        // The auction runs until the first candidate's end time, or the default timeout without candidates
        val startTimout: Long = when {
            mix.isNotEmpty() -> { mix[0].elapsedMillis - auctionStartTime }
            sdkList.isNotEmpty() -> { sdkList[0].elapsedMillis - auctionStartTime }
            else -> defaultTimeoutMillis
        }

        // Taken from the same first candidate as the deadline, so the label and the timeout always
        // describe one source; empty when there are no candidates.
        activeRequest?.label = when {
            mix.isNotEmpty() -> mix[0].label
            sdkList.isNotEmpty() -> sdkList[0].label
            else -> ""
        }

        // Set to null when neither list has a candidate.
        activeRequest?.rows =   when {
            mix.isNotEmpty() -> mix[0].rows
            sdkList.isNotEmpty() -> sdkList[0].rows
            else -> null
        }

        // Networks listed for repeated init get their app id checked again
        try {
            // Built from the first candidate's comma-separated placeholder, skipping empty items
            // and repeats, so "a,,b,a" yields [a, b].
            var initAdnList: ArrayList<String> = ArrayList<String>()
            if (mix.isNotEmpty()) {
                var repeatedInitAdnList = mix[0].placeholder
                Log.d(tag, "repeatedInitAdnList: ${repeatedInitAdnList} ")
                if (repeatedInitAdnList != null) {
                    val repeatedAdnList = repeatedInitAdnList.split(",")
                    for (runName in repeatedAdnList) {
                        if(!TextUtils.isEmpty(runName) && !initAdnList.contains(runName)){
                            initAdnList.add(runName)
                        }
                    }
                }

            }else if(sdkList.isNotEmpty()){
                var repeatedInitAdnList = sdkList[0].placeholder
                Log.d(tag, "repeatedInitAdnList: ${repeatedInitAdnList} ")
                if (repeatedInitAdnList != null) {
                    val repeatedAdnList = repeatedInitAdnList.split(",")
                    for (runName in repeatedAdnList) {
                        if(!TextUtils.isEmpty(runName) && !initAdnList.contains(runName)){
                            initAdnList.add(runName)
                        }
                    }
                }
            }
            // Names with no entry in AdapterFactory.adapterCache are skipped; found entries are
            // cast to BaseSdkAdapter before the check.
            if(initAdnList.size > 0){
                val adapters: Map<String, AdNetworkSdk> =  AdapterFactory.adapterCache
                for (adnNameTypeId in initAdnList) {
                    if(!TextUtils.isEmpty(adnNameTypeId)) {
                        val adapterInstance = adapters[adnNameTypeId]
                        if(adapterInstance!=null){
                            Log.d(tag," ----------- adapterInstance.checkAppIdForCorrectness( ${adnNameTypeId} ) -----------")
                            (adapterInstance as BaseSdkAdapter).checkAppIdForCorrectness(true)
                            Log.d(tag," -------------------------------------------------------------------------")

                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable from the checks, including a failed cast, is only logged, so the timer
            // below still starts.
            Log.e(tag,"loadAd  checkAppIdForCorrectness error ",e)
        }

        // The callback runs only if cancelAuctionTimer has not cancelled the "AUCTION" key before
        // the deadline.
        timer.start("AUCTION", startTimout) {
            Log.i(tag,"loadAd  time out  cancelLoadFlow ")
            handleAuctionTimeout()
        }


    }

    /**
     * Open so subclasses can wrap the auction start; the default passes every argument through
     * unchanged.
     */
    open suspend fun requestAuction(request: AdRequest, mix: List<AdCandidate>, sdkList: List<AdCandidate>, startedAt: Long) {
        requestAuctionImpl(request= request,mix= mix,sdkList= sdkList, startedAt = startedAt)
    }

}
