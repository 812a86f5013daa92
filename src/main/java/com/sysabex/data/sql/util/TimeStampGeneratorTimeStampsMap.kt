/*
 * Creates a new, empty EnumMap keyed by Feature on every call.
 */
package com.sysabex.data.sql.util

import java.util.EnumMap

internal object TimeStampGeneratorTimeStampsMap: () -> EnumMap<Feature, Long> {
    override fun invoke(): EnumMap<Feature, Long> = EnumMap(Feature::class.java)
}
