/*
 * Builds the app's dependency graph lazily when it is first needed and hands out its parts through
 * the provider interfaces. Reading applicationComponent first forces backupComponent, which forces
 * backupModule and, through it, backupExtrasProvider and backupDatabase. It then injects this
 * application's fields and passes some of them back into the shared backupModule. The store
 * getters and stickerComponent each read applicationComponent, so the first of them to run
 * triggers that whole chain. Each lazy is built once, and because the lazies are synchronized, one
 * thread finishes it while any other waits.
 */
package com.sysabex.bip

import androidx.annotation.WorkerThread
import androidx.multidex.MultiDexApplication
import androidx.sqlite.db.SupportSQLiteDatabase

import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.di.ServiceProvider
import com.sysabex.bip.tunnel.TunnelManager
import com.sysabex.core_ui.passcode.PasscodeActivityResultContract
import com.sysabex.passcode.contract.InputPasscodeActivityResult
import com.sysabex.passcode.contract.PasscodeActivityResultDelegate

import javax.inject.Inject

import core.AppModule
import o.ApplicationComponent
import common.ApplicationComponentImpl
import core.ApplicationComponentProvider
import core.BackupComponent
import core.BackupComponentBuilder
import core.BackupComponentImpl
import core.BackupComponentProvider
import core.BackupDatabase
import core.BackupExtras
import core.BackupModule
import core.BackupStorage
import core.BackupStorageImpl
import core.BackupStorageModule
import core.BackupStorageProvider
import core.CacheModule
import core.ContactComponentBuilder
import core.ContactStore
import core.ContactStoreImpl
import core.ContactStoreProvider
import core.DatabaseProvider
import core.DiscoverBuilder
import core.DiscoverComponent
import core.DiscoverComponentImpl
import core.DiscoverComponentProvider
import core.DiscoverDeps
import o.ImosPresenter
import core.IndexedProvider
import core.MediaStore
import common.MediaStoreImpl
import core.MediaStoreProvider
import o.MessageStore
import core.MessageStoreImpl
import core.MessageStoreProvider
import core.NetworkModule
import core.ProviderFactory
import core.StickerComponent
import core.StickerComponentImpl
import core.StickerComponentProvider
import core.StorageComponentBuilder
import core.StoreComponentBuilder
import core.StoreModule
import core.SyncModule
import core.SyncScheduler

/**
 * Every provider interface listed here is backed by the lazy components below.
 */
