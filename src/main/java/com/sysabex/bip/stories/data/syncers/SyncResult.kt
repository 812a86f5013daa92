package com.sysabex.bip.stories.data.syncers

/** How a story's sync to the server ended. */
enum class SyncResult { SUCCESS, FAILURE }
