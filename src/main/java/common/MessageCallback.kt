package common

/** A wallet page that a view model tells its messages to (the page shows them; see BaseViewModel.showMessage). */
interface MessageCallback
