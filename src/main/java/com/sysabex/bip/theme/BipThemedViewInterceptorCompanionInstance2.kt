/*
 * Creates a new ThemedViewInterceptorImpl every time it is invoked.
 */
package com.sysabex.bip.theme

private object BipThemedViewInterceptorCompanion : Function0<ThemedViewInterceptorImpl> {
    override fun invoke(): ThemedViewInterceptorImpl = ThemedViewInterceptorImpl()
}
