/*
 * Deferred log text: the stored XML, prefixed with "chunk: ", is built only when invoked.
 */
package com.sysabex.bip.tunnel

internal class ChunkLogMessage(xmlString: String): () -> String {
    private val xmlString = xmlString
    override fun invoke() = "chunk: $xmlString"
}
