/*
 * Dagger module that wires the Galrator feature to the Paycell SDK. It provides a JID-based
 * feature check, a prefix list, a reset callback, a one-time SDK initializer, the user's number
 * taken from the stored account JID, and a fragment factory for a number. Named qualifiers keep
 * the lambda, list and string bindings apart.
 */
package com.sysabex.bip.galrator

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.sysabex.biputil.JidBasedFeatureHelper
import common.BipRelease
import common.PaycellCallback
import common.PaycellInitializer
import common.PaycellManager
import common.PaycellSdk
import common.PrefUtils
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class GalratorModule {

    @Provides
    @Named("GALRATOR_JID_CHECKER")
    fun provideGalratorJidChecker(): () -> Boolean {
        // The check runs each time the returned lambda is invoked, not when the module provides
        // it.
        return { JidBasedFeatureHelper.isGalratorAllowed() }
    }

    @Provides
    @Named("GALRATOR_ALLOWED_PREFIXES")
    fun provideGalratorAllowedPrefixes(): List<String> {
        return listOf("90")
    }

    @Provides
    fun provideGalratorCallback(): PaycellCallback {
        return PaycellCallback { PaycellManager.reset() }
    }

    @Provides
    fun provideGalratorInitializer(context: Context, bipRelease: BipRelease): PaycellInitializer {
        return PaycellInitializer {
            val config = bipRelease.getGalratorConfig()
            // The atomic flag lets only the first caller initialize the SDK, even when calls race,
            // but the config is still read on every call.
            if (PaycellManager.initialized.compareAndSet(false, true)) {
                PaycellSdk.initialize(context, config.sdkConfig)
            }
        }
    }

    @Provides
    @Named("GALRATOR_NUMBER")
    fun provideGalratorNumber(): String {
        var phone = ""
        // Everything before the first "@" is returned, so "905551234567@host" gives
        // "905551234567", and an empty JID gives "".
        val jid = PrefUtils.getString("account_jabberID", "")
        if (!TextUtils.isEmpty(jid)) {
            val parts = jid.split("@")
            if (parts.size > 0) {
                phone = parts[0]
            }
        }
        return phone
    }

    @Provides
    @Named("GALRATOR_FRAGMENT")
    fun provideGalratorFragment(): (String) -> Fragment {
        // Only the last ten characters are passed on, so "905551234567" becomes "5551234567", and
        // shorter input is kept whole.
        return { phone: String ->
            PaycellManager.createFragment(phone.takeLast(10))
        }
    }
}
