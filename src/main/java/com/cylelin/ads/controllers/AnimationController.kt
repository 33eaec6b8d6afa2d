/*
 * Builds an unstarted ObjectAnimator for a view from a fixed set of animation kinds, and the
 * caller must start it. Each kind animates a single property (translationX, alpha or scaleX)
 * between fixed start and end values, over 500 ms except for the instant fade.
 */
package com.cylelin.ads.controllers

import android.animation.ObjectAnimator
import android.view.View

object AnimationController {
    enum class AnimationType {
        SLIDE_FROM_LEFT_FADE_IN,
        SLIDE_FROM_LEFT_FADE_OUT,
        SLIDE_FROM_RIGHT_FADE_IN,
        SLIDE_FROM_RIGHT_FADE_OUT,
        FADE_IN,
        FADE_OUT,
        SHRINK_FROM_MIDDLE,
        GROW_FROM_MIDDLE,
        FADE_OUT_INSTANTLY,
        ;
    }

    /**
     * The slide kinds change only translationX, never alpha, despite their names. For example,
     * SLIDE_FROM_LEFT_FADE_IN moves the view from 300 px left of its laid-out position back to 0
     * over 500 ms.
     */
    fun createAnimator(view: View, animationType: AnimationType): ObjectAnimator {
        return when (animationType) {
            AnimationType.SLIDE_FROM_LEFT_FADE_IN -> {
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -300f, 0f).apply { duration = 500 }
            }

            AnimationType.SLIDE_FROM_LEFT_FADE_OUT -> {
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -300f).apply { duration = 500 }
            }

            AnimationType.SLIDE_FROM_RIGHT_FADE_IN -> {
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 300f, 0f).apply { duration = 500 }
            }

            AnimationType.SLIDE_FROM_RIGHT_FADE_OUT -> {
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 300f).apply { duration = 500 }
            }

            AnimationType.FADE_IN -> {
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply { duration = 500 }
            }

            AnimationType.FADE_OUT -> {
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply { duration = 500 }

            }
            // A duration of 0 sets alpha to 0 as soon as the animator starts, while keeping the
            // same animator path as the other kinds.
            AnimationType.FADE_OUT_INSTANTLY -> {
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply { duration = 0 }
            }

            // Only scaleX changes, so the view narrows toward its pivot, which is its centre by
            // default, while its height stays the same.
            AnimationType.SHRINK_FROM_MIDDLE -> {
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f).apply { duration = 500 }
            }

            AnimationType.GROW_FROM_MIDDLE -> {
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f).apply { duration = 500 }
            }
        }
    }
}
