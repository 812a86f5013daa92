/*
 * Saved-state ViewModel factory for the poll-creation screen. Each create call looks up the app
 * component from the host fragment's context and takes the poll module's dependency providers. It
 * then builds a CreateGroupPollViewModel around the SavedStateHandle that
 * AbstractSavedStateViewModelFactory supplies. That handle is tied to the owner fragment's saved
 * state and seeded from defaultArgs.
 */
package com.sysabex.bip.group.poll.ui.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysabex.bip.di.AppComponent
import com.sysabex.bip.group.poll.ui.viewmodel.create.CreatePollModule
import com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollViewModel
import kotlin.jvm.ComponentLookup

class CreatePollViewModelFactory(
    owner: Fragment,
    defaultArgs: Bundle?,
    private val host: CreateGroupPollFragment,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // Both casts throw ClassCastException if the looked-up component or module instance is not
        // of the expected type.
        val components = ComponentLookup.fromContext(host.requireContext()) as AppComponent
        val dependencies = (components.createPollModuleHolder.instance as CreatePollModule).dependencies
        // key and modelClass are not consulted, so this factory only ever produces
        // CreateGroupPollViewModel; each dependency comes from its provider's get() at creation
        // time.
        return CreateGroupPollViewModel(
            handle = handle,
            pollRepository = dependencies.pollRepositoryProvider.get(),
            contactRepository = dependencies.contactRepositoryProvider.get(),
            appExecutors = dependencies.appExecutorsProvider.get(),
            createPollUseCase = dependencies.createPollUseCaseProvider.get(),
            pollOptionsUseCase = dependencies.pollOptionsUseCaseProvider.get(),
        ) as T
    }
}
