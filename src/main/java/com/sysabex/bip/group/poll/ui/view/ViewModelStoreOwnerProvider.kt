/*
 * Delegates to the given owner producer and calls it again on every invoke, keeping no cached
 * result.
 */
package com.sysabex.bip.group.poll.ui.view

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
