package com.sysabex.bip.discover.render

import com.sysabex.data.discover.DiscoverViewEntity
import com.sysabex.data.discover.HeroItemEntity
import com.sysabex.data.discover.ServiceEntity

/**
 * What the discover page shows: the services (null when the answer had none), the page's sections (section type to
 * its entries, in the order the page shows them), the hero banners, and where they came from.
 */
@JvmSuppressWildcards
data class DiscoverRender(
    @JvmField val services: List<ServiceEntity>? = null,
    @JvmField val sections: LinkedHashMap<String, List<DiscoverViewEntity>>? = null,
    @JvmField val heroes: List<HeroItemEntity>? = null,
    @JvmField val renderType: DiscoverRenderType? = null,
)
