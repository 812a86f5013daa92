package com.sysabex.data.net

import com.sysabex.biputil.JidBasedFeatureHelper

/** Network-side settings of the account. */
open class NetSettings {
    /** Whether channels (context 6) have a tab of their own: the account's channel feature. */
    fun isChannelsEnabled(): Boolean = JidBasedFeatureHelper.isChannelEnabled()
}
