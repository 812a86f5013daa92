package com.sysabex.bip.domain

import android.content.Context
import com.sysabex.bip.data.UserListMode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The user's privacy lists (the contacts picked for each UserListMode) and the privacy selections (last seen, profile
 * photo), kept in the app's preferences; each list can be watched. The server's privacy protocol is not in the tree.
 */
class PrivacyJidStore private constructor(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val lists = HashMap<UserListMode, MutableStateFlow<Set<String>>>()

    @Synchronized
    fun list(mode: UserListMode): MutableStateFlow<Set<String>> = lists.getOrPut(mode) {
        MutableStateFlow(preferences.getStringSet(mode.name, emptySet())!!.toSet())
    }

    fun saveList(mode: UserListMode, jids: Set<String>) {
        preferences.edit().putStringSet(mode.name, jids).apply()
        list(mode).value = jids.toSet()
    }

    /** The privacy's selection (a selection enum's name); with jids, they become the selection's list too. */
    fun setSelection(privacy: String, selection: String, jids: Set<String>?) {
        preferences.edit().putString(privacy, selection).apply()
        if (jids != null) saveList(modeOf(privacy, selection), jids)
    }

    fun getSelection(privacy: String): String? = preferences.getString(privacy, null)

    private fun modeOf(privacy: String, selection: String): UserListMode = when (privacy) {
        LAST_SEEN -> if (selection == "SHARE_WITH") UserListMode.LAST_SEEN_PRIVACY_ALLOWED else UserListMode.LAST_SEEN_PRIVACY_DENIED
        else -> if (selection == "SHARE_WITH") UserListMode.PROFILE_PHOTO_PRIVACY_ALLOWED else UserListMode.PROFILE_PHOTO_PRIVACY_DENIED
    }

    companion object {
        const val PREFERENCES = "privacy_lists"
        const val LAST_SEEN = "last_seen_privacy"
        const val PROFILE_PHOTO = "profile_photo_privacy"

        @Volatile
        private var instance: PrivacyJidStore? = null

        @JvmStatic
        fun get(context: Context): PrivacyJidStore =
            instance ?: synchronized(this) { instance ?: PrivacyJidStore(context).also { instance = it } }
    }
}

/** Says which privacy list an ObservePrivacyJidsInteractor watches: the one of its mode. */
class PrivacyJidsListener(val mode: UserListMode)

/** The listeners of an ObservePrivacyJidsInteractor: the last one added names the list it watches. */
class PrivacyJidsListeners internal constructor(private val onAdded: (PrivacyJidsListener) -> Unit) {
    fun addListener(listener: PrivacyJidsListener) = onAdded(listener)
}

/** The picked contacts of a privacy list, again after each save; the list is the one its listener names. */
class ObservePrivacyJidsInteractor(private val context: Context) {

    private val mode = MutableStateFlow<UserListMode?>(null)

    val listeners = PrivacyJidsListeners { mode.value = it.mode }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observe(): Flow<Set<String>> = mode.filterNotNull().flatMapLatest { PrivacyJidStore.get(context).list(it) }
}

class UpdatePrivacyJidParams(val mode: UserListMode, val jids: Set<String>)

/** Saves a privacy list. */
class UpdatePrivacyJidInteractor(private val context: Context) {
    suspend fun execute(params: UpdatePrivacyJidParams) = PrivacyJidStore.get(context).saveList(params.mode, params.jids)
}

/** The picker's selected users (the view model is handed it; it calls no member of it). */
class GetSelectedUsersInteractor(val context: Context)

/** The picker's selected users as group members (the view model is handed it; it calls no member of it). */
class GetSelectedGroupUsersInteractor(val context: Context)
