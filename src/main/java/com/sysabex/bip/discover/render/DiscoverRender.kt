package com.sysabex.bip.discover.render

import com.sysabex.data.discover.ServiceEntity

/** What the discover page shows after a service-list answer: the services (null when the answer had none). */
data class DiscoverRender(val services: List<ServiceEntity>? = null)
