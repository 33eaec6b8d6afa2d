/*
 * Attaches a hidden fragment to an activity's or fragment's fragment manager and passes each
 * FeatureState from its checkInvalid result to a caller's callback. The manager, lifecycle owner
 * and activity are fixed at construction, and the fragment is created on the first observeInvalid
 * call and then reused by tag.
 */
package com.hz.wzsdk.sdk.api.module.splash.invalid

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

class AppInvalid {
    private val fragmentManager: FragmentManager
    private val lifecycleOwner: LifecycleOwner
    private val activity: FragmentActivity

    constructor(activity: AppCompatActivity) {
        this.fragmentManager = activity.supportFragmentManager
        this.lifecycleOwner = activity
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragmentManager = fragment.childFragmentManager
        // viewLifecycleOwner throws unless the fragment's view exists, so build from a fragment
        // only while its view is alive.
        this.lifecycleOwner = fragment.viewLifecycleOwner
        this.activity = fragment.requireActivity()
    }

    // 懒加载隐藏Fragment，按Tag复用已添加的实例，不存在时新建并立即提交
    private val invisibleFragment: Lazy<AppInvalidFragment> = lazy {
        (fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? AppInvalidFragment) ?: run {
            val newFragment = AppInvalidFragment()
            fragmentManager.beginTransaction()
                .add(newFragment, FRAGMENT_TAG)
                .commitNowAllowingStateLoss()
            newFragment
        }
    }

    /**
     * 观察隐藏Fragment的校验结果，并将每次结果回调给block
     */
    fun observeInvalid(block: (FeatureState) -> Unit) {
        invisibleFragment.value.checkInvalid().observe(lifecycleOwner) {
            block.invoke(it)
        }
    }

    companion object {
        // 隐藏Fragment的Tag
        const val FRAGMENT_TAG = "AppInvalidFragment"
    }
}
