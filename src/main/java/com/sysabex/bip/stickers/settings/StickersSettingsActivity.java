/*
 * Opens the sticker settings screen behind the passcode flow of BipPasscodeActivity. In onCreate
 * it takes the app component, supplies the inherited passcode result handler and the stickers
 * analytics provider from it, and then sets the layout. It logs a "StickerEdit" analytics event
 * with no parameters only when the screen is created fresh.
 */
package com.sysabex.bip.stickers.settings;

import android.os.Bundle;

import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.di.AppComponentHolder;
import com.sysabex.bip.di.AppModule;
import com.sysabex.bip.stickercaps.LayoutIds;
import com.sysabex.bip.stickers.analytics.StickersAnalytics;
import com.sysabex.bip.stickers.analytics.StickersAnalyticsProvider;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.core_ui.passcode.BipPasscodeActivity;

import kotlin.Pair;

public final class StickersSettingsActivity extends BipPasscodeActivity {
    public static final int DEFAULT_VALUE;
    public StickersAnalyticsProvider stickersAnalytics;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs first, so the base activity is set up before dependencies are read
        // from the component.
        super.onCreate(bundle);
        AppComponent4 appComponent = ((AppComponentHolder) kotlin.coroutines.f.D(this)).appComponent;
        this.inputPasscodeActivityResult = AppModule.provideInputPasscodeResult(appComponent.module);
        this.stickersAnalytics = appComponent.stickersAnalyticsProvider.get();
        setContentView(LayoutIds.activity_stickers_settings);
        // The bundle is null only on a fresh start. When the activity is recreated from saved
        // state, the event is not logged again.
        if (bundle == null) {
            StickersAnalyticsProvider stickersAnalyticsProvider = this.stickersAnalytics;
            // The field was assigned just above, so this branch is reached only if the component's
            // provider returned null.
            if (stickersAnalyticsProvider == null) {
                NullChecks.throwUninitializedPropertyAccessException("stickersAnalytics");
                throw null;
            }
            // The provider is cast to the concrete StickersAnalytics to reach its tracker field.
            StickersAnalytics analytics = (StickersAnalytics) stickersAnalyticsProvider;
            ((AnalyticsTracker) analytics.tracker).logEvent("StickerEdit", new Pair[0]);
        }
    }
}
