/*
 * Both extensions hand their receiver and callback to GlobalUserInfo's refreshUserInfo2; the
 * default callback ignores the state.
 */
package com.hz.wzsdk.implarchitecture.userinfo

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.refreshUserInfoActivity(block: (UserInfoState) -> Unit = {}) {
    GlobalUserInfo(this).refreshUserInfo2(block)
}

fun Fragment.refreshUserInfoFragment(block: (UserInfoState) -> Unit = {}) {
    GlobalUserInfo(this).refreshUserInfo2(block)
}
