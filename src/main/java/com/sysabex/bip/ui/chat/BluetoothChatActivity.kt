/*
 * Builds the Bluetooth chat screen on the Java base activity. In onCreate it injects the screen's
 * dependencies by hand from the app component, then hands the base class a Bluetooth-specific
 * ViewModel. Most dependencies are wrapped with DoubleCheck.lazy, so each provider runs only on
 * the first get() and that result is cached, while a few are resolved at once. The ViewModel is
 * created lazily through the factory assigned during injection, so it must not be requested before
 * onCreate has run.
 */
package com.sysabex.bip.ui.chat

import android.os.Bundle
import androidx.activity.viewModels
import com.sysabex.bip.data.ChatDataStore
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.di.AppModule
import com.sysabex.bip.e2e.E2eManager
import com.sysabex.bip.ui.chat.base.BaseChatViewModel
import com.sysabex.bip.ui.chat.bluetooth.BluetoothChatViewModel
import com.sysabex.config.base.ConfigProvider
import com.sysabex.interactors.jid.JidConstants
import dagger.internal.DoubleCheck

class BluetoothChatActivity : BluetoothChatActivityJava() {

    /**
     * Injection comes before super.onCreate so every assignment is in place by the time the base
     * class's onCreate runs. appComponent must be an AppComponent4 or the cast throws
     * ClassCastException. Inside apply, unqualified names resolve against the component first,
     * then the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (appComponent as AppComponent4).apply {
            // The app context comes straight from the module's provide method rather than through
            // a provider.
            appContext = AppModule.provideAppContext(appModule)
            // DoubleCheck.lazy defers provider.get() to the first access and caches that result
            // behind a synchronized check, so a dependency that is never read is never created.
            accountManager = DoubleCheck.lazy(accountManagerProvider)
            networkMonitor = DoubleCheck.lazy(networkMonitorProvider)
            permissionHelper = DoubleCheck.lazy(permissionHelperProvider)
            analyticsTracker = DoubleCheck.lazy(analyticsTrackerProvider)
            schedulers = DoubleCheck.lazy(schedulersProvider)
            notificationHelper = DoubleCheck.lazy(notificationHelperProvider)
            // Resolved eagerly with get(), so this provider runs during onCreate. The cast throws
            // ClassCastException if it returns a different type.
            chatDataStore = chatDataStoreProvider.get() as ChatDataStore
            themeManager = DoubleCheck.lazy(themeManagerProvider)
            // Also fetched eagerly and cast, like chatDataStore.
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
            // JidConstants.INSTANCE is passed where a provider is expected, so its get() supplies
            // the value on first access.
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
     * The factory lambda is read only when _chatViewModel is first accessed, which needs
     * viewModelFactory already assigned in onCreate. The ViewModel then lives in the activity's
     * ViewModelStore and survives configuration changes.
     */
    private val _chatViewModel by viewModels<BluetoothChatViewModel> { viewModelFactory }

    /**
     * Gives the base class the Bluetooth ViewModel typed as BaseChatViewModel; the first call
     * creates it.
     */
    override fun getChatViewModel(): BaseChatViewModel {
        return _chatViewModel
    }

    /**
     * Always true, marking this activity as the Bluetooth variant for the base class.
     */
    override fun isBluetoothChat(): Boolean = true

}
