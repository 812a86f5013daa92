/*
 * Actions go through submitAction into a shared flow, and a collector started in init hands each
 * one to ViewModelActionHandler. Permission results are reported to analytics, using one stored
 * flag per permission to track its first request.
 */
package com.sysabex.core_ui

import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.ui.chat.ViewModelActionHandler
import com.sysabex.biputil.PreferenceHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class BaseViewModel(baseAnalytics: ParticleLayout) : ViewModel() {

    val analytics = baseAnalytics
    /**
     * Default MutableSharedFlow has no replay, so an action emitted while nothing is collecting is
     * lost.
     */
    val events = MutableSharedFlow<BaseAction>()

    init {
        // Every submitted action is handed to the action handler
        viewModelScope.launch {
            events.collect {
                ViewModelActionHandler.invoke(this@BaseViewModel, it)
            }
        }
    }

    fun submitAction(action: BaseAction) {
        viewModelScope.launch {
            events.emit(action)
        }
    }

    fun reportPermissionResult(
        perms: MutableList<String>,
        results: IntArray,
        neverAsk: MutableList<Boolean>,
        permission: String,
        screenName: String,
    ) {
        if (perms.contains(permission)) {
            // The same index is read from results and neverAsk, so all three lists must be in the
            // same order.
            val index = perms.indexOf(permission)
            if (results[index] == PackageManager.PERMISSION_GRANTED) {
                analytics.trackSystemPermission(screenName, "Allow")
            } else {
                val neverAskAgain = neverAsk[index]
                val isFirstRequest = PreferenceHelper.getBoolean(
                    true,
                    "is_first_permission_request_" + permission,
                )
                // A denial is tracked only when never-ask is set or the stored flag is still true,
                // which it is by default when unset.
                if (neverAskAgain || isFirstRequest) {
                    analytics.trackSystemPermission(screenName, "DontAllow")
                }
            }
            // The flag is cleared after any result, so later plain denials go untracked.
            PreferenceHelper.putBoolean(
                "is_first_permission_request_" + permission,
                false,
            )
        }
    }
}
