/*
 * Shows a group call's participant list in an action sheet. onAttach sets the analytics dependency
 * from the app component and checks for a group jid argument, dismissing the sheet when it is
 * absent. The view model gets the fragment arguments through its saved state handle and gets its
 * interactor from the app component. onViewCreated then passes each group member list the view
 * model emits to the inherited list setup.
 */
package com.sysabex.bip.voip.conference.actionsheets

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysabex.bip.BipApplication
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.conference.actionsheets.interactors.ParticipantsInteractor
import com.sysabex.bip.voip.conference.actionsheets.vm.ActionSheetParticipantViewModel
import com.sysabex.bip.voip.conference.actionsheets.vm.ViewModelFactoryComponent
import com.sysabex.biputil.observe
import com.sysabex.data.net.pinning.ComponentProvider
import dagger.internal.DoubleCheck

class ActionSheetParticipantFragment : BaseActionSheetParticipantsFragment() {

    companion object {
        private const val TAG = "ActionSheetParticipantFragment"
        private const val DIALOG_TAG = "ParticipantFragmentDialog"
        const val EXTRA_GROUP_JID = "EXTRA_GROUP_JID"
    }

    // The view model is built with the saved state handle and an interactor taken from the app component.
    private val viewModel: ActionSheetParticipantViewModel by viewModels {
        // Passing the arguments as default args lets the view model's SavedStateHandle read
        // EXTRA_GROUP_JID. An empty Bundle stands in when there are no arguments.
        object : AbstractSavedStateViewModelFactory(this, arguments ?: Bundle()) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                val application = requireActivity().application as BipApplication
                val interactor = ((application.getAppComponent() as AppComponent4)
                    .participantViewModelFactory.instance as ViewModelFactoryComponent)
                    .factory.interactorProvider.get() as ParticipantsInteractor
                @Suppress("UNCHECKED_CAST")
                return ActionSheetParticipantViewModel(handle, interactor) as T
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // DoubleCheck.lazy creates the analytics instance on the first get and reuses it
        // afterwards.
        firebaseAnalyticsLazy = DoubleCheck.lazy(
            (ComponentProvider.getComponent(context) as AppComponent4).firebaseAnalyticsProvider
        )
        val jid = arguments?.getString(EXTRA_GROUP_JID)
        // A null jid and an empty string both lead here. Dismissing with state loss also works
        // after the state has been saved.
        if (jid.isNullOrEmpty()) {
            AppLogger.log(TAG, "empty jid extra")
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The viewModels delegate is lazy, so this first access is where the factory above runs.
        observe(viewModel.groupMembersFlow) {
            setupParticipantList(it.groupMembers)
        }
    }
}
