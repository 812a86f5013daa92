package com.galrator.ui.sendmoney

import com.galrator.remote.model.base.GeneralResponse

/** A wallet call's outcome as the pages' view models read it: the server's answer, or the failure told as a result. */
sealed class DataResult<out T> {
    class Success<out T>(val data: T) : DataResult<T>()

    class Error(val generalResponse: GeneralResponse) : DataResult<Nothing>()
}
