package com.sysabex.data.net

import okhttp3.Interceptor
import okhttp3.Response

/** The IMOS service's OkHttp interceptor (ImosServiceInterceptorFactory makes it): hands each request on. */
class ImosServiceInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
