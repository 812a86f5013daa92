package com.sysabex.bip.voip.call.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.net.NetworkStatusProvider
import com.sysabex.voip.CoreProvider
import javax.inject.Provider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Ends the audio call in progress. */
interface AudioCallHelper {
    fun hangUp()
}

class AudioCallHelperImpl(val networkStatusProvider: Provider<NetworkStatusProvider>) : AudioCallHelper {
    /** Terminates the engine's current call (nothing when there is none). */
    override fun hangUp() {
        val call = CoreProvider.getCore()?.currentCall
        AppLogger.log("AudioCallHelper", "hangUp, call: ${call != null}")
        call?.terminate()
    }
}

/** The broadcasts the in-call screen acts on while it shows: the connection changing (video needs the internet). */
class CallRegisterHelper(private val context: Context) {
    @Suppress("DEPRECATION")
    val actions: Flow<String> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.action?.let { trySend(it) }
            }
        }
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        awaitClose { context.unregisterReceiver(receiver) }
    }
}
