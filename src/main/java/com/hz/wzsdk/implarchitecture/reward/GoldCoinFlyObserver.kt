/*
 * Shows a gold-coin overlay inside the given ConstraintLayout whenever a non-empty message is
 * posted to an event stream shared by every instance. Between onResume and onPause each instance
 * observes that stream; showFlyCoin sets the text, shows the views, plays the animation and
 * refreshes user info. The overlay hides when the animation ends or when the countdown reports
 * zero, whichever comes first.
 */
package com.hz.wzsdk.implarchitecture.reward

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hz.wzsdk.architecture.extension.countDown
import com.hz.wzsdk.implarchitecture.R
import com.hz.wzsdk.implarchitecture.databinding.ViewLayoutGoldCoinFlyBinding
import com.hz.wzsdk.implarchitecture.event.EventLiveData
import com.hz.wzsdk.implarchitecture.userinfo.refreshUserInfoActivity
import kotlinx.coroutines.Job
import kotlin.properties.Delegates

class GoldCoinFlyObserver : DefaultLifecycleObserver {

	private var owner: LifecycleOwner by Delegates.notNull()
	internal var activity: AppCompatActivity by Delegates.notNull()
		private set
	internal var parentView: ConstraintLayout by Delegates.notNull()
		private set
	/**
	 * Inflated against parentView for layout params but not attached; onCreate attaches it, so the
	 * constructors must set activity and parentView before first use.
	 */
	private val binding by lazy {
		ViewLayoutGoldCoinFlyBinding.bind(
			LayoutInflater.from(activity).inflate(R.layout.view_layout_gold_coin_fly, parentView, false)
		)
	}
	private var job: Job? = null

	@Suppress("unused")
	companion object {

		/**
		 * One static stream, so a single flyCoin call reaches every resumed instance.
		 */
		private val goldCoinCount by lazy { EventLiveData<String>() }

		@Suppress("unused")
		@JvmStatic
		fun flyCoin(msg: String) {
			if (msg.isEmpty()) return
			goldCoinCount.postValue(msg)
		}

	}

	constructor(activity: AppCompatActivity, parentView: ConstraintLayout) {
		this.parentView = parentView
		owner = activity
		this.activity = activity
	}

	constructor(fragment: Fragment, parentView: ConstraintLayout) {
		this.parentView = parentView
		// Fragment's viewLifecycleOwner throws if its view does not exist yet, and the cast fails
		// for non-AppCompat activities.
		owner = fragment.viewLifecycleOwner
		this.activity = fragment.requireActivity() as AppCompatActivity
	}

	private fun showFlyCoin(msg: String) {
		binding.tvCoinNum.text = msg
		binding.root.visibility = View.VISIBLE
		binding.layoutCoin.visibility = View.VISIBLE
		binding.lovGoldCoin.visibility = View.VISIBLE
		binding.lovGoldCoin.playAnimation()
		// Cancelling the previous countdown makes a new coin restart the hide timer instead of
		// being hidden by an older one.
		job?.cancel()
		job = owner.lifecycleScope.countDown(3) {
			if (it == 0 && binding.root.visibility == View.VISIBLE) {
				binding.layoutCoin.visibility = View.GONE
				binding.lovGoldCoin.visibility = View.GONE
				binding.root.visibility = View.GONE
			}
		}
		activity.refreshUserInfoActivity()
		// Clearing old listeners keeps repeated calls from stacking duplicate end handlers.
		binding.lovGoldCoin.removeAllAnimatorListeners()
		binding.lovGoldCoin.addAnimatorListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator) {}
			override fun onAnimationRepeat(animation: Animator) {}
			override fun onAnimationCancel(animation: Animator) {}
			override fun onAnimationEnd(animation: Animator) {
				binding.layoutCoin.visibility = View.GONE
				binding.lovGoldCoin.visibility = View.GONE
				binding.root.visibility = View.GONE
			}
		})
	}

	override fun onCreate(owner: LifecycleOwner) {
		parentView.addView(binding.root)
	}

	override fun onResume(owner: LifecycleOwner) {
		goldCoinCount.observe(owner, this::showFlyCoin)
	}

	override fun onPause(owner: LifecycleOwner) {
		// Removes every observer this owner holds on the stream, so coins posted while paused are
		// not shown by this instance.
		goldCoinCount.removeObservers(owner)
	}


}
