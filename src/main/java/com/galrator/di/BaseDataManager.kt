/*
 * Wraps suspending network calls so subclasses get a Result instead of exceptions: Success for a
 * value, Empty for a successful Retrofit response without a body, and Failure holding an ApiError
 * built from an error body or a thrown Throwable. Only apiCallRetry repeats the call, through
 * apiCallIO.
 */
package com.galrator.di

import kotlinx.coroutines.delay
import o.ApiError
import o.Empty
import o.Failure
import o.Result
import o.Success
import retrofit2.Response
import java.io.IOException

open class BaseDataManager {

    protected suspend fun <T : Any> apiCallResponse(apiCall: suspend () -> Response<T>): Result<T> {
        return try {
            val response = apiCall()
            if (response.isSuccessful) {
                // A successful response whose body is null becomes Empty rather than Failure.
                response.body()?.let {
                    Success(it)
                } ?: Empty()
            } else {
                Failure(ApiError(response.errorBody()))
            }
        } catch (e: Throwable) {
            Failure(ApiError(e))
        }
    }

    protected suspend fun <T : Any> apiCall(apiCall: suspend () -> T): Result<T> {
        return try {
            Success(apiCall())
        } catch (e: Throwable) {
            Failure(ApiError(e))
        }
    }

    protected suspend fun <T : Any> apiCallRetry(apiCall: suspend () -> T): Result<T> {
        return try {
            Success(
                apiCallIO(
                    numberRetries = 6,
                    initialDelayMillis = 100,
                    maxDelayMillis = 1000,
                    delayFactor = 2.0,
                    apiCall
                )
            )
        } catch (e: Throwable) {
            Failure(ApiError(e))
        }
    }

    // Every attempt but the last swallows I/O errors and waits with a growing delay.
    private suspend fun <T> apiCallIO(
        numberRetries: Int,
        initialDelayMillis: Long,
        maxDelayMillis: Long,
        delayFactor: Double,
        apiCall: suspend () -> T
    ): T {
        var currentDelay = initialDelayMillis
        // With six retries the loop makes five guarded calls, pausing 100, 200, 400, 800 and 1000
        // ms (1600 is capped to 1000). The sixth call below is unguarded, so its exception reaches
        // apiCallRetry and becomes Failure.
        for (attempt in 0 until numberRetries - 1) {
            try {
                return apiCall()
            } catch (e: IOException) {
            }
            delay(currentDelay)
            currentDelay = (currentDelay * delayFactor).toLong().coerceAtMost(maxDelayMillis)
        }
        return apiCall()
    }
}
