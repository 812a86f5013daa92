package com.sysabex.bip.net

/** The kind of the network the device is on. */
interface ConnectionType

/** A network the app may not use freely (restricted by the system or the carrier, e.g. a captive or restricted network). */
object RestrictedConnectionType : ConnectionType

/** A cellular network of a radio generation. */
class MobileConnection(val generation: Generation) : ConnectionType

/** Any other network (Wi-Fi, ethernet ...). */
object OtherConnection : ConnectionType

/** The radio generation of a cellular network. */
interface Generation

/** GPRS, EDGE, CDMA, 1xRTT or iDEN. */
object Generation2G : Generation

/** A later or unknown generation. */
object OtherGeneration : Generation

/** Whether the device is online, and over what. */
interface NetworkStatus {
    val isConnected: Boolean
    val connectionType: ConnectionType?

    /** The network is a roaming one (no network counts as not roaming). */
    val isRoaming: Boolean
}

class ConnectedStatus(override val connectionType: ConnectionType, override val isRoaming: Boolean = false) : NetworkStatus {
    override val isConnected: Boolean get() = true
}

object DisconnectedStatus : NetworkStatus {
    override val isConnected: Boolean get() = false
    override val connectionType: ConnectionType? get() = null
    override val isRoaming: Boolean get() = false
}

class NetworkState(val status: NetworkStatus)

/** The network state under the name the network manager's steps use. */
typealias NetworkInfo2 = NetworkState
