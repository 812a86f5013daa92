package o

/** The contact card helpers under the chat rows' name. */
typealias VCardUtils = com.sysabex.bip.utils.VCardUtils
