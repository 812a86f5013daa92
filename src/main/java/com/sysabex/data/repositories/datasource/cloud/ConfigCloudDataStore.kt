package com.sysabex.data.repositories.datasource.cloud

/** The app config's cloud data store; the answer is cached through [cacheKey] (ConfigResponseMapper). */
class ConfigCloudDataStore(val cacheKey: Any)
