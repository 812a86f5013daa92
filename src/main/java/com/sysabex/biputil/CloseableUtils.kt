package com.sysabex.biputil

import java.io.Closeable

object CloseableUtils {
    /** Runs [block] (which may suspend), then closes [closeable]. */
    inline fun <T : Closeable?, R> useSuspending(closeable: T, block: () -> R): R = closeable.use { block() }
}