open class DIApplication : MultiDexApplication(),
    BackupComponentProvider,
    ApplicationComponentProvider,
    MessageStoreProvider,
    ContactStoreProvider,
    DiscoverComponentProvider,
    StickerComponentProvider,
    MediaStoreProvider,
    BackupStorageProvider,
    DatabaseProvider {

    /**
     * These presenters are filled by applicationComponentImpl.inject the first time
     * applicationComponent is read.
     */
    @Inject
    lateinit var messagingPresenter: ImosPresenter<Any>

    @Inject
    lateinit var backupPresenter: ImosPresenter<Any>

    /**
     * This field also serves as the check for whether injection has already run, and it is handed
     * on to backupModule.
     */
    @Inject
    lateinit var deleteAccountUtils: ImosPresenter<Any>

    /**
     * backupComponent must not read applicationComponent during its own setup, or this lazy would
     * call itself again before it finished.
     */
    override val applicationComponent: ApplicationComponent by lazy {
        // This requires the runtime instance to be a BipApplication; any other subclass fails with
        // ClassCastException.
        val appModule = AppModule(this as BipApplication)
        // Reading backupComponent here builds it, and backupModule, if they do not exist yet, so
        // both components share one BackupModule.
        val backupStorageModule =
            BackupStorageModule((backupComponent as BackupComponentImpl).backupComponentImpl)
        val applicationComponentImpl = ApplicationComponentImpl(
            appModule,
            IndexedProvider(15),
            IndexedProvider(14),
            CacheModule(),
            NetworkModule(),
            NetworkModule(),
            ProviderFactory(),
            IndexedProvider(16),
            StoreModule(),
            StoreModule(),
            SyncModule(),
            SyncModule(),
            ServiceProvider(),
            ServiceProvider(),
            CacheModule(),
            ServiceProvider(),
            SyncModule(),
            CacheModule(),
            SyncModule(),
            NetworkModule(),
            StoreModule(),
            SyncScheduler(),
            TunnelManager(),
            ServiceProvider(),
            StoreModule(),
            StoreModule(),
            SyncModule(),
            StoreModule(),
            StoreModule(),
            CacheModule(),
            CacheModule(),
            SyncModule(),
            backupStorageModule
        )
        // Inject members unless they were already injected
        if (!::deleteAccountUtils.isInitialized) {
            applicationComponentImpl.inject(this as BipApplication)
        }
        // Reading the lateinit field before inject has run would throw
        // UninitializedPropertyAccessException, so this line must come after the inject step
        // above.
        backupModule.deleteAccountUtils = deleteAccountUtils
        backupModule.notificationChannels = applicationComponentImpl.notificationChannels()
        applicationComponentImpl
    }

    /**
     * Built once from the shared application component; accessing it first builds
     * applicationComponent if needed.
     */
    override val stickerComponent: StickerComponent by lazy {
        val component = applicationComponent as ApplicationComponentImpl
        val builder = StoreComponentBuilder(component.applicationComponentImpl, 1)
        StickerComponentImpl(builder.applicationComponentImpl)
    }

    /**
     * This component does not use applicationComponent. Only the DiscoverDeps wrapping this
     * application goes into the component.
     */
    override val discoverApplicationComponent: DiscoverComponent by lazy {
        val builder = DiscoverBuilder()
        val deps = DiscoverDeps(this)
        builder.deps = deps
        DiscoverComponentImpl(deps)
    }

    /**
     * A new builder and a new MessageStoreImpl are made on each call. Only the underlying
     * application component is shared.
     */
    override fun getMessageStore(): MessageStore {
        val component = applicationComponent as ApplicationComponentImpl
        val builder = StoreComponentBuilder(component.applicationComponentImpl, 0)
        return MessageStoreImpl(builder.applicationComponentImpl)
    }

    override fun getContactStore(): ContactStore {
        val component = applicationComponent as ApplicationComponentImpl
        val builder = ContactComponentBuilder(component.applicationComponentImpl, 0)
        return ContactStoreImpl(builder.applicationComponentImpl)
    }

    /**
     * As with the other getters, each call returns a fresh wrapper over the shared component.
     */
    override fun getMediaStore(): MediaStore {
        val component = applicationComponent as ApplicationComponentImpl
        val builder = StorageComponentBuilder(component.applicationComponentImpl, 1)
        return MediaStoreImpl(builder.applicationComponentImpl)
    }

    override fun getBackupStorage(): BackupStorage {
        val component = applicationComponent as ApplicationComponentImpl
        val builder = StorageComponentBuilder(component.applicationComponentImpl, 0)
        return BackupStorageImpl(builder.applicationComponentImpl, 0)
    }

    /**
     * Marked WorkerThread because opening a writable database can do disk I/O.
     */
    @WorkerThread
    override fun getWritableDatabase(): SupportSQLiteDatabase = BipDatabaseHelper.getInstance(this).writableDatabase

    val backupExtrasProvider: BackupExtras by lazy {
        BackupExtrasImpl(this)
    }

    /**
     * The builder starts with null modules, so the checks below supply defaults before the casts
     * in the constructor call.
     */
    override val backupComponent: BackupComponent by lazy {
        val builder = BackupComponentBuilder(null)
        val module = backupModule
        builder.backupModule = module
        // A primary or secondary module that is already set is kept; only missing ones are filled
        // in.
        if (builder.primaryModule == null) {
            builder.primaryModule = IndexedProvider(15)
        }
        if (builder.secondaryModule == null) {
            builder.secondaryModule = IndexedProvider(14)
        }
        BackupComponentImpl(
            module,
            builder.primaryModule as IndexedProvider,
            builder.secondaryModule as IndexedProvider
        )
    }

    private val backupDatabase by lazy {
        BackupDatabase(this@DIApplication)
    }

    /**
     * This single instance is shared by backupComponent and applicationComponent, and
     * applicationComponent later sets deleteAccountUtils and notificationChannels on it.
     */
    private val backupModule by lazy {
        BackupModule(
            this@DIApplication,
            backupExtrasProvider,
            InputPasscodeActivityResult(PasscodeActivityResultDelegate<PasscodeActivityResultContract.Request.Input>()),
            backupDatabase
        )
    }

}
