/*
 * Builds the restore's helper by hand in one function, passing RestoreDBHelperImpl each
 * collaborator it takes by name. Objects that several collaborators must agree on are created once
 * and shared: the backup database opener, the message DAO and the lazily built cloud store. The
 * backup copy is the file backup.db in the app's backup folder, and the storage space provider
 * builds a StorageSpaceConfig with the buffer above. Held-back stanzas reach the messaging
 * presenter's packet listeners through a sink that looks the presenter up only when it is used.
 */
package com.sysabex.backup.data

import android.content.Context
import com.google.gson.Gson
import com.sysabex.backup.data.local.settings.SettingsRestorer
import com.sysabex.backup.data.repositories.impl.PollRepositoryImpl
import com.sysabex.bip.BipApplication
import com.sysabex.bip.cloudstore.CloudStoreManager
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.biputil.AppDispatchers
import com.sysabex.data.dao.impl.MessageDaoImpl
import com.sysabex.data.repositories.UnprocessedXmppMessageRepository
import com.sysabex.data.repositories.message.MessageRepositoryImpl
import com.sysabex.reminders.repository.ReminderRepository
import common.lazyOf
import core.AccountRepository
import core.AppPaths
import core.BackupAttachmentRestorer
import core.BackupContactRestorer
import core.BackupDatabaseHolder
import core.BackupDatabaseOpener
import core.BackupEventRestorer
import core.BackupGroupRestorer
import core.BackupHyperlinkRestorer
import core.BackupLogger
import core.BackupMessageRestorer
import core.BackupPollRestorer
import core.BackupQueryHelper
import core.BackupRsvpRestorer
import core.BackupSettingsStore
import core.BackupStickerRestorer
import core.FileStorage
import core.RestoreDBHelper
import core.SessionStore
import core.StorageSpaceConfig
import core.TimeSource
import core.XmppMessageSink
import dagger.internal.DoubleCheck
import java.io.File
import o.PreferenceStore

/** The free space a restore keeps beside the unpacked backup (chosen: 100 MB). */
private const val RESTORE_BUFFER_SIZE = 100L * 1024 * 1024

/**
 * The restore of a chat backup as the app's graph makes it: its store of the downloaded backup, its restorers over
 * bip.db, the cloud store for the media files' keys, and the messaging presenter's listeners for the stanzas held
 * back during the restore.
 */
fun restoreDBHelper(context: Context): RestoreDBHelper {
    // DoubleCheck.lazy memoizes the provider, so the CloudStoreManager is built on the first get,
    // and that one instance serves all three restorers that take it (messages, contacts,
    // attachments). The app component is reached only at that first get.
    val cloudStore = DoubleCheck.lazy(javax.inject.Provider { CloudStoreManager(BipApplication.instance.component()) })
    // One opener serves both the backup database holder and dbOpener, so both open the backup
    // through the same object.
    val opener = BackupDatabaseOpener(context)
    // A single DAO instance: the message repository provider wraps it, and messageDaoProvider
    // hands out the same object, so both paths go through one DAO.
    val messageDao = MessageDaoImpl()
    // The backup file's path is resolved now, while the helper is built, because the File argument
    // is evaluated before lazyOf wraps it. FileStorage's backup folder must therefore be available
    // at this point.
    return RestoreDBHelperImpl(
        context = context,
        backupFileProvider = lazyOf(File(FileStorage.getInstance().getBackupFolder(), "backup.db")),
        backupDatabaseHolder = BackupDatabaseHolder(opener),
        settings = SettingsRestorer(),
        settingsStore = BackupSettingsStore(),
        appPaths = AppPaths(),
        contactProvider = lazyOf(null),
        messageRepositoryProvider = DoubleCheck.lazy(javax.inject.Provider<common.MessageRepository> { MessageRepositoryImpl(messageDao) }),
        queryHelper = BackupQueryHelper(),
        sessionStore = SessionStore(),
        unprocessedMessageRepository = UnprocessedXmppMessageRepository(context),
        xmppSink = XmppMessageSink {
            // This runs when the sink is invoked, not when the helper is built. The cast throws if
            // the provider gives anything other than a MessagingPresenter, and stanzas go to both
            // the chat manager's and the Smack chat listener's packet listeners.
            val presenter = BipApplication.instance.component().messagingPresenterProvider.get() as MessagingPresenter
            listOf(presenter.chatManager.packetListener, presenter.smackChatListener.packetListener)
        },
        userProvider = lazyOf(null),
        dbOpener = opener,
        backupLogger = BackupLogger(),
        dispatcherProvider = AppDispatchers(),
        messageDaoProvider = lazyOf(messageDao),
        groupDaoProvider = lazyOf(null),
        preferenceStore = PreferenceStore,
        timeSource = TimeSource(),
        reminderDataProvider = dagger.Lazy { AccountRepository() },
        reactionDaoProvider = lazyOf(null),
        callHistoryDaoProvider = lazyOf(null),
        deliveryInfoDaoProvider = lazyOf(null),
        storageSpaceProvider = dagger.Lazy { StorageSpaceConfig(RESTORE_BUFFER_SIZE) },
        reminderRepository = ReminderRepository(context),
        messageRestorer = BackupMessageRestorer(context, cloudStore),
        groupRestorer = BackupGroupRestorer(context),
        contactRestorer = BackupContactRestorer(context, cloudStore),
        reminderDaoProvider = lazyOf(null),
        eventRestorer = BackupEventRestorer(context),
        attachmentRestorer = BackupAttachmentRestorer(cloudStore),
        stickerRestorer = BackupStickerRestorer(context),
        pollRestorer = BackupPollRestorer(context),
        rsvpRestorer = BackupRsvpRestorer(context),
        hyperlinkRestorer = BackupHyperlinkRestorer(),
        gson = Gson(),
        pollDaoProvider = lazyOf(null),
        forwardedPostDaoProvider = lazyOf(null),
        participantDaoProvider = lazyOf(null),
        eventDaoProvider = lazyOf(null),
        pollRepository = PollRepositoryImpl(),
        rsvpDaoProvider = lazyOf(null),
        playedMediaDaoProvider = lazyOf(null),
        listenedAudioDaoProvider = lazyOf(null),
    )
}
