// Stand-in for the Obsalio analytics/in-app message SDK's entry point (com.obsalio.Obsalio; the SDK's own graph is not in
// the build). Keeps whether in-app popups may be shown now, the only member the app calls.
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
}
