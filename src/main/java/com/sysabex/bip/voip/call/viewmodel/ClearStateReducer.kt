package com.sysabex.bip.voip.call.viewmodel

// Discards the current state and starts over with an empty snapshot.
internal val ClearStateReducer: (CallStateSnapshot) -> CallStateSnapshot = { snapshot -> CallStateSnapshot() }
