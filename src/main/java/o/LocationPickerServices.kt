package o

import android.content.Context
import android.location.Geocoder
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import com.sysabex.bip.location.analytics.LocationAnalytics
import com.sysabex.bip.utils.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import java.util.Locale

/** Gives an instance when asked (the picker takes its loggers through it). */
fun interface InstanceProvider<T> {
    fun get(): T
}

/** The location picker's logging: analytics events, error records. */
interface LoggerProvider

/** The picker's analytics events, to the app's analytics tracker. */
class LocationAnalyticsLogger(private val context: Context) {
    fun logEvent(name: String, vararg properties: Pair<String, Any?>) = AnalyticsTracker.trackEvent(context, name, *properties)
}

/** Records the picker's errors in the log. */
class CrashTrackerImpl {
    fun recordError(error: Throwable, key: String) = Log.e("CrashTracker", key, error)
}

class LoggerProviderImpl(context: Context) : LoggerProvider {
    val analytics = LocationAnalyticsLogger(context)
    val crashTracker: Any = CrashTrackerImpl()

    fun logError(message: String, error: Throwable) = Log.e("LocationViewModel", message, error)

    companion object {
        @JvmStatic
        fun poiSourceValue(source: LocationAnalytics.PoiLocationSource): String = source.value
    }
}

/** Whether the device is online, and each change. */
interface ConnectivityMonitor {
    val connectivityChanges: Flow<Boolean>
}

class ConnectivityMonitorImpl(private val context: Context) : ConnectivityMonitor {
    private val manager get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = manager.activeNetworkInfo?.isConnected == true

    override val connectivityChanges: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(isConnected())
            }
        }
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}

/** The place at a point, from the device's geocoder (null when it knows none). */
class GeocoderRepository(private val context: Context) {
    suspend fun resolvePlace(latitude: Double, longitude: Double): MapPlace? = withContext(Dispatchers.IO) {
        runCatching {
            @Suppress("DEPRECATION")
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
        }.getOrNull()?.let { address ->
            val line = if (address.maxAddressLineIndex >= 0) address.getAddressLine(0) else null
            MapPlace(address.featureName ?: line ?: "", line, latitude, longitude)
        }
    }
}

/** Keeps a place the user shares among the recent ones (the location screen's store). */
class PlaceStore(private val context: Context) {
    suspend fun save(place: MapPlace) = withContext(Dispatchers.IO) {
        RecentLocationStore(context).saveRecentLocation(place.name, place.address, place.latitude, place.longitude, "")
    }
}

/** The chat the location is shared in. */
class ChatLocationRepository(val chatJid: String?)

/** Formats coordinates for the picker ("lat, lon", five decimals). */
class LocationFormatter {
    fun format(latitude: Double, longitude: Double): String = String.format(Locale.US, "%.5f, %.5f", latitude, longitude)
}

/** Counts the jobs a view model has running. */
class JobCounter(var running: Int)
