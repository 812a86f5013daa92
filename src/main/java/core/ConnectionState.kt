package core

/**
 * Process-wide logging switch. While verbose logging is on (a debug session), errors are only written to the
 * log; while it is off they are also reported (see StartupErrorHandler).
 */
object ConnectionState {
    @JvmStatic
    @Volatile
    var isLoggingEnabled: Boolean = false
}
