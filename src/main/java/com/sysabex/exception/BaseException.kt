package com.sysabex.exception

/** An error the app's servers answered with: the message and the server's error code. */
open class BaseException(message: String?, val code: Int) : Exception(message)
