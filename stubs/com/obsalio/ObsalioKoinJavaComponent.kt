// Stand-in for the Obsalio SDK's Java bridge to its own Koin graph (the SDK is not served by any registry).
// The SDK keeps an isolated Koin application, not Koin's global one; this stand-in builds one (koin-core) over the
// SDK stand-ins in core/ when NMMainModule.initializeDI runs, and hands out lazy look-ups.
package com.obsalio

import android.content.Context
import core.ConfigManager
import core.EventSender
import core.MessageProcessor
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object ObsalioKoinJavaComponent {
    @Volatile
    private var koinApp: KoinApplication? = null

    /** Builds the SDK's graph on the application context (NMMainModule.initializeDI). */
    @JvmStatic
    fun start(context: Context) {
        koinApp = koinApplication {
            modules(module {
                single<Context> { context }
                single { ObsalioLogger() }
                single { ConfigManager(get()) }
                single { EventSender() }
                single { MessageProcessor(get()) }
            })
        }
    }

    @JvmStatic
    fun <T : Any> inject(clazz: Class<T>): Lazy<T> = lazy {
        val app = koinApp ?: throw IllegalStateException("Obsalio SDK used before NMMainModule.initializeDI")
        app.koin.get<T>(clazz.kotlin)
    }
}
