package core

import android.content.Context
import com.sysabex.bip.BipApplication
import com.sysabex.core_ui.passcode.PasscodeActivityResultContract
import o.ImosPresenter

/**
 * Dagger-style modules of the application graph. The graph is built by hand in DIApplication; each module is a
 * plain holder of what its providers need.
 */
class AppModule(val application: BipApplication)

class CacheModule

class NetworkModule

class StoreModule

class SyncModule

class SyncScheduler

/** Builds providers by position in the graph; [index] is the binding's slot. */
class ProviderFactory

/** A provider slot of the graph, named by its index (as generated switching providers are). */
class IndexedProvider(val index: Int)

/**
 * Inputs of the backup graph. The same instance is read by the backup component and the application
 * component; [deleteAccountUtils] and [notificationChannels] are set once the application component is built.
 */
class BackupModule(
    val context: Context,
    val backupExtras: BackupExtras,
    val passcodeContract: PasscodeActivityResultContract.InputPasscodeActivityResult,
    val backupDatabase: BackupDatabase
) {
    var deleteAccountUtils: ImosPresenter<Any>? = null
    var notificationChannels: NotificationChannels? = null
}

/** Extra values the backup graph needs from the app (implemented by com.sysabex.bip.BackupExtrasImpl). */
interface BackupExtras {
    val context: Context
}

/** The backup store's database file, kept apart from the app database. */
class BackupDatabase(val context: Context) {
    val name: String get() = "backup.db"
}

class BackupStorageModule(val backupComponent: BackupComponentImpl)
