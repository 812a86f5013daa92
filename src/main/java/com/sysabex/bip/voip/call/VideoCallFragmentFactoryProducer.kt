/*
 * Picks the ViewModelProvider.Factory for a fragment's view model: the owner's default factory
 * when the owner offers one, otherwise the fragment's own default factory.
 */
package com.sysabex.bip.voip.call

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class VideoCallFragmentFactoryProducer(
    private val `$this_viewModels`: Fragment,
    private val `$ownerProducer`: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner at call time, not when this producer is built.
        val factory: ViewModelProvider.Factory? = (`$ownerProducer`.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return if (factory == null) `$this_viewModels`.defaultViewModelProviderFactory else factory
    }
}
