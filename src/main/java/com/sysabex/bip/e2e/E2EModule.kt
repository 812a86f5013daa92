/*
 * Builds the end-to-end encryption graph for Dagger: libsignal prekey, signed-prekey, sender-key
 * and identity stores plus app session and shared sender-key stores, each over the injected
 * KeyStoreDataManager. ProtocolStoreImpl aggregates them with a StoreLock, and SessionManagerImpl
 * and StoreCoordinator are built on that protocol store and lock. Most bindings are @Singleton, so
 * within one component consumers share the same instances.
 */
package com.sysabex.bip.e2e

import android.content.Context
import com.sysabex.bip.theme.widgets.BipThemeButton
import javax.inject.Singleton
import core.StoreLock
import core.AppSessionStore
import core.ProtocolStore
import core.StoreCoordinator
import core.KeyStoreDataManager
import core.IdentityKeyStoreImpl
import core.AppSessionStoreImpl
import core.SharedSenderKeyStore
import core.SignedPreKeyStoreImpl
import core.ProtocolStoreImpl
import core.PreferenceDataStoreImpl
import core.PreferenceDataStore
import core.SenderKeyStoreImpl
import core.PreKeyStoreImpl
import core.LockProvider
import dagger.Module
import dagger.Provides
import org.whispersystems.libsignal.groups.state.SenderKeyStore
import org.whispersystems.libsignal.state.IdentityKeyStore
import org.whispersystems.libsignal.state.PreKeyStore
import org.whispersystems.libsignal.state.SignedPreKeyStore

@Module
class E2EModule {
    @Singleton
    @Provides
    fun providePreKeyStore(keyStoreDataManager: KeyStoreDataManager): PreKeyStore {
        return PreKeyStoreImpl(keyStoreDataManager)
    }

    @Singleton
    @Provides
    fun provideSignedPreKeyStore(keyStoreDataManager: KeyStoreDataManager): SignedPreKeyStore {
        return SignedPreKeyStoreImpl(keyStoreDataManager)
    }

    @Singleton
    @Provides
    fun provideSenderKeyStore(keyStoreDataManager: KeyStoreDataManager): SenderKeyStore {
        return SenderKeyStoreImpl(keyStoreDataManager)
    }

    /**
     * Unscoped, unlike the other stores here, so every request builds a fresh instance over
     * keyStoreDataManager.
     */
    @Provides
    fun provideSharedSenderKeyStore(keyStoreDataManager: KeyStoreDataManager): SharedSenderKeyStore {
        return BipThemeButton.SharedSenderKeyStoreImpl(keyStoreDataManager)
    }

    @Singleton
    @Provides
    fun provideSessionStore(keyStoreDataManager: KeyStoreDataManager): AppSessionStore {
        return AppSessionStoreImpl(keyStoreDataManager)
    }

    /**
     * Besides keyStoreDataManager, the identity store takes Context and the PreferenceDataStore
     * bound at the end of this module.
     */
    @Singleton
    @Provides
    fun provideIdentityKeyStore(
        context: Context,
        keyStoreDataManager: KeyStoreDataManager,
        preferenceDataStore: PreferenceDataStore
    ): IdentityKeyStore {
        return IdentityKeyStoreImpl(context, keyStoreDataManager, preferenceDataStore)
    }

    /**
     * The aggregate receives the singleton instances of every store provided above together with
     * the StoreLock.
     */
    @Singleton
    @Provides
    fun provideSignalProtocolStore(
        context: Context,
        preKeyStore: PreKeyStore,
        lock: StoreLock,
        sessionStore: AppSessionStore,
        signedPreKeyStore: SignedPreKeyStore,
        identityKeyStore: IdentityKeyStore,
        senderKeyStore: SenderKeyStore,
        sharedSenderKeyStore: SharedSenderKeyStore,
        keyStoreDataManager: KeyStoreDataManager
    ): ProtocolStore {
        return ProtocolStoreImpl(
            context,
            preKeyStore,
            lock,
            sessionStore,
            signedPreKeyStore,
            identityKeyStore,
            senderKeyStore,
            sharedSenderKeyStore,
            keyStoreDataManager
        )
    }

    /**
     * Takes the same singleton StoreLock and ProtocolStore that ProtocolStoreImpl and
     * StoreCoordinator use.
     */
    @Singleton
    @Provides
    fun provideSessionManager(
        lock: StoreLock,
        signalProtocolStore: ProtocolStore,
        sessionStore: AppSessionStore
    ): SessionManagerImpl {
        return SessionManagerImpl(lock, signalProtocolStore, sessionStore)
    }

    /**
     * Unscoped: each injection creates a new StoreCoordinator, but every one wraps the same
     * singleton lock and protocol store.
     */
    @Provides
    fun provideStoreCoordinator(lock: StoreLock, signalProtocolStore: ProtocolStore): StoreCoordinator {
        return StoreCoordinator(lock, signalProtocolStore)
    }

    /**
     * The singleton scope makes the protocol store, session manager and coordinators lock on one
     * shared object; separate locks per consumer would not exclude each other.
     */
    @Singleton
    @Provides
    fun provideLock(): StoreLock {
        return LockProvider.DefaultLock()
    }

    /**
     * One PreferenceDataStore per component, feeding IdentityKeyStoreImpl.
     */
    @Singleton
    @Provides
    fun providePreferenceDataStore(context: Context): PreferenceDataStore {
        return PreferenceDataStoreImpl(context)
    }
}
