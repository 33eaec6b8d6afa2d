/*
 * Attaches a UI-less MobileChangeFragment to an activity's or fragment's manager and passes each
 * FetchOutcome emitted by its change() result to a caller's callback, observed under the matching
 * lifecycle owner. The fragment is only looked up or attached on the first unbind call.
 */
package com.hz.wzsdk.userlogin.mobile.change

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

class MobileChange {
    private val activity: FragmentActivity
    private val fragmentManager: FragmentManager
    private val lifecycleOwner: LifecycleOwner

    // Reuses the UI-less fragment already attached under the tag, or attaches a new one
    private val invisibleFragment by lazy {
        fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? MobileChangeFragment
            ?: MobileChangeFragment().also {
                // Committing now makes the fragment findable by tag at once, and allowing state
                // loss lets this commit run even after state is saved.
                fragmentManager.beginTransaction().add(it, FRAGMENT_TAG).commitNowAllowingStateLoss()
            }
    }

    companion object {
        private const val FRAGMENT_TAG = "MobileChangeFragment"
    }

    constructor(activity: AppCompatActivity) {
        this.fragmentManager = activity.supportFragmentManager
        this.lifecycleOwner = activity
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragmentManager = fragment.childFragmentManager
        // viewLifecycleOwner throws unless the fragment's view exists, so this constructor must
        // run while the view is alive.
        this.lifecycleOwner = fragment.viewLifecycleOwner
        this.activity = fragment.requireActivity()
    }

    /**
     * Each call registers another observer, so calling it twice delivers every outcome to both
     * blocks.
     */
    fun unbind(block: (FetchOutcome) -> Unit) {
        invisibleFragment.change().observe(lifecycleOwner) { outcome: FetchOutcome ->
            block(outcome)
        }
    }
}
