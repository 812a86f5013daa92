/*
 * Recomputes which navigation items are enabled each time it is called with a feature map. The map
 * itself is not read. Each flag is queried again from JidBasedFeatureHelper. GALRATOR instead
 * depends on a visibility checker built from the app component and account values.
 */
package com.sysabex.bip.ui.navigation

import com.sysabex.bip.BipApplication
import com.sysabex.bip.galrator.GalratorHelper
import com.sysabex.bip.showcase.ShowcaseUtils
import com.sysabex.biputil.JidBasedFeatureHelper
import o.AccountUtils
import o.AppComponent
import o.GalratorVisibilityChecker
import o.ShowcaseHelper

internal object FeatureListObserver : (Map<JidBasedFeatureHelper.Feature, @JvmSuppressWildcards Boolean>) -> Unit {

    override operator fun invoke(map: Map<JidBasedFeatureHelper.Feature, @JvmSuppressWildcards Boolean>) {
        NavigationItemsManager.setItemEnabled(NavigationItemType.BIP_WEB_SETTINGS, JidBasedFeatureHelper.isFeatureAvailable(JidBasedFeatureHelper.Feature.BIP_WEB))
        NavigationItemsManager.setItemEnabled(NavigationItemType.INVITE_FRIENDS, JidBasedFeatureHelper.isFeatureAvailable(JidBasedFeatureHelper.Feature.INVITE_FRIENDS))
        (BipApplication.getInstance().getAppComponent() as AppComponent).run {
            // The stored value under key "90" is cast to a list, and the cast throws if the value
            // is anything else.
            val checker = GalratorVisibilityChecker(
                AccountUtils.getAccountId(),
                GalratorHelper.createWalletValidator(galratorProvider),
                AccountUtils.getStoredValue("90") as List<*>,
                phoneNumberAuthHelperProvider.get()
            )
            NavigationItemsManager.setItemEnabled(NavigationItemType.GALRATOR, checker.isVisible())
        }

        NavigationItemsManager.setItemEnabled(
            NavigationItemType.DISCOVER, JidBasedFeatureHelper.isFeatureAvailable(JidBasedFeatureHelper.Feature.DISCOVERY)
        )
        // && binds tighter than ||, so CRYPTO is on when the feature is available, or when the
        // showcase is visible, its version is supported and it is whitelisted.
        NavigationItemsManager.setItemEnabled(
            NavigationItemType.CRYPTO, JidBasedFeatureHelper.isFeatureAvailable(JidBasedFeatureHelper.Feature.CRYPTO)
                || ShowcaseHelper.cryptoShowcase.visibility
                // Version condition
                && ShowcaseUtils.isVersionSupported(ShowcaseHelper.cryptoShowcase.version, "3.93.93".replace(".debug", ""))
                && ShowcaseHelper.isWhitelisted(ShowcaseHelper.cryptoShowcase.whitelist)
        )
    }
}
