/*
 * Handles a successful discover service-list result: for each service it starts an icon load keyed
 * by JID and version, and logs a warning when the service has no name.
 */
package com.sysabex.bip.ui.saac.discover

import android.text.TextUtils

import com.sysabex.bip.discover.render.DiscoverRender
import com.sysabex.bip.image.ServiceIconLoader
import com.sysabex.bip.logger.AppLogger
import com.sysabex.data.discover.ServiceEntity

object ServiceListRenderHandler : Function1<DiscoverRender, Unit> {
    override fun invoke(discoverRender: DiscoverRender) {
        AppLogger.debug("DiscoverHelper", "new discover : listServiceCallAsync (service list handled succesfully)")
        // A null services list is treated as empty, so nothing is loaded or warned.
        discoverRender.services.orEmpty().forEach {
            val serviceJid = it.servicejid
            ServiceIconLoader.load(serviceJid = serviceJid, version = it.version)

            if (TextUtils.isEmpty(it.name)) {
                AppLogger.warn("DiscoverHelper", "new discover : ${it.servicejid} -  alias is null or empty")
            }
        }
    }
}
