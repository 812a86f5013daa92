package com.sysabex.bip.crypto

/** The crypto page's resources, by the names its view model reads. */
object CryptoResources {
    @JvmField
    val address_general_error = com.sysabex.bip.R.string.address_general_error
}
