/*
 * Two fixed outcomes, Success and Cancel, as singleton sealed cases.
 */
package com.hz.wzsdk.userlogin.mobile.change

sealed class FetchOutcome {
    data object Success : FetchOutcome()
    data object Cancel : FetchOutcome()
}
