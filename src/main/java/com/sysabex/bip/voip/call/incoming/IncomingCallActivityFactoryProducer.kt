/*
 * Hands an activity's view model request the activity's own default ViewModelProvider.Factory,
 * read each time invoke is called.
 */
package com.sysabex.bip.voip.call.incoming

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class IncomingCallActivityFactoryProducer(
    private val `$this_viewModels`: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = `$this_viewModels`.defaultViewModelProviderFactory
}
