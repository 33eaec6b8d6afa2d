/*
 * Hosts a headless permission flow: onCreate registers a multi-permission launcher and an
 * activity-result launcher, and their callbacks feed the rest of the class. A permission result is
 * classified per key into a PermissionStatus map and pushed into a conflated channel, which
 * requestPermissions drains through a LiveData. launchSetting starts an intent and runs a stored
 * callback only when that activity comes back cancelled.
 */
package com.dalmevan.poi.permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import com.dalmevan.poi.permission.PermissionStatus.Granted
import com.dalmevan.poi.permission.PermissionStatus.PermissionDenied
import com.dalmevan.poi.permission.PermissionStatus.PermissionRationale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class LifeCyclePermissionFragment : Fragment() {
    private lateinit var requestMultiplePermissions: ActivityResultLauncher<Array<String>>
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * Conflated, so only the newest unreceived map is kept; a second result sent before anyone
     * receives replaces the first.
     */
    internal val channel: Channel<HashMap<String, PermissionStatus>> by lazy { Channel(Channel.CONFLATED) }
    /**
     * Defaults to a no-op so a cancelled result before any launchSetting call does nothing.
     */
    private var activityResult: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers are created in onCreate, so launchSetting or requestPermissions called
        // before onCreate hits an uninitialized lateinit property.
        requestMultiplePermissions =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                val result = hashMapOf<String, PermissionStatus>()
                permissions.forEach { permission ->
                    if (permission.value) result[permission.key] = Granted
                    else {
                        // A refused permission is split by the rationale flag, e.g. {CAMERA=false}
                        // with rationale true maps to PermissionRationale, with false to
                        // PermissionDenied.
                        result[permission.key] =
                            if (shouldShowRequestPermissionRationale(permission.key)) {
                                PermissionRationale
                            } else {
                                PermissionDenied
                            }
                    }
                }
                // send is a suspend function, hence the coroutine.
                lifecycleScope.launch {
                    channel.send(result)
                }
            }

        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_CANCELED) {
                    activityResult()
                }
            }
    }

    fun launchSetting(intent: Intent, block: () -> Unit) {
        // Each call overwrites the callback, so only the latest block runs.
        activityResult = block
        activityLauncher.launch(intent)
    }

    fun requestPermissions(permissions: Array<String>): LiveData<HashMap<String, PermissionStatus>> {
        requestMultiplePermissions.launch(permissions)
        // The builder runs once observed; receive suspends until the permission callback sends,
        // then this LiveData emits that single map.
        return liveData {
            emit(channel.receive())
        }
    }
}
