package common

/** A wallet page that a view model tells its messages to (the page shows them; see BaseViewModel.showMessage). */
interface MessageCallback {
    /** A code the page was handed (the QR tab page). */
    fun onCodeReceived(value: String) {}
}
