/*
 * Immutable data class holding one image entry's url, summary and thumbnail strings.
 */
package com.sysabex.entities.yaani

data class YaaniImageItem(
    val url: String,
    val summary: String,
    val thumbnail: String
)
