/*
 * Sends one analytics event for a Boolean result, with error category and action constants, the
 * propMethod, the current network type and the fixed number 504.
 */
package com.sysabex.data.net

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.i
import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import com.sysabex.bip.utils.MixpanelValues
import com.sysabex.biputil.network.NetworkUtils
import org.lsposed.lsparanoid.a_2

class PingDisposableAnalyticsHandler(
    private val propMethod: String,
    private val analytics: AnalyticsTracker,
) : (Boolean) -> Unit {
    /**
     * Each call builds a fresh map of seven pairs; mapOf keeps the last value if two keys turn out
     * equal.
     */
    override fun invoke(t: Boolean) {
        // The event name, every key and one value come from i.v calls with a_2.e; the other values
        // are MixpanelValues constants, propMethod, NetworkUtils.getNetworkType(), the Boolean
        // argument and 504.
        analytics.track(
            AnalyticsEvent(
                i.v(-23368899514323L, a_2.e),
                mapOf(
                    *arrayOf(
                        Pair(
                            i.v(-23012417228755L, a_2.e),
                            MixpanelValues.ERROR_CATEGORY,
                        ),
                        Pair(
                            i.v(-23055366901715L, a_2.e),
                            MixpanelValues.ERROR_ACTION,
                        ),
                        Pair(
                            i.v(-23098316574675L, a_2.e),
                            propMethod,
                        ),
                        Pair(
                            i.v(-23128381345747L, a_2.e),
                            i.v(-23162741084115L, a_2.e),
                        ),
                        Pair(i.v(-23188510887891L, a_2.e), NetworkUtils.getNetworkType()),
                        Pair(i.v(-23231460560851L, a_2.e), t),
                        Pair(i.v(-23313064939475L, a_2.e), 504),
                    ),
                ),
            ),
        )
    }
}
