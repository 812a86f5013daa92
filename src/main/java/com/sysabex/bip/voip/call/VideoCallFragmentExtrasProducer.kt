/*
 * Supplies the CreationExtras for a view model request, preferring the explicit producer's result,
 * then the owner's default extras, and falling back to CreationExtras.Empty.
 */
package com.sysabex.bip.voip.call

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class VideoCallFragmentExtrasProducer(
    private val `$extrasProducer`: Function0<CreationExtras?>?,
    private val `$ownerProducer`: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        `$extrasProducer`?.invoke()?.let { return it }
        // Reading value initializes the lazy owner; an owner without default-factory support
        // yields null here.
        val extras = (`$ownerProducer`.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        if (extras != null) {
            return extras
        } else {
            return CreationExtras.Empty
        }
    }
}
