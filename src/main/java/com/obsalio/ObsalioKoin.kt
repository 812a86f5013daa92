/*
 * Builds and owns a private Koin container for the SDK: startKoin creates it with the Android
 * context and two modules, one binding only NMApiInterface and one binding the remaining services.
 * updateNetwork later swaps the first module for a freshly built one. Each binding is a lazy
 * single, so objects are constructed on their first get in dependency order, not in the order they
 * are declared. The location manager, token registrar and install referrer are chosen per device
 * by three provider functions that share one condition. startKoin must run before nmKoinInstance
 * is read, and updateNetwork does nothing until it has run.
 */
package com.obsalio

import android.content.Context
import android.os.Build
import core.ApplicationTracker
import core.ConfigManager
import core.DeviceCapabilityChecker
import core.DeviceInfoProvider
import core.EventSender
import core.FcmTokenRegistrar
import core.HmsLocationManager
import core.HmsTokenRegistrar
import core.KeyValueStorage
import core.MessageProcessor
import core.NetworkManager
import core.PlayInstallReferrer
import core.PlayLocationManager
import core.PushHandler
import core.ServiceManager
import core.SessionTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.koin.dsl.module

internal object ObsalioKoin {
    /**
     * Null until startKoin runs; each later startKoin call replaces it, so a second call builds a
     * fresh container with new singles.
     */
    private var nmKoinInstanceOrNull: KoinApplication? = null

    /**
     * Non-null view of the container; reading it before startKoin throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    val nmKoinInstance get() = nmKoinInstanceOrNull
        ?: throw UninitializedPropertyAccessException("lateinit property nmKoinInstance has not been initialized")

    /**
     * Holds the network module that is currently loaded; only updateNetwork replaces it, after
     * unloading the old one, and the private setter keeps other callers from swapping it without
     * that unload.
     */
    var networkModule = module(moduleDeclaration = NetworkModuleDefinition)
        private set
    /**
     * Never replaced, so its singles live as long as the container does.
     */
    val mainModule = module(moduleDeclaration = MainModuleDefinition)

    fun startKoin(context: Context) {
        // koinApplication builds a standalone container that is not registered as the global Koin
        // instance, so lookups have to go through nmKoinInstance.koin.
        nmKoinInstanceOrNull = koinApplication {
            // Registers the Context that every get<Context>() below resolves to.
            androidContext(context)
            // Both modules are loaded together because NetworkManager in mainModule needs
            // NMApiInterface from networkModule, and NetworkModuleDefinition needs ConfigManager
            // from mainModule.
            modules(modules = listOf(networkModule, mainModule))
        }
    }

    /**
     * Unloads the current network module and loads a newly built one.
     */
    fun updateNetwork(){
        // Before startKoin there is nothing to refresh, so the call returns without doing
        // anything.
        val nmKoin =  nmKoinInstanceOrNull ?: return
        // Despite its name, this list holds the module that is loaded now, which is the one to
        // unload.
        val newModules = listOf(networkModule)

        // Unloading needs the old module object, so it has to happen before networkModule is
        // reassigned; this drops the NMApiInterface binding and its built instance.
        nmKoin.koin.unloadModules(newModules)

        // RefreshedNetworkModuleDefinition declares the same binding, so the new single calls
        // getApiInterface again and reads ConfigManager as it stands at that later time.
        networkModule = module(moduleDeclaration = RefreshedNetworkModuleDefinition)
        // The new single is lazy, so the API interface is rebuilt on the next
        // get<NMApiInterface>(), not here.
        nmKoin.modules(modules = listOf(networkModule))
    }

    /**
     * Declaration block passed to module(); implementing Function1<Module, Unit> lets a named
     * object stand in for the usual lambda.
     */
    private object NetworkModuleDefinition : Function1<Module, Unit> {
        override fun invoke(it: Module) {
            // Only binding in this module; it is built from the app context and the ConfigManager
            // single that mainModule provides.
            it.single<NMApiInterface> {
                val context = get<Context>()
                val configManager = get<ConfigManager>()
                NMNetworkModule.getApiInterface(context, configManager)
            }
        }
    }

