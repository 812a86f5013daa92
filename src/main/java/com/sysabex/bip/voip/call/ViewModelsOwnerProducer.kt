/*
 * Adapts an untyped producer to return a ViewModelStoreOwner. The cast throws ClassCastException
 * when the produced object is not an owner.
 */
package com.sysabex.bip.voip.call

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsOwnerProducer(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
