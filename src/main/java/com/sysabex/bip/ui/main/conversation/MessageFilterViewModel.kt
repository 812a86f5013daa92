/*
 * Works out whether the conversation message filter is in force and whether its control is shown.
 * Two values come from saved state and one from the app config. filterEnabled needs both
 * saved-state flags to be true. filterVisible needs the feature flag and the config setting to be
 * true. Each mediator recomputes whenever any of its sources changes.
 */
package com.sysabex.bip.ui.main.conversation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.config.AppConfigProvider
import com.sysabex.bip.config.impl.updater.ConfigUpdater
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class MessageFilterViewModel(
  @JvmField val savedStateHandle: SavedStateHandle,
  private val configUpdater: ConfigUpdater,
  private val configRepository: AppConfigProvider,
) : ViewModel() {
  private val _filterEnabled: MediatorLiveData<Boolean>
  public final val filterEnabled: LiveData<Boolean>
    get() = _filterEnabled

  private val _filterVisible: MediatorLiveData<Boolean>
  public final val filterVisible: LiveData<Boolean>
    get() = _filterVisible

  private val userEnabledState: MutableLiveData<Boolean>
  public final val featureEnabled: LiveData<Boolean>
  public final val userEnabled: LiveData<Boolean>
  /**
   * The sources are assigned before the observers are built, because the observers read their
   * current values.
   */
  init {
    this._filterEnabled = MediatorLiveData(false)
    this._filterVisible = MediatorLiveData(false)
    this.userEnabledState = MutableLiveData(false)
    this.featureEnabled = savedStateHandle.getLiveData<Boolean>("isFeatureEnabled",
        false).distinctUntilChanged()
    this.userEnabled =
        savedStateHandle.getLiveData<Boolean>("isUserEnabled", false).distinctUntilChanged()
    viewModelScope.launch {
      // Re-read the user's filter setting whenever the config is updated
      configUpdater.configFlow().collect {
        // postValue hands the value to the main thread, so the collector can run on any thread.
        userEnabledState.postValue(configRepository.getUserMessageFilterStatus())
      }
    }

    // Every observer ignores the value it receives and reads both sources again. `== true` treats
    // null as false: if feature is true and user is false, the result is false.
    val updateFilterEnabled = Observer<Boolean> {
      _filterEnabled.value = featureEnabled.value == true && userEnabled.value == true
    }
    val updateFilterVisible = Observer<Boolean> {
      _filterVisible.value = featureEnabled.value == true && userEnabledState.value == true
    }
    // A MediatorLiveData only listens to its sources while it has an active observer itself.
    _filterEnabled.addSource(featureEnabled, updateFilterEnabled)
    _filterEnabled.addSource(userEnabled, updateFilterEnabled)
    _filterVisible.addSource(featureEnabled, updateFilterVisible)
    _filterVisible.addSource(userEnabledState, updateFilterVisible)
  }
}