    private object MainModuleDefinition : Function1<Module, Unit> {
        override fun invoke(moduleDefinition: Module) {
            moduleDefinition.run {
                // Declaration order does not drive construction here. Each lambda runs on the
                // first get of its type, so a single may ask for one declared further down, as
                // DeviceInfoProvider does with ConfigManager.
                single<ObsalioLogger> { ObsalioLogger() }
                single<KeyValueStorage> {
                    val context = get<Context>()
                    SharedPreferencesStorage(context)
                }
                single<DeviceInfoProvider> {
                    val configManager = get<ConfigManager>()
                    val context = get<Context>()
                    val logger = get<ObsalioLogger>()
                    DeviceInfoProvider(configManager, context, logger)
                }
                // Needs only Context, KeyValueStorage and ObsalioLogger, and none of those ask for
                // ConfigManager, so building it never loops back into the services that use it.
                single<ConfigManager> {
                    val context = get<Context>()
                    val keyValueStorage = get<KeyValueStorage>()
                    val logger = get<ObsalioLogger>()
                    ConfigManager(context, keyValueStorage, logger)
                }
                single<ImageFetcher> {
                    val context = get<Context>()
                    ImageFetcher(context)
                }
                // Getting BackgroundWorker reaches EventSender, then NetworkManager, then
                // NMApiInterface, so it only resolves while a network module is loaded.
                single<BackgroundWorker> {
                    val context = get<Context>()
                    val configManager = get<ConfigManager>()
                    val eventSender = get<EventSender>()
                    BackgroundWorker(context, configManager, eventSender)
                }
                // The NMApiInterface passed in is whatever networkModule provides when this single
                // is first built; updateNetwork does not rebuild this single, because it lives in
                // mainModule.
                single<NetworkManager> {
                    val context = get<Context>()
                    val deviceInfoProvider = get<DeviceInfoProvider>()
                    val apiInterface = get<NMApiInterface>()
                    val configManager = get<ConfigManager>()
                    val logger = get<ObsalioLogger>()
                    NetworkManager(context, deviceInfoProvider, apiInterface, configManager, logger)
                }
                single<EventSender> {
                    val networkManager = get<NetworkManager>()
                    val configManager = get<ConfigManager>()
                    val logger = get<ObsalioLogger>()
                    EventSender(networkManager, configManager, logger)
                }
                single<ApplicationTracker> {
                    val context = get<Context>()
                    val configManager = get<ConfigManager>()
                    val eventSender = get<EventSender>()
                    val logger = get<ObsalioLogger>()
                    ApplicationTracker(context, configManager, eventSender, logger)
                }
                // ObsalioCallbacks is built on the first get here. That in turn builds
                // ObsalioExecutor and everything it depends on.
                single<SessionTracker> {
                    val configManager = get<ConfigManager>()
                    val eventSender = get<EventSender>()
                    val callbacks = get<ObsalioCallbacks>()
                    SessionTracker(configManager, eventSender, callbacks)
                }
                single<ObsalioLifeCycleObserver> {
                    val callbacks = get<ObsalioCallbacks>()
                    ObsalioLifeCycleObserver(callbacks)
                }
                // The concrete class comes from provideLocationManager, which makes its decision
                // once, when this single is first built.
                single<NMLocationManager> {
                    val context = get<Context>()
                    val configManager = get<ConfigManager>()
                    val eventSender = get<EventSender>()
                    val logger = get<ObsalioLogger>()
                    provideLocationManager(context, configManager, eventSender, logger)
                }
                // Needs MessageProcessor, while MessageProcessor does not need this registrar, so
                // the two resolve without a cycle.
                single<NMTokenRegistrar> {
                    val context = get<Context>()
                    val configManager = get<ConfigManager>()
                    val messageProcessor = get<MessageProcessor>()
                    val eventSender = get<EventSender>()
                    val logger = get<ObsalioLogger>()
                    provideTokenRegistrar(
                        context,
                        configManager,
                        messageProcessor,
                        eventSender,
                        logger
                    )
                }
                // No explicit type is given here, so Koin binds this single to the return type of
                // provideInstallReferrer, which is NMInstallReferrer. ObsalioExecutor looks it up
                // by that type, so the return type has to stay NMInstallReferrer.
                single {
                    val context = get<Context>()
                    val configManager = get<ConfigManager>()
                    val eventSender = get<EventSender>()
                    val logger = get<ObsalioLogger>()
                    provideInstallReferrer(context, configManager, eventSender, logger)
                }
                // PushHandler, MessageProcessor and ObsalioExecutor all ask for ActionManager, and
                // being a single, all three receive the same instance.
                single<ActionManager> {
                    val context = get<Context>()
                    val configManager = get<ConfigManager>()
                    val eventSender = get<EventSender>()
                    val logger = get<ObsalioLogger>()
                    ActionManager(context, configManager, eventSender, logger)
                }
                single<PushHandler> {
                    val configManager = get<ConfigManager>()
                    val actionManager = get<ActionManager>()
                    val eventSender = get<EventSender>()
                    val imageFetcher = get<ImageFetcher>()
                    val logger = get<ObsalioLogger>()
                    PushHandler(configManager, actionManager, eventSender, imageFetcher, logger)
                }
                single<ServiceManager> {
                    val context = get<Context>()
                    val configManager = get<ConfigManager>()
                    val eventSender = get<EventSender>()
                    val logger = get<ObsalioLogger>()
                    ServiceManager(context, configManager, eventSender, logger)
                }
                // Needs the ServiceManager single, so ServiceManager is built first, and
                // MessageProcessor, which takes both of them, then reuses that same
                // ServiceManager.
                single<NMCarouselManager> {
                    val context = get<Context>()
                    val serviceManager = get<ServiceManager>()
                    NMCarouselManager(context, serviceManager)
                }
                // Pulls in PushHandler, the carousel manager, the image fetcher and the service
                // manager; if any of those came to depend on MessageProcessor, resolution would
                // loop.
                single<MessageProcessor> {
                    val actionManager = get<ActionManager>()
                    val configManager = get<ConfigManager>()
                    val eventSender = get<EventSender>()
                    val pushHandler = get<PushHandler>()
                    val carouselManager = get<NMCarouselManager>()
                    val imageFetcher = get<ImageFetcher>()
                    val serviceManager = get<ServiceManager>()
                    val logger = get<ObsalioLogger>()
                    MessageProcessor(
                        actionManager, configManager, eventSender, pushHandler, carouselManager,
                        imageFetcher, serviceManager, logger
                    )
                }
                // Building the executor resolves most of the other singles, including the
                // per-device location manager and install referrer, and its NMInstallReferrer
                // lookup depends on the untyped binding above.
                single<ObsalioExecutor> {
                    val context = get<Context>()
                    val configManager = get<ConfigManager>()
                    val eventSender = get<EventSender>()
                    val nmLocationManager = get<NMLocationManager>()
                    val actionManager = get<ActionManager>()
                    val pushHandler = get<PushHandler>()
                    val messageProcessor = get<MessageProcessor>()
                    val logger = get<ObsalioLogger>()
                    val backgroundWorker = get<BackgroundWorker>()
                    val nmInstallReferrer = get<NMInstallReferrer>()
                    val applicationTracker = get<ApplicationTracker>()
                    ObsalioExecutor(
                        context, configManager, eventSender, nmLocationManager, actionManager,
                        pushHandler, messageProcessor, logger, backgroundWorker, nmInstallReferrer,
                        applicationTracker
                    )
                }
                // ObsalioCallbacks depends on ObsalioExecutor, and ObsalioExecutor does not depend
                // on ObsalioCallbacks. Adding such a back-reference would make resolution loop.
                single<ObsalioCallbacks> {
                    val context = get<Context>()
                    val configManager = get<ConfigManager>()
                    val eventSender = get<EventSender>()
                    val obsalioExecutor = get<ObsalioExecutor>()
                    val nmLocationManager = get<NMLocationManager>()
                    val logger = get<ObsalioLogger>()
                    ObsalioCallbacks(
                        context, configManager, eventSender, obsalioExecutor, nmLocationManager,
                        logger
                    )
                }
            }
        }
    }

