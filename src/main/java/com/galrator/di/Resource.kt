package com.galrator.di

/** A wallet request's outcome as a page reads it: the answer, or the error that stopped it. */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val error: Throwable) : Resource<Nothing>()
}

/** The SMS code check's answer under the name the data layer's code check uses (one class, two names). */
typealias ValidateOtpResponse = com.galrator.remote.model.ValidateOtpResponse
