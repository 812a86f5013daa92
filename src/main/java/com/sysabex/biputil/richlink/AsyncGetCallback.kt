/*
 * Stores the result of an asynchronous fetch for one URL in the layout's lazily created cache,
 * keyed by that URL and stamped with the current time and language.
 */
package com.sysabex.biputil.richlink

import com.google.common.base.Optional
import com.sysabex.biputil.TimeUtils
import java.util.Locale

class AsyncGetCallback (private val layout: ParticleLayout, private val url: String): (Optional<OGData>) -> Unit {
    // Caches fetched data together with the fetch time and the current language
    override fun invoke(data: Optional<OGData>) {
        val ogData = data.orNull()

        // Absent data writes nothing, so any earlier entry for this URL stays.
        if (ogData != null) {
            layout.cacheLazy.value.put(
                url,
                Particle(
                    ogData = ogData,
                    time = TimeUtils.currentTimeMillis(),
                    locale = Locale.getDefault().language
                )
            )
        }
    }
}