    /**
     * Refreshed Network Module
     */
    private object RefreshedNetworkModuleDefinition : Function1<Module, Unit> {
        /**
         * Same body as NetworkModuleDefinition; a separate object gives updateNetwork a
         * declaration to build the replacement module from.
         */
        override fun invoke(it: Module) {
            it.single<NMApiInterface> {
                val context = get<Context>()
                val configManager = get<ConfigManager>()
                NMNetworkModule.getApiInterface(context, configManager)
            }
        }
    }

    /**
     * Returns PlayInstallReferrer when the device runs below API 26 (VERSION_CODES.O) or
     * isPlayServicesAvailable reports false, and HMSInstallReferrer otherwise. For example, an API
     * 24 device takes the first branch without the services check, because || short-circuits.
     */
    private fun provideInstallReferrer(
        context: Context,
        configManager: ConfigManager,
        eventSender: EventSender,
        logger: ObsalioLogger
    ): NMInstallReferrer {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !DeviceCapabilityChecker.isPlayServicesAvailable(context)) {
            PlayInstallReferrer(context, configManager, eventSender, logger)
        } else {
            HMSInstallReferrer(context, configManager, eventSender, logger)
        }
    }

    /**
     * Uses the same condition as provideInstallReferrer, with PlayLocationManager in the first
     * branch and HmsLocationManager in the second, but the check runs again whenever this single
     * is built.
     */
    private fun provideLocationManager(
        context: Context,
        configManager: ConfigManager,
        eventSender: EventSender,
        logger: ObsalioLogger
    ): NMLocationManager {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !DeviceCapabilityChecker.isPlayServicesAvailable(context)) {
            PlayLocationManager(context, configManager, eventSender, logger)
        } else {
            HmsLocationManager(context, configManager, eventSender, logger)
        }
    }

    /**
     * Same check again; neither registrar takes a Context, so context is used here only for the
     * isPlayServicesAvailable call.
     */
    private fun provideTokenRegistrar(
        context: Context,
        configManager: ConfigManager,
        messageProcessor: MessageProcessor,
        eventSender: EventSender,
        logger: ObsalioLogger
    ): NMTokenRegistrar {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !DeviceCapabilityChecker.isPlayServicesAvailable(context)) {
            FcmTokenRegistrar(configManager, messageProcessor, eventSender, logger)
        } else {
            HmsTokenRegistrar(configManager, messageProcessor, eventSender, logger)
        }
    }
}
