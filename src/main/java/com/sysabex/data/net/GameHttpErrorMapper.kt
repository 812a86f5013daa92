/*
 * Converts a failed game request's throwable into a typed domain exception and emits it as an
 * Observable error. HTTP errors map to a specific exception per status code. Every exception gets
 * the same message from i.v. Any other throwable is passed through unchanged. The result is always
 * an error source, so the stream never continues with a value.
 */
package com.sysabex.data.net

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.i
import com.sysabex.bip.stickercaps.exception.AuthenticationException
import com.sysabex.bip.stickercaps.exception.BadRequestException
import com.sysabex.exception.BaseException
import com.sysabex.exception.HttpCodeException
import com.sysabex.exception.NotFoundException
import com.sysabex.bip.stickercaps.exception.ProxyAuthenticationException
import com.sysabex.bip.stickercaps.exception.ServerException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import org.lsposed.lsparanoid.a_2
import retrofit2.HttpException
import java.net.HttpURLConnection

internal object GameHttpErrorMapper : (Throwable) -> ObservableSource<out Any> {
    override fun invoke(ex: Throwable): ObservableSource<out Any> {
        // res is null exactly when the error is not an HttpException.
        val res: BaseException? = if(ex is HttpException){
            // One message value is computed per call and shared by whichever exception is built
            // below.
            val nullResources = i.v(-12313653694419L, a_2.e)
            // For example, 404 gives NotFoundException, 407 gives ProxyAuthenticationException,
            // and 503 falls to the else branch as HttpCodeException carrying 503.
            when (ex.code()) {
                HttpURLConnection.HTTP_BAD_REQUEST ->
                    BadRequestException(nullResources)
                HttpURLConnection.HTTP_NOT_FOUND   ->
                    NotFoundException(nullResources)
                HttpURLConnection.HTTP_PROXY_AUTH  ->
                    ProxyAuthenticationException(nullResources)
                HttpURLConnection.HTTP_UNAUTHORIZED  ->
                    AuthenticationException(nullResources)
                // Only ServerException is also given the status code explicitly; the other named
                // cases take just the message.
                HttpURLConnection.HTTP_INTERNAL_ERROR  ->
                    ServerException(nullResources, HttpURLConnection.HTTP_INTERNAL_ERROR)

                else                       -> HttpCodeException (nullResources, ex.code())

            }
        }
        else{
            null
        }
        // The elvis operator re-emits the original throwable whenever no mapping applied.
        return Observable.error(res ?: ex)
    }
}
