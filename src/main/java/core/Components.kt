package core

import android.content.Context

/** The backup graph: built first, from [module] and its two provider slots. */
interface BackupComponent

class BackupComponentBuilder(var backupModule: BackupModule?) {
    var primaryModule: Any? = null
    var secondaryModule: Any? = null
}

class BackupComponentImpl(
    val backupModule: BackupModule,
    val primaryProvider: IndexedProvider,
    val secondaryProvider: IndexedProvider
) : BackupComponent {
    /** The graph itself, as generated sub-components reach their parent. */
    val backupComponentImpl: BackupComponentImpl get() = this
}

interface StickerComponent

class StickerComponentImpl(val parent: common.ApplicationComponentImpl) : StickerComponent

interface DiscoverComponent

/** What the discover graph needs: only the application context, so it can be built before the app graph. */
class DiscoverDeps(val context: Context)

class DiscoverBuilder {
    var deps: DiscoverDeps? = null
}

class DiscoverComponentImpl(val deps: DiscoverDeps) : DiscoverComponent

/** Sub-graph builders; [kind] picks which store the builder is for. */
class StoreComponentBuilder(val applicationComponentImpl: common.ApplicationComponentImpl, val kind: Int)

class ContactComponentBuilder(val applicationComponentImpl: common.ApplicationComponentImpl, val kind: Int)

class StorageComponentBuilder(val applicationComponentImpl: common.ApplicationComponentImpl, val kind: Int)

interface ContactStore

class ContactStoreImpl(val parent: common.ApplicationComponentImpl) : ContactStore

interface MediaStore

interface BackupStorage

class BackupStorageImpl(val parent: common.ApplicationComponentImpl, val kind: Int) : BackupStorage

class MessageStoreImpl(val parent: common.ApplicationComponentImpl) : o.MessageStore()

/** Handle on the app's notification channels, handed to the backup graph (which posts its progress there). */
class NotificationChannels(val context: Context)
