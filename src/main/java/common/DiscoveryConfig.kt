package common

import com.sysabex.biputil.JidBasedFeatureHelper

/** Whether the Discover/services tab can be shown: the server's discovery feature. */
object DiscoveryConfig {
    @JvmStatic
    fun isServicesTabAvailable(): Boolean = JidBasedFeatureHelper.isFeatureEnabled(JidBasedFeatureHelper.Feature.DISCOVERY)
}
