package com.sysabex.bip.util.crypto

/** The app's crypto helper, as UtilCompatibilityDelegate hands it out (CryptoUtilSupplier); no member of it is called. */
interface CryptoUtil
