package common

/** Hears a wallet text field's entry change (the card list's expiry field). */
interface CVEditTextListener {
    fun onInputChanged(text: String) {}
}
