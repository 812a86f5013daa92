package com.sysabex.bip.stories.data.repository

import android.content.Context
import com.sysabex.bip.stories.data.entities.PrivacyUserMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The story privacy lists kept on the device: the users stories are shown to, and the users they are hidden from. */
class UserPrivacyRepositoryImpl(context: Context) {
    private val prefs = context.getSharedPreferences("story_privacy", Context.MODE_PRIVATE)

    val allowedUsers = PrivacyJidList("allowed_jids")
    val deniedUsers = PrivacyJidList("denied_jids")

    fun users(mode: PrivacyUserMode): PrivacyJidList = when (mode) {
        PrivacyUserMode.ALLOWED -> allowedUsers
        PrivacyUserMode.DENIED -> deniedUsers
    }

    /** One list, stored under [key]; its observers get each saved set. */
    inner class PrivacyJidList(private val key: String) {
        private val state = MutableStateFlow(prefs.getStringSet(key, emptySet())!!.toSet())

        fun observe(): Flow<Set<String>> = state

        fun save(jids: Set<String>) {
            prefs.edit().putStringSet(key, jids).apply()
            state.value = jids.toSet()
        }
    }
}
