/*
 * Hosts a crypto screen inside a navigation child fragment. It inflates a container layout, logs
 * an analytics event when the view is created, and routes back presses into the web view of a
 * child CryptoFragment. onAttach must run before onViewCreated, because it fills the lazy
 * analytics tracker that onViewCreated reads; otherwise onViewCreated raises an
 * uninitialized-property error. DoubleCheck resolves the tracker lazily, so it is created at most
 * once, on the first get. The fragment reports no child fragments of its own.
 */
package com.sysabex.bip.crypto;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;

import com.sysabex.bip.R;
import com.sysabex.bip.core.analytics.api.AnalyticsTracker;
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent;
import o.BackPressHandler;
import com.sysabex.bip.crypto.main.CryptoFragment;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment;
import com.sysabex.bip.ui.web.BipProgressedWebView;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import java.util.List;

import kotlin.collections.EmptyList;

@StabilityInferred(parameters = 0)
public final class CryptoContainerFragment extends BipNavigationChildFragment implements BackPressHandler {
    /**
     * Null until onAttach assigns it.
     */
    public Lazy adjustAnalytics;

    /**
     * Always returns the shared empty list rather than a new one.
     */
    @Override
    public final List getChildFragments() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final void onAttach(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast fails with ClassCastException if getAppComponent() is not an AppComponent4.
        this.adjustAnalytics = DoubleCheck.lazy(((AppComponent4) getAppComponent()).adjustAnalyticsProvider);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_crypto_container, viewGroup, false);
        NullChecks.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Lazy lazy = this.adjustAnalytics;
        if (lazy != null) {
            AnalyticsTracker analyticsTracker = (AnalyticsTracker) lazy.get();
            // The event has a fixed name and a null second argument. It is logged each time the
            // view is created, so recreating the view logs it again.
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("x3dkz9", null);
            analyticsTracker.logEvent(analyticsEvent);
            return;
        }
        NullChecks.throwUninitializedPropertyAccessException("adjustAnalyticsLazy");
        throw null;
    }

    @Override
    public final boolean handleBackPress() {
        CryptoFragment cryptoFragment;
        Fragment findFragmentById;
        boolean z = false;
        // isAdded is checked first because the child fragment manager is only used while the
        // fragment is attached. The fragment in R.id.container counts only if it is a
        // CryptoFragment.
        if (!isAdded() || !((findFragmentById = getChildFragmentManager().findFragmentById(R.id.container)) instanceof CryptoFragment)) {
            cryptoFragment = null;
        } else {
            cryptoFragment = (CryptoFragment) findFragmentById;
        }
        if (cryptoFragment != null) {
            BipProgressedWebView bipProgressedWebView = cryptoFragment.webView;
            if (bipProgressedWebView != null) {
                // Goes back one page only when the web view has history; otherwise z stays false.
                if (bipProgressedWebView.getWebView().canGoBack()) {
                    BipProgressedWebView bipProgressedWebView2 = cryptoFragment.webView;
                    if (bipProgressedWebView2 != null) {
                        bipProgressedWebView2.getWebView().goBack();
                        z = true;
                    } else {
                        NullChecks.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                }
            } else {
                NullChecks.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
        }
        // Returns true only when the child web view actually navigated back one page.
        return z;
    }
}
