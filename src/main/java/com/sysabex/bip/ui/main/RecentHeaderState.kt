package com.sysabex.bip.ui.main

/** What the recents screen's header shows: whether an audio message session is active (its sticky player). */
data class RecentHeaderState(val isAudioSessionActive: Boolean)
