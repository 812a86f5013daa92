// Stand-in for the Obsalio analytics/in-app message SDK's entry point (com.obsalio.Obsalio; the SDK's own graph is not in
// the build). Keeps whether in-app popups may be shown now, and the push provider components registered with it.
package com.obsalio

object Obsalio {
    @Volatile
    @JvmStatic
    var isPopupPresentationEnabled = false
        private set

    @JvmStatic
    fun enablePopupPresentation() {
        isPopupPresentationEnabled = true
    }

    /** The push provider components (FCM, HMS) the SDK has taken, in the order they were registered. */
    @JvmStatic
    val providerComponents: MutableList<Any> = java.util.concurrent.CopyOnWriteArrayList()

    /** Takes a push provider component; the SDK must be set up first (NMMainModule.initializeDI), else it fails. */
    @JvmStatic
    fun registerProviderComponent(component: Any, callback: com.obsalio.callbacks.NMProviderRegistrationCallback) {
        if (NMMainModule.getContext() == null) {
            callback.onFailure("the SDK is not initialized")
            return
        }
        providerComponents.add(component)
        callback.onSuccess()
    }
}
