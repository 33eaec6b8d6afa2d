/*
 * Lets an activity or fragment watch the outcome of a WeChat unbind through a headless fragment.
 * Each constructor picks the fragment manager, lifecycle owner and activity to use. The fragment
 * is attached lazily on the first observeUnbind call, and the result of its unbind() is then
 * observed for the caller.
 */
package com.hz.wzsdk.userlogin.wechat.unbind

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * @desc 微信解绑
 */
class WechatUnbind {

    private val fragmentManager: FragmentManager
    private val lifecycleOwner: LifecycleOwner
    private val activity: FragmentActivity

    // Reuses the headless fragment already attached under the tag, or attaches a new one
    private val invisibleFragment: WechatUnbindFragment by lazy {
        var wechatUnbindFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? WechatUnbindFragment
        if (wechatUnbindFragment == null) {
            wechatUnbindFragment = WechatUnbindFragment()
            // Committing now, not queued, means the fragment is attached before the lazy block
            // returns; allowing state loss lets this run after the host saved its state.
            fragmentManager.beginTransaction().add(wechatUnbindFragment, FRAGMENT_TAG).commitNowAllowingStateLoss()
        }

        wechatUnbindFragment
    }

    companion object {

        const val FRAGMENT_TAG = "WechatUnbindFragment"
    }


    constructor(activity: AppCompatActivity) {
        fragmentManager = activity.supportFragmentManager
        lifecycleOwner = activity
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        fragmentManager = fragment.childFragmentManager
        // viewLifecycleOwner throws unless the fragment has a view, so this constructor must run
        // between onCreateView and onDestroyView.
        lifecycleOwner = fragment.viewLifecycleOwner
        activity = fragment.requireActivity()
    }

    /**
     * Each call runs unbind() again and adds another observer.
     */
    fun observeUnbind(block: (WechatUnbindState) -> Unit) {
        invisibleFragment.unbind().observe(lifecycleOwner) { block(it) }
    }
}
