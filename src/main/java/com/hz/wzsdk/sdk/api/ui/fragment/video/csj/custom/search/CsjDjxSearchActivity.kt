/*
 * Runs a drama search screen. Hot-search words from the launching intent go to the view model,
 * which publishes label and result lists that this activity observes. Labels fill a flex-wrapped
 * list, and one is picked at random as the input hint. A search starts from a label tap, the
 * keyboard search action or the search button. Results switch the screen between the recommend
 * panel, the result list and an empty view. Tapping a result hands the drama to the detail
 * activity through its static fields, while ads are shown at start, on every resume and paused
 * with the activity.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.search

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.dp.core.business.flexlayout.FlexboxLayoutManager
import com.hz.wzsdk.architecture.extension.TextMessageHelper
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.api.AdManager
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.lib.xutil.display.ScreenUtils
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.adapter.CsjDjxLabelAdapter
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.adapter.CsjDjxSearchAdapter
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.adapter.SpaceDecoration
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.detail.CsjVideoDjxDetailActivity
import com.hz.wzsdk.sdk.databinding.ActivityCsjDjxSearchBinding

class CsjDjxSearchActivity : BaseActivity<CsjDjxSearchViewModel>() {

    companion object {
        const val HOT_SEARCH = "hot_search"
    }

    /**
     * Read lazily so the intent is available; a missing extra becomes an empty list.
     */
    private val hotSearch by lazy {
        intent.getStringArrayListExtra(HOT_SEARCH) ?: emptyList<String>()
    }

    private val labelAdapter by lazy {
        CsjDjxLabelAdapter {
            startSearch(it)
        }
    }

    private val adapter by lazy {
        CsjDjxSearchAdapter(this) {
            clickDrama(it)
        }
    }

    private val binding: ActivityCsjDjxSearchBinding by ViewBindingDelegate(this, ActivityCsjDjxSearchBinding::bind)

    override val layoutId = R.layout.activity_csj_djx_search

    override val model: CsjDjxSearchViewModel by viewModels()

    /**
     * The drama object goes into static fields of the detail activity rather than the intent, and
     * they are written before startActivity; only the group id and total count travel as extras.
     */
    private fun clickDrama(drama: DJXDrama) {
        CsjVideoDjxDetailActivity.outerDrama = drama
        CsjVideoDjxDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DRAMA_CARD
        val intent = Intent(
            this,
            CsjVideoDjxDetailActivity::class.java
        )
        intent.apply {
            // CLEAR_TOP means an existing detail instance already in the task has the activities
            // above it cleared instead of stacking another copy.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("from_gid", drama.groupId)
            putExtra("drama_total_count", drama.total)
        }
        startActivity(intent)
    }

    /**
     * The hint is used when the field is empty, so submitting an empty box searches the shown
     * random label. Trimming happens after that fallback: text "" with hint "abc" gives "abc", but
     * text "  " is not empty, so it trims to "" and the editor action shows the toast.
     */
    private val input: String
        get() {
            val hint = binding.edtSearch.hint.toString()
            val text = binding.edtSearch.text.toString()
            return text.ifEmpty { hint }.trim()
        }

    /**
     * Shows loading before requesting page 1; the loading state is cleared by showLoadSuccess in
     * the results observer.
     */
    private fun startSearch(s: String) {
        showLoading()
        // Writing the text fires the TextWatcher, but the text is non-empty, so the Default panel
        // is not restored.
        setInput(s)
        model.searchDrama(s, 1)
    }

    private fun setHint(str: String) {
        binding.edtSearch.hint = str
    }

    private fun setInput(text: String) {
        binding.edtSearch.setText(text)
        val textLength = binding.edtSearch.text?.length ?: 0
        // Places the cursor at the end, using the length read back after setText and 0 if the text
        // is null.
        binding.edtSearch.setSelection(textLength)
    }

    private fun loadAd() {
        AdManager.getAdLoader()?.showAd(
            this,
            binding.searchAdContainer,
            AdPlaceEnum.PageBottom.getKey(),
            null
        )
    }

    private fun loadBanner() {
        AdManager.getAdLoader()?.showBanner(
            this,
            binding.bannerLayout,
            AdPlaceEnum.PageBottom.getKey(),
            null
        )
    }

    /**
     * Each state leaves exactly one of the three panels visible.
     */
    private fun showContent(state: ResultState) {
        when (state) {
            is ResultState.Default -> {
                binding.layoutRecommend.visibility = View.VISIBLE
                binding.searchContent.visibility = View.GONE
                binding.emptyView.visibility = View.GONE
            }

            is ResultState.Success -> {
                binding.layoutRecommend.visibility = View.GONE
                binding.searchContent.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
            }

            is ResultState.Empty -> {
                binding.layoutRecommend.visibility = View.GONE
                binding.searchContent.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        loadAd()
        model.dealWithLabels(hotSearch)
    }

    override fun initListener() {
        // Loading is ended for every result, including empty ones. An empty list shows the empty
        // view and leaves the adapter's previous items untouched.
        observe(model.data) {
            showLoadSuccess()
            if (it.isEmpty()) {
                showContent(ResultState.Empty)
                return@observe
            }
            showContent(ResultState.Success)
            adapter.setData(it)
            adapter.notifyDataSetChanged()
        }
        observe(model.labels) {
            // Skips empty lists, because random() throws on an empty collection.
            if (it.isEmpty()) return@observe
            val random = it.random()
            setHint(random)
            labelAdapter.setData(it)
            labelAdapter.notifyDataSetChanged()
        }
    }

    override fun initView() {
        binding.hotHistory.apply {
            val layoutManager1 = FlexboxLayoutManager(this@CsjDjxSearchActivity)
            // Adds 10 dp of spacing, converted to pixels for this screen, between label chips.
            addItemDecoration(SpaceDecoration(ScreenUtils.dp2px(this@CsjDjxSearchActivity, 10)))
            layoutManager = layoutManager1
            adapter = labelAdapter
        }
        binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                if (input.isEmpty()) {
                    TextMessageHelper.showToast(this, "请输入搜索关键字")
                    return@setOnEditorActionListener false
                }
                startSearch(input)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        val tvSearch = binding.tvSearch
        tvSearch.setOnClickListener {
            val searchClickTime = System.currentTimeMillis()
            // Ignores clicks within 1000 ms of the last accepted one, for example a click at 4500
            // ms after one at 4000 ms. The timestamp is updated only for accepted clicks.
            if (searchClickTime - tvSearch.getLastClickTime() >= 1000L) {
                tvSearch.setLastClickTime(searchClickTime)
                startSearch(input)
            }
        }
        val ivBack = binding.ivBack
        ivBack.setOnClickListener {
            val backClickTime = System.currentTimeMillis()
            if (backClickTime - ivBack.getLastClickTime() >= 1000L) {
                ivBack.setLastClickTime(backClickTime)
                onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.searchContent.apply {
            layoutManager = LinearLayoutManager(this@CsjDjxSearchActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@CsjDjxSearchActivity.adapter
        }
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(input1: Editable?) {
                // Clearing the field picks a fresh hint from the model and returns to the
                // recommend panel.
                if (binding.edtSearch.text.isNullOrEmpty()) {
                    setHint(model.getRandom())
                    showContent(ResultState.Default)
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        AdManager.getAdLoader()?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Shows the banner again on each resume, pairing with the loader pause in onPause.
        loadBanner()
    }

    override fun setOnApplyWindowInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Applies the system bar insets only to the left, right and bottom edges; the top
            // padding is always set to 0.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }
    }

}
