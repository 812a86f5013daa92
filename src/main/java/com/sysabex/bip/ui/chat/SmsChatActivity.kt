/*
 * Hosts the SMS chat screen on the Java base activity. onCreate fills in the dependencies by hand
 * from the app component, and the SMS ViewModel is then supplied to the base class on request.
 * Most dependencies are wrapped in DoubleCheck.lazy, so nothing is built until first use, while
 * the data store and config provider are fetched right away. Because the ViewModel's factory is
 * assigned during injection, getChatViewModel has to wait until onCreate has run.
 */
package com.sysabex.bip.ui.chat

import android.os.Bundle
import androidx.activity.viewModels
import com.sysabex.bip.data.ChatDataStore
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.di.AppModule
import com.sysabex.bip.e2e.E2eManager
import com.sysabex.bip.ui.chat.base.BaseChatViewModel
import com.sysabex.bip.ui.chat.sms.SmsChatViewModel
import com.sysabex.config.base.ConfigProvider
import com.sysabex.interactors.jid.JidConstants
import dagger.internal.DoubleCheck

class SmsChatActivity : SmsChatActivityJava() {

    /**
     * Assignments run before super.onCreate, so the base onCreate already sees them. The cast
     * requires appComponent to be an AppComponent4, or it throws ClassCastException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (appComponent as AppComponent4).apply {
            // Taken from the module's static provide method instead of a provider.
            appContext = AppModule.provideAppContext(appModule)
            // Each lazy wrapper calls its provider's get() on first access only and returns that
            // cached value afterwards.
            accountManager = DoubleCheck.lazy(accountManagerProvider)
            networkMonitor = DoubleCheck.lazy(networkMonitorProvider)
            permissionHelper = DoubleCheck.lazy(permissionHelperProvider)
            analyticsTracker = DoubleCheck.lazy(analyticsTrackerProvider)
            schedulers = DoubleCheck.lazy(schedulersProvider)
            notificationHelper = DoubleCheck.lazy(notificationHelperProvider)
            // Fetched immediately rather than lazily. A provider returning another type fails the
            // cast with ClassCastException.
            chatDataStore = chatDataStoreProvider.get() as ChatDataStore
            themeManager = DoubleCheck.lazy(themeManagerProvider)
            configProvider = configProviderProvider.get() as ConfigProvider
            languageManager = DoubleCheck.lazy(languageManagerProvider)
            userPreferences = DoubleCheck.lazy(userPreferencesProvider)
            connectionManager = DoubleCheck.lazy(connectionManagerProvider)
            dialogManager = DoubleCheck.lazy(dialogManagerProvider)
            baseViewModelFactory = viewModelFactory()
            mediaManager = DoubleCheck.lazy(mediaManagerProvider)
            stickerManager = DoubleCheck.lazy(stickerManagerProvider)
            contactRepository = DoubleCheck.lazy(contactRepositoryProvider)
            imageLoader = DoubleCheck.lazy(imageLoaderProvider)
            deepLinkHandler = DoubleCheck.lazy(deepLinkHandlerProvider)
            // The JidConstants instance acts as the provider here, so its get() yields the value
            // on first access.
            jidHelper = DoubleCheck.lazy(JidConstants.INSTANCE)
            messageSender = DoubleCheck.lazy(messageSenderProvider)
            mediaUploader = DoubleCheck.lazy(mediaUploaderProvider)
            chatRepository = DoubleCheck.lazy(chatRepositoryProvider)
            groupRepository = DoubleCheck.lazy(groupRepositoryProvider)
            sessionManager = DoubleCheck.lazy(sessionManagerProvider)
            draftManager = DoubleCheck.lazy(draftManagerProvider)
            typingNotifier = DoubleCheck.lazy(typingNotifierProvider)
            DoubleCheck.lazy(chatSettingsProvider)
            replyHelper = DoubleCheck.lazy(replyHelperProvider)
            mentionHelper = DoubleCheck.lazy(mentionHelperProvider)
            audioPlayer = DoubleCheck.lazy(audioPlayerProvider)
            locationHelper = DoubleCheck.lazy(locationHelperProvider)
            pollManager = DoubleCheck.lazy(pollManagerProvider)
            chatSessionManager = DoubleCheck.lazy(sessionManagerProvider)
            callManager = DoubleCheck.lazy(callManagerProvider)
            DoubleCheck.lazy(storageProvider)
            linkPreviewLoader = DoubleCheck.lazy(linkPreviewLoaderProvider)
            translationManager = DoubleCheck.lazy(translationManagerProvider)
            // E2eManager.INSTANCE likewise serves as the provider for this lazy.
            e2eHelper = DoubleCheck.lazy(E2eManager.INSTANCE)
            DoubleCheck.lazy(forwardHelperProvider)
            viewModelFactory = viewModelFactory()
            reactionManager = DoubleCheck.lazy(reactionManagerProvider)
            messageSearcher = DoubleCheck.lazy(messageSearcherProvider)
            chatMenuHelper = DoubleCheck.lazy(chatMenuHelperProvider)
            chatUserPreferences = DoubleCheck.lazy(userPreferencesProvider)
            keyboardHelper = DoubleCheck.lazy(keyboardHelperProvider)
            clipboardHelper = DoubleCheck.lazy(clipboardHelperProvider)
            fileHelper = DoubleCheck.lazy(fileHelperProvider)
            downloadManager = DoubleCheck.lazy(downloadManagerProvider)
            chatContactRepository = DoubleCheck.lazy(contactRepositoryProvider)
            emojiManager = DoubleCheck.lazy(emojiManagerProvider)
            chatBackgroundLoader = DoubleCheck.lazy(chatBackgroundLoaderProvider)
            DoubleCheck.lazy(chatExportProvider)
            DoubleCheck.lazy(chatAnalyticsProvider)
            readReceiptManager = DoubleCheck.lazy(readReceiptManagerProvider)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The factory lambda is read only on first access of _chatViewModel, after onCreate has
     * assigned viewModelFactory. The ViewModel is then kept in the activity's ViewModelStore
     * across configuration changes.
     */
    private val _chatViewModel by viewModels<SmsChatViewModel> { viewModelFactory }

    /**
     * Returns the SMS ViewModel through the base type with a star projection; the first call
     * creates it.
     */
    override fun getChatViewModel(): BaseChatViewModel<*> {
        return _chatViewModel
    }

}
