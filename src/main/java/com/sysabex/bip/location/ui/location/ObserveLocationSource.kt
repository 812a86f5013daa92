/*
 * Mirrors every location source from the repository into the UI state's selectedLocationSource,
 * suspending while the flow runs.
 */
package com.sysabex.bip.location.ui.location

import kotlinx.coroutines.flow.update

private suspend fun LocationViewModel.observeLocationSource() {
    locationRepository.observeLocation().collect { source ->
        mutableUiState.update { current ->
            current.copy(selectedLocationSource = source)
        }
    }
}
