/*
 * Returns the app version string from the repository's version provider on each call.
 */
package com.sysabex.bip.config.impl

internal class BipConfigRepositoryImplAppVersion2(
    private val appConfig: BipConfigRepositoryImpl
) : Function0<String> {

    override fun invoke(): String = appConfig.versionProvider.version()
}
