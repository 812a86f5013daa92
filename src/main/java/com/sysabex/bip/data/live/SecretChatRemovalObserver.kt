/*
 * Removes the entry for chatId from the registry's observers when the observed lifecycle reaches
 * ON_DESTROY.
 */
package com.sysabex.bip.data.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class SecretChatRemovalObserver(
    val registry: SecretChatStateObserver,
    val chatId: String,
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeObserver() {
        registry.observers.remove(chatId)
    }
}
