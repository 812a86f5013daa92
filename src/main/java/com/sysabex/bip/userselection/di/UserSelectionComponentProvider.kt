/*
 * Builds the user-selection screen's dependencies by hand from a Context, and the interface lets a
 * holder hand out the component. The avatar loader is made once, lazily, and both getters share
 * it. Dependencies is an inner class, so each object it makes reads the outer appContext.
 */
package com.sysabex.bip.userselection.di

import android.content.Context
import com.sysabex.bip.config.AppConfigProvider
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.utils.avatar.UserAvatarImageLoader
import com.sysabex.biputil.DeleteAccountUtils
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.interactors.userselection.GetTimsNotBlockedNotGhostUsersInteractor
import dagger.Lazy
import o.isNetworkAvailable

/** The application holds the user-selection screen's graph. */
interface UserSelectionComponentProvider {
    fun getUserSelectionComponent(): UserSelectionComponent
}

/** The user-selection screen's graph: what its view model is made from, the avatar loader and the account handling. */
class UserSelectionComponent(context: Context) {
    /**
     * Keeps only the application context, so a passed Activity is not held.
     */
    private val appContext = context.applicationContext
    /**
     * Built on first use, then the same loader is returned by getAvatarLoader and
     * Dependencies.getAvatarLoader.
     */
    private val avatarImageLoader: AvatarLoader by lazy { UserAvatarImageLoader() }
    private val deleteAccountUtils = Lazy { DeleteAccountUtils() }

    val dependencies = Dependencies()

    fun getAvatarLoader(): AvatarLoader = avatarImageLoader

    fun getDeleteAccountUtils(): Lazy<DeleteAccountUtils> = deleteAccountUtils

    inner class Dependencies {
        /**
         * Returns a function, so the network is checked each time it is called, not when it is
         * handed out.
         */
        fun getIsNetworkAvailable(): () -> Boolean = { appContext.isNetworkAvailable() }
        /**
         * Makes a new interactor on each call, since nothing here is cached as the avatar loader
         * is.
         */
        fun getGetTimsNotBlockedNotGhostUsersInteractor() = GetTimsNotBlockedNotGhostUsersInteractor(appContext)
        fun getResourcesResolver() = ResourcesResolver(appContext)
        fun getAvatarLoader(): AvatarLoader = avatarImageLoader
        fun getConfigRepository(): Lazy<AppConfigProvider> = Lazy { AppConfigImpl() }
    }
}
