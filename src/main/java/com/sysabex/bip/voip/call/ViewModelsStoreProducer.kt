/*
 * Returns the view model store of the lazily held owner. The first call reads the Lazy, which
 * creates the owner if it does not exist yet.
 */
package com.sysabex.bip.voip.call

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
