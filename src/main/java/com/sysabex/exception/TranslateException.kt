package com.sysabex.exception

/** The translation service refused a request with [errorCode]. */
class TranslateException(val errorCode: String) : Exception("translation refused: $errorCode")
