package common

import android.net.ConnectivityManager
import android.net.Network
import com.sysabex.biputil.ConnectionStateListener

/**
 * Default-network callback of a ConnectionStateListener: a new default network is a change, losing
 * the one it knows is a disconnect.
 */
class ConnectionNetworkCallback(private val listener: ConnectionStateListener) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        if (network != listener.lastNetwork) {
            listener.lastNetwork = network
            listener.onNetworkChanged()
        }
    }

    override fun onLost(network: Network) {
        if (network == listener.lastNetwork) {
            listener.lastNetwork = null
            listener.networkType = -1
            listener.onDisconnected()
        }
    }
}
