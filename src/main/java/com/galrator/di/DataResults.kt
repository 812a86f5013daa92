package com.galrator.di

import com.galrator.remote.model.base.GeneralResponse
import com.galrator.ui.sendmoney.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** A call's answer as a DataResult: a failure becomes its Error, told by the failure's text. */
internal fun <T> Flow<T>.asDataResult(): Flow<DataResult<T>> =
    map<T, DataResult<T>> { DataResult.Success(it) }
        .catch { emit(DataResult.Error(GeneralResponse("-1", it.message ?: it.toString()))) }
