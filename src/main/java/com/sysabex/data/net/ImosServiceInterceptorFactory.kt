/*
 * Factory creating a fresh ImosServiceInterceptor each time it is invoked.
 */
package com.sysabex.data.net

internal object ImosServiceInterceptorFactory : (() -> ImosServiceInterceptor) {
    override fun invoke(): ImosServiceInterceptor {
        return ImosServiceInterceptor()
    }
}
