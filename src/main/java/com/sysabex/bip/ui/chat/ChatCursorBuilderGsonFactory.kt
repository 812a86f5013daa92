/*
 * Supplies a new default Gson instance each time it is invoked.
 */
package com.sysabex.bip.ui.chat

import com.google.gson.Gson

internal object ChatCursorBuilderGsonFactory : () -> Gson {
    override fun invoke(): Gson {
        return Gson()
    }
}
