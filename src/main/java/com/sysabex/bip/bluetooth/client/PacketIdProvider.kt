/*
 * Ignores the Long it receives and always returns the packet id given at construction.
 */
package com.sysabex.bip.bluetooth.client

internal class PacketIdProvider(private val pid: String) : (Long) -> String {
    override fun invoke(it: Long): String {
        return pid
    }
}
