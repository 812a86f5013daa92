/*
 * Returns the ViewModelStore of the lazily resolved owner. The first invoke resolves the owner,
 * and later calls reuse that same owner.
 */
package com.sysabex.bip.group.poll.ui.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
