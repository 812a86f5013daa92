/*
 * Maps a Retrofit config response to a ConfigEntity. The JSON body is turned into text. When that
 * text is not empty, it is cached to a file with a timestamp in SharedPreferences, and then Gson
 * parses it. Errors while writing the file or the timestamp are logged and do not stop the
 * parsing.
 */
package com.sysabex.data.repositories.datasource.cloud

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import java.io.File

import o.CacheImpl
import o.FileUtils
import common.Logger

class ConfigResponseMapper(
    private val store: ConfigCloudDataStore
) : kotlin.jvm.functions.Function1<retrofit2.Response<com.google.gson.JsonObject>, com.sysabex.entities.config.ConfigEntity?> {
    private val configFileName = "config_android.json"

    override fun invoke(
        response: retrofit2.Response<com.google.gson.JsonObject>
    ): com.sysabex.entities.config.ConfigEntity? {
        // A missing body becomes an empty string, which skips the caching and makes Gson return
        // null.
        val responseStr = response.body()?.toString() ?: ""

        // Write the raw config to its cache file and remember when it was stored
        val cache = store.cacheKey as CacheImpl
        if (!TextUtils.isEmpty(responseStr)) {
            Logger.i("CacheImpl", "putConfig configFileName : $configFileName")
            val file: File = cache.getCacheFile(configFileName)
            try {
                FileUtils.writeText(file, responseStr)
                val currentTimeMillis = System.currentTimeMillis()
                val key = "last_cache_update_$configFileName"
                val editor: SharedPreferences.Editor =
                    cache.context.getSharedPreferences("com.sysabex.bip.SETTINGS", Context.MODE_PRIVATE).edit()
                // This line runs only if the file write did not throw, so the timestamp never
                // marks a failed write.
                editor.putLong(key, currentTimeMillis)
                editor.apply()
            } catch (e: Exception) {
                Logger.e("CacheImpl", "putConfig error : ", e)
            }
        }

        return com.google.gson.Gson().fromJson(responseStr, com.sysabex.entities.config.ConfigEntity::class.java)
    }
}
