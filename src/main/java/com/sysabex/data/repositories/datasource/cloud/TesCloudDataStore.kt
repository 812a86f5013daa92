package com.sysabex.data.repositories.datasource.cloud

/** The TES service list's cloud data store, which TesServiceListHandler holds. */
class TesCloudDataStore
