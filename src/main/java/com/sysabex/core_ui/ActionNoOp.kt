/*
 * Singleton zero-argument function whose body is empty, usable as a do-nothing callback.
 */
package com.sysabex.core_ui

object ActionNoOp : Function0<Unit> {
    override fun invoke() {}
}
