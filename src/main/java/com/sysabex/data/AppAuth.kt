package com.sysabex.data

import android.content.Context
import com.sysabex.biputil.PreferenceHelper

/** The user's token for the app's servers (Authorization header), kept in the preferences once the account server gave it. */
open class AppAuth(private val context: Context) {
    fun getAuthToken(): String? = PreferenceHelper.getPreferences(context).getString(KEY_TOKEN, null)

    /** The token, empty when none is stored (a request header's value). */
    fun getToken(): String = getAuthToken() ?: ""

    fun token(): String = getToken()

    /** [getToken] as the new-channel screen asks it. */
    fun authToken(): String = getToken()

    companion object {
        const val KEY_TOKEN = "auth_token"
    }
}
