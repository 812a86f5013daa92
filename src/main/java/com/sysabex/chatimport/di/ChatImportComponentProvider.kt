/*
 * Builds the chat import's view model through a factory that the import screen uses instead of
 * field injection. Each create call opens the database helper, then builds one history helper and
 * one presenter lambda. The send, parse and save interactors share that helper, and the send and
 * upload interactors share that lambda. The interactors and analytics are wrapped in SAM-built
 * dagger.Lazy instances, so each get() constructs a new object.
 */
package com.sysabex.chatimport.di

import androidx.lifecycle.SavedStateHandle
import com.sysabex.bip.BipApplication
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.importedchat.GalleryRepository
import com.sysabex.bip.ui.chat.importedchat.ImportChatHistoryHelper
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.biputil.AppDispatchers
import com.sysabex.chatimport.analytics.ImportChatAnalytics
import com.sysabex.chatimport.domain.ParseImportMessagesInteractor
import com.sysabex.chatimport.domain.SaveImportMessagesInteractor
import com.sysabex.chatimport.domain.SendInfoMessageInteractor
import com.sysabex.chatimport.domain.UploadImportedMessagesInteractor
import com.sysabex.chatimport.helpers.FileSizeProvider
import com.sysabex.chatimport.helpers.ImportChatHelper
import com.sysabex.chatimport.ui.ImportChatProgressFragment
import com.sysabex.chatimport.ui.ImportChatProgressViewModel
import com.sysabex.repositories.ConversationRepository

/** The application hands out the chat import's graph. */
interface ChatImportComponentProvider {
    /**
     * Implemented by the application; the component is fetched through this call.
     */
    fun chatImportComponent(): ChatImportComponent
}

/** The chat import's graph: its view model, made over the app database and the messaging presenter. */
class ChatImportComponent(private val app: BipApplication) {

    /** The import screen takes nothing injected: its view model comes from [importChatProgressViewModelFactory]. */
    fun inject(fragment: ImportChatProgressFragment) = Unit

    /**
     * Each create call builds a new view model around the saved state it is given.
     */
    fun importChatProgressViewModelFactory(): ImportChatProgressViewModelFactory = ImportChatProgressViewModelFactory { handle ->
        val database = BipDatabaseHelper.getInstance(app)
        // The gallery repository is created only when the helper calls get(), and again on each
        // call.
        val helper = ImportChatHistoryHelper(database, dagger.Lazy { GalleryRepository(database) })
        // The presenter is read from the application on each call, not when the factory is built.
        // It is cast to MessagingPresenter, which throws ClassCastException if it is another type.
        val presenter = { app.messagingPresenter.get() as MessagingPresenter }
        // The arguments are positional, so their order must match the view model's constructor.
        ImportChatProgressViewModel(
            handle,
            dagger.Lazy { ImportChatHelper { FileSizeProvider() } },
            dagger.Lazy { ImportChatAnalytics(AnalyticsTracker()) },
            dagger.Lazy { SendInfoMessageInteractor(app, helper, ConversationRepository(database), presenter) },
            dagger.Lazy { ParseImportMessagesInteractor(app, helper) },
            dagger.Lazy { SaveImportMessagesInteractor(app, helper) },
            dagger.Lazy { UploadImportedMessagesInteractor(database, presenter) },
            AppDispatchers(),
        )
    }
}

/** Makes the import screen's view model over its saved state. */
fun interface ImportChatProgressViewModelFactory {
    fun create(handle: SavedStateHandle): ImportChatProgressViewModel
}
