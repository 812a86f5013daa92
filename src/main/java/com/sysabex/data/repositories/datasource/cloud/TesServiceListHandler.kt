package com.sysabex.data.repositories.datasource.cloud

import com.sysabex.entities.Tes.Response.TesServiceListResponseBean

import com.sysabex.data.repositories.datasource.cloud.TesCloudDataStore

class TesServiceListHandler protected constructor() : Function1<TesServiceListResponseBean?, Unit> {
    private lateinit var store: TesCloudDataStore

    override fun invoke(r: TesServiceListResponseBean?) {
        // Every call, with or without a response, ends in a NullPointerException
        throw NullPointerException()
    }
}
