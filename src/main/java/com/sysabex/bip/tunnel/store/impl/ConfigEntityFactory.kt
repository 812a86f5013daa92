/*
 * Builds a ConfigEntity snapshot of app, account and device settings from a battery optimization
 * status string. Each call rereads shared preferences, domains, feature flags, app config and the
 * current battery level, so the result reflects the moment of the call. An empty status string
 * becomes a null batteryOptimizationStatus.
 */
package com.sysabex.bip.tunnel.store.impl

import android.content.Context
import android.os.BatteryManager
import android.preference.PreferenceManager
import com.sysabex.bip.R
import com.sysabex.bip.e2e.E2eFeatureFlags
import com.sysabex.bip.utils.DeviceInfoUtils
import com.sysabex.bip.utils.FeatureFlagsHolder
import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.data.domainmanager.DomainManager
import com.sysabex.data.domainmanager.DomainType
import com.sysabex.tunnel.entity.ConfigEntity

internal class ConfigEntityFactory(private val store: ConfigStoreImpl) : (String) -> ConfigEntity {
    override fun invoke(batteryOptMixpanelStatus: String): ConfigEntity {
        val context = store.connectionStore.context

        // A missing key reads as 0, which means no block and becomes an empty string below. Any
        // other value, such as 42, becomes "42".
        val xmppBlockTill = PreferenceManager.getDefaultSharedPreferences(context).getLong("xmpp_block_till", 0)


        val xmppGroupBlockTill = PreferenceManager.getDefaultSharedPreferences(context).getLong("xmpp_group_block_till", 0)


        // The battery service comes from the device store's context, while the preferences above
        // use the connection store's context.
        val batteryManager = store.deviceStore.context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager



        // Get battery %
        val percent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        // contactSyncStatus is the inverse of CONTACTS_SYNCHRONIZED, so it is true until contacts
        // sync is marked done and true again after the session-change handler clears the flag. The
        // missing credential keys fall back to empty strings. uppercase() uses the root locale, so
        // the locale code does not depend on the device language. Each E2E and 2FA field is true
        // if its flag is either enabled or forced. A capacity of 57 gives batteryPercent "57".
        return ConfigEntity(

            apiDomain = DomainManager.get(DomainType.API),

            fileDomain = DomainManager.get(DomainType.FILE),

            cssUsername = PreferenceManager.getDefaultSharedPreferences(store.context).getString("openstack_tenant", ""),

            cssPassword = PreferenceManager.getDefaultSharedPreferences(store.context).getString("openstack_container", ""),


            appVersionConfig=store.appConfigProvider.get().currentConfig().configValue,

            contactSyncStatus = !PreferenceHelper.getBoolean("CONTACTS_SYNCHRONIZED", false),

            appVersion=ViewUtils.getAppVersionNameWithoutDebugKey(context),

            xmppBlockTill = if (xmppBlockTill == 0L)"" else xmppBlockTill.toString(),

            xmppGroupBlockTill = if (xmppGroupBlockTill == 0L)"" else xmppGroupBlockTill.toString(),

            osVersion ="Android",

            locale= store.context.getString(R.string.tes_locale).uppercase(),

            isE2EEnabled= E2eFeatureFlags.isE2eEnabled() || E2eFeatureFlags.isE2eForced(),

            is2FAEnabled= E2eFeatureFlags.is2faEnabled() || E2eFeatureFlags.is2faForced(),

            is2FAE2EEnabled = FeatureFlagsHolder.getInstance().isEnabled("APP2APP_EEE") || JidBasedFeatureHelper.isFeatureEnabled(JidBasedFeatureHelper.Feature.APP2APP_E2E),

            batteryPercent= percent.toString(),

            batteryOptimizationStatus= if (batteryOptMixpanelStatus.isEmpty()) null else batteryOptMixpanelStatus,

            deviceInfo = DeviceInfoUtils.deviceInfo()
        )
    }
}
