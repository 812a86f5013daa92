package com.sysabex.bip.voip.conference.actionsheets.vm

import com.sysabex.bip.voip.conference.actionsheets.interactors.ParticipantsInteractor
import javax.inject.Provider

/** The participant sheet's part of the graph: the factory that holds its interactor. */
interface ViewModelFactoryComponent {
    val factory: Factory

    class Factory(val interactorProvider: Provider<ParticipantsInteractor>)

    /** The graph's handle on this component (AppComponent4.participantViewModelFactory). */
    class Holder(val instance: Any)
}
