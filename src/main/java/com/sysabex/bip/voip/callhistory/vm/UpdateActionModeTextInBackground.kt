package com.sysabex.bip.voip.callhistory.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Rebuilds the action mode configs and title off the main thread.
suspend inline fun CallHistoryVM.updateActionModeTextInBackground() = withContext(Dispatchers.IO, UpdateActionModeText(this))
