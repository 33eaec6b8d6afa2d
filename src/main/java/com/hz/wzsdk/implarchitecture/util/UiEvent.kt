/*
 * Events sent to the UI layer: a back press or a Bundle payload.
 */
package com.hz.wzsdk.implarchitecture.util

import android.os.Bundle

sealed class UiEvent {
    data object OnBackPress: UiEvent()

    class BundleEvent(val bundle: Bundle) : UiEvent()
}
