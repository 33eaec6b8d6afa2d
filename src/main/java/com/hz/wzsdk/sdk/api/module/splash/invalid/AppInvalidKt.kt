/*
 * Lets an activity or fragment wrap itself in AppInvalid and pass a FeatureState callback to
 * observeInvalid.
 */
package com.hz.wzsdk.sdk.api.module.splash.invalid

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.runInvalidCheck(block: (FeatureState) -> Unit) {
    AppInvalid(this).observeInvalid(block)
}

fun Fragment.runInvalidCheck(block: (FeatureState) -> Unit) {
    AppInvalid(this).observeInvalid(block)
}
