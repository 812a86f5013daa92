package common

/** The app's clock (com.sysabex.util.time.provider) under the name the chat view model imports. */
typealias TimeProvider = com.sysabex.util.time.provider.TimeProvider
