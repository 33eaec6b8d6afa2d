/*
 * Shows which app is about to be opened, with its name and icon, then after a 2100 ms delay
 * launches that app by package name and dismisses itself. The target's details arrive as a
 * serialized AppDetailBean under the "appDetail" argument, and the Timer started in onViewCreated
 * is kept so onDestroyView can stop it.
 */
package com.hz.wzsdk.implarchitecture.download.app

import android.os.Bundle
import android.view.View
import com.hz.lib.xutil.app.AppUtils
import com.hz.lib.xutil.common.TimerUtils
import com.hz.wzsdk.architecture.extension.viewBind
import com.hz.wzsdk.architecture.extension.viewModels
import com.hz.wzsdk.implarchitecture.R
import com.hz.wzsdk.implarchitecture.base.BaseDialogFragment
import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.implarchitecture.databinding.DialogOpenInstalledBinding
import com.hz.wzsdk.implarchitecture.entity.AppDetailBean
import com.hz.wzsdk.implarchitecture.util.ImageLoader
import java.util.Timer
import java.util.TimerTask

class OpenInstalledAppDialog : BaseDialogFragment<BaseViewModel>() {

    /**
     * Read lazily, so requireArguments fails only on first access if the arguments or the key are
     * absent.
     */
    private val appDetail by lazy { requireArguments().getSerializable("appDetail") as AppDetailBean }

    override val layoutId: Int = R.layout.dialog_open_installed

    private val binding by viewBind(DialogOpenInstalledBinding::bind)

    override val model: BaseViewModel by viewModels()

    private var timer: Timer? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending launch if the view goes away before the delay ends.
        timer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCurApp.text = getString(R.string.app_name)
        binding.tvOpenApp.text = appDetail.appName
        // A null icon is passed as an empty string.
        ImageLoader.loadImageAuto(requireContext(), appDetail.appIcon ?: "", binding.ivOpenApp)
        // Launch the installed app after a short delay, then close the dialog
        timer = TimerUtils.delay(2100, object : TimerTask() {
            override fun run() {
                AppUtils.launchApp(appDetail.packageName)
                dismiss()
            }
        })
    }
}
