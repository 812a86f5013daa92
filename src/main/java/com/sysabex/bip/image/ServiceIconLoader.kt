package com.sysabex.bip.image

import com.sysabex.bip.AppContextHolder
import com.sysabex.data.TimsRoomDatabase
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * Puts a service's icon (the stored service's icon address) into the image cache, off the main thread. A service's
 * icon is fetched once per version: a newer version fetches it again past the cache.
 */
object ServiceIconLoader {
    private val loadedVersions = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun load(serviceJid: String?, version: Int?) {
        if (serviceJid.isNullOrEmpty()) return
        val known = loadedVersions[serviceJid]
        if (known != null && known == (version ?: 0)) return
        TimsRoomDatabase.getInstance(AppContextHolder.context).discoverDao.getServicesByJidSingle(serviceJid)
            .subscribeOn(Schedulers.io())
            .subscribe({ service ->
                if (ImageLoader.load(service.icon, null, known != null) != null) loadedVersions[serviceJid] = version ?: 0
            }, { error -> com.sysabex.bip.logger.AppLogger.logError("ServiceIconLoader", "icon of $serviceJid", error) })
    }
}
