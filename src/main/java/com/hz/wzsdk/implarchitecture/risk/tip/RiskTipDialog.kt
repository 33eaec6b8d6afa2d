/*
 * Shows a non-cancelable risk-tip dialog with no ad and no countdown: HTML tip text plus up to
 * three app shortcuts. initView observes riskTipState from the model, and each emission rewrites
 * the text and passes the usable entries to initAPPShow. initAPPShow fills the three fixed slots
 * in order, and a tap on a slot opens that app's detail screen and closes the dialog.
 */
package com.hz.wzsdk.implarchitecture.risk.tip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import com.bumptech.glide.Glide
import com.hz.wzsdk.architecture.extension.activityViewModels
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.architecture.extension.viewBind
import com.hz.wzsdk.implarchitecture.R
import com.hz.wzsdk.implarchitecture.base.BaseAdDialogFragment
import com.hz.wzsdk.implarchitecture.databinding.DialogRiskTipBinding
import com.hz.wzsdk.implarchitecture.download.app.goAppDetail
import com.hz.wzsdk.implarchitecture.entity.AdTipsBean

class RiskTipDialog: BaseAdDialogFragment<RiskTipViewModel>() {
    override val layoutId: Int = R.layout.dialog_risk_tip
    override fun hasAd() = false

    private val binding by viewBind(DialogRiskTipBinding::bind)

    /**
     * The three arrays run in parallel, so index i in each refers to the same slot. Since only
     * three slots exist, list entries past the third are never shown.
     */
    private val appViews: Array<ConstraintLayout> by lazy { arrayOf(binding.app1, binding.app2, binding.app3) }
    private val appIcons: Array<ImageView> by lazy { arrayOf(binding.imageView1, binding.imageView2, binding.imageView3) }
    private val appNames: Array<TextView> by lazy { arrayOf(binding.tvAppName1, binding.tvAppName2, binding.tvAppName3) }

    override fun hasCountDownTime(): Boolean = false

    override fun cancelable(): Boolean = false

    override fun canceledOnTouchOutside(): Boolean = false

    override val model: RiskTipViewModel by activityViewModels()

    private fun initAPPShow(list: List<AdTipsBean.EnterConfigBean>){
        val size = list.size
        when(size){
            // An empty list hides the whole app section and its title, so the slots themselves are
            // left untouched.
            0 -> {
                binding.layoutApp.visibility = View.GONE
                binding.layoutAppTitle.isGone = true
                return
            }
            else -> {
                appViews.forEachIndexed { index, view ->
                    when(index){
                        in 0..size -1 -> {
                            // For a list of size 2, slots 0 and 1 are filled and slot 2 becomes
                            // INVISIBLE, which keeps its layout space instead of collapsing it.
                            view.visibility = View.VISIBLE
                            val entity = list[index]
                            val imageView = appIcons[index]
                            val textView = appNames[index]
                            // Entries reaching here already passed the filter in initView, but
                            // title may still be null and is shown as blank.
                            Glide.with(this).load(entity.iconPath ?: "").into(imageView)
                            textView.text = entity.title ?: ""
                            // Clicks less than a second after the last accepted one are ignored
                            view.setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - view.getLastClickTime() >= 1000L) {
                                    view.setLastClickTime(currentTimeMillis)
                                    (requireActivity() as AppCompatActivity).goAppDetail(entity.appId ?: "")
                                    // Dismissing while allowing state loss avoids an exception if
                                    // the activity has already saved its state after launching the
                                    // detail screen.
                                    dismissAllowingStateLoss()
                                }
                            }
                        }
                        else -> view.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun initView() {
        observe(model.riskTipState) {
            // A null tipWord renders as empty text rather than failing.
            binding.tvContent.text = HtmlCompat.fromHtml(it.tipWord.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Only entries with both appId and iconPath set are kept, so a slot never launches
            // without an id or shows without an icon.
            initAPPShow(it.list.orEmpty().filter { item -> item.appId != null && item.iconPath != null })
        }
    }
}
