/*
 * Closed set of singleton page destinations; exhaustive when expressions over it need no else
 * branch, so each new object must be handled there.
 */
package com.hz.wzsdk.implarchitecture.router

sealed class RouterPage {
    /**
     * 隐私协议
     */
    data object PrivacyPolicy : RouterPage()

    data object School : RouterPage()

    data object GroupLeaderRegimental : RouterPage()

    /**
     * 商务合作
     */
    data object BusinessCooperation : RouterPage()

    /**
     * 用户协议
     */
    data object UserProtocol : RouterPage()
}
