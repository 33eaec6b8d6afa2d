/*
 * Maps an integer type code to a fragment class and builds a new instance of that class by
 * reflection.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video

import androidx.fragment.app.Fragment
import com.hz.wzsdk.implarchitecture.base.BaseFragment
import com.hz.wzsdk.sdk.api.ui.fragment.video.bd.BdVideoFragment
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.CsjVideoDpFragment
import com.hz.wzsdk.sdk.api.ui.fragment.video.ks.KsVideoFragment

enum class VideoEnum(val type: Int, val clazz: Class<out BaseFragment<*>>) {

    KS(0, KsVideoFragment::class.java),
    BD(1, BdVideoFragment::class.java),
    CSJ(2, CsjVideoDpFragment::class.java);

    companion object VideoFragmentFactory {
        fun createFragment(type: Int): Fragment {
            // Any code with no matching entry falls back to KS, so type 7 yields a
            // KsVideoFragment.
            val clazz = entries.find { it.type == type }?.clazz ?: KS.clazz
            // Each listed class needs a no-argument constructor, or this reflective call throws at
            // runtime.
            return clazz.getDeclaredConstructor().newInstance()
        }
    }
}
