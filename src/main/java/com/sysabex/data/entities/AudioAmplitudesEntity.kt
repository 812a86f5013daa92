/*
 * Holds a list of amplitude values keyed by pid, with table and column name constants.
 */
package com.sysabex.data.entities

data class AudioAmplitudesEntity(
    val pid: String,
    val amplitudes: List<Int>
) {
    companion object {
        const val TABLE_NAME = "audio_amplitudes"
        const val COLUMN_PID = "pid"
        const val COLUMN_AMPLITUDES = "amplitudes"
    }
}
