package core

import androidx.sqlite.db.SupportSQLiteDatabase
import o.ApplicationComponent
import o.MessageStore

/** What the application hands out to code that only has a Context: each is implemented by DIApplication. */
interface ApplicationComponentProvider {
    val applicationComponent: ApplicationComponent
}

interface BackupComponentProvider {
    val backupComponent: BackupComponent
}

interface StickerComponentProvider {
    val stickerComponent: StickerComponent
}

interface DiscoverComponentProvider {
    val discoverApplicationComponent: DiscoverComponent

    /** The same graph, as the startup initializer asks for it. */
    fun discoverComponent(): DiscoverComponent = discoverApplicationComponent
}

interface MessageStoreProvider {
    fun getMessageStore(): MessageStore
}

interface ContactStoreProvider {
    fun getContactStore(): ContactStore
}

interface MediaStoreProvider {
    fun getMediaStore(): MediaStore
}

interface BackupStorageProvider {
    fun getBackupStorage(): BackupStorage
}

interface DatabaseProvider {
    fun getWritableDatabase(): SupportSQLiteDatabase
}
