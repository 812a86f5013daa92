// Stand-in for the Obsalio SDK's config manager (the SDK is not served by any registry): the push sender id and
// the Firebase app the SDK's token requests go through (the app's default FirebaseApp, when one is set up).
package core

import android.content.Context
import com.google.firebase.FirebaseApp

class ConfigManager(private val context: Context) {
    fun getFirebaseApp(): FirebaseApp? = FirebaseApp.getApps(context).firstOrNull()

    /** The FCM sender id of the Firebase app, or null without one. */
    fun getSenderId(): String? = getFirebaseApp()?.options?.gcmSenderId
}
