/*
 * Checks for an app update through CheckVersionViewModel and reports the outcome as UpdateStatus
 * values through the LiveData that checkVersion returns. Each checkVersion call replaces the
 * conflated channel, marks a check as pending and starts the view model's check. The versionState
 * observer registered in onCreate then handles that one result. It opens ProductUpdateActivity for
 * intercept types 3 and 4, or shows CheckVersionDialog when isUpdate is 1, or sends HasUpdate or
 * NoUpdate directly when showDialog is false. callBack is the one path that pushes states into
 * whichever channel is current.
 */
package com.hz.wzsdk.sdk.api.module.update

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import com.hz.wzsdk.architecture.extension.addArguments
import com.hz.wzsdk.implarchitecture.entity.ProductData
import com.hz.wzsdk.implarchitecture.util.ActivityHelper
import com.hz.wzsdk.sdk.api.entity.VersionBean
import com.hz.wzsdk.sdk.api.module.splash.invalid.update.ProductUpdateActivity
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class CheckVersionFragment : Fragment() {

    private val model: CheckVersionViewModel by viewModels()

    /**
     * Conflated, so only the latest unread state is kept; if several states arrive before the
     * LiveData collects, it sees only the last.
     */
    private var channel: Channel<UpdateStatus> = Channel(Channel.CONFLATED)

    private val launcher = ActivityHelper(this)

    private var showDialog = true

    /**
     * Set by checkVersion. The observer handles one result per check, so a version the view model
     * kept from before a recreation is not shown again.
     */
    private var pending = false

    fun callBack(state: UpdateStatus) {
        // The channel field is read inside the coroutine, so the state goes to whichever channel
        // is current when it runs.
        lifecycleScope.launch {
            channel.send(state)
        }
    }

    private fun showCheckVersionDialog(versionBean: VersionBean) {
        val dialog = CheckVersionDialog().apply { addArguments("versionBean" to versionBean) }
        // Cancelling and dismissing both report Cancel; with a conflated channel, an unread second
        // Cancel just replaces the first.
        dialog.setCancelListener {
            callBack(UpdateStatus.Cancel)
        }
        dialog.setOnDismissListener {
            callBack(UpdateStatus.Cancel)
        }
        dialog.show(childFragmentManager)
    }

    fun checkVersion(showDialog: Boolean): LiveData<UpdateStatus> {
        this.showDialog = showDialog
        pending = true
        // Closing the previous channel ends the previous LiveData's loop, so its observers receive
        // no further states.
        channel.close()
        val current = Channel<UpdateStatus>(Channel.CONFLATED)
        channel = current
        model.checkVersion()
        // The liveData builder collects only while the returned LiveData has an active observer.
        return liveData {
            // Keeps relaying states until a newer check replaces this one, not just the
            // first one.
            for (state in current) {
                emit(state)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.versionState.observe(this) { versionBean ->
            if (!pending) return@observe
            pending = false
            if (versionBean != null) {
                // Intercept types 3 and 4 go to ProductUpdateActivity even when isUpdate is not 1;
                // use_old_app is true only for type 3.
                if (versionBean.interceptType == 3 || versionBean.interceptType == 4) {
                    if (showDialog) {
                        // Wraps the single targetAppVersionVO in a one-element list and turns null
                        // strings into empty ones.
                        val productList =
                            arrayListOf(versionBean.targetAppVersionVO).map { bean ->
                                ProductData(
                                    bean.appId.toString(),
                                    bean.appName,
                                    bean.versionCode,
                                    bean.versionName ?: "",
                                    bean.appDownUrl ?: "",
                                    bean.iconPath ?: "",
                                    bean.packageName ?: "",
                                )
                            }
                        val intent = Intent(
                            requireContext(),
                            ProductUpdateActivity::class.java
                        )
                        intent.putParcelableArrayListExtra(
                            "product_list",
                            ArrayList(productList)
                        )
                        intent.putExtra(
                            "use_old_app",
                            versionBean.interceptType == 3
                        )
                        launcher.launch(intent) {
                            callBack(UpdateStatus.NoUpdate)
                        }
                    } else {
                        callBack(UpdateStatus.HasUpdate(versionBean))
                    }
                } else {
                    // Only isUpdate == 1 leads to the dialog or to HasUpdate; any other value
                    // reports NoUpdate, as a null versionBean does.
                    if (versionBean.isUpdate == 1) {
                        if (showDialog) {
                            showCheckVersionDialog(versionBean)
                        } else {
                            callBack(UpdateStatus.HasUpdate(versionBean))
                        }
                    } else {
                        callBack(UpdateStatus.NoUpdate)
                    }
                }
            } else {
                callBack(UpdateStatus.NoUpdate)
            }
        }
    }
}
