/*
 * Holds the buy-virtual-number layout's views: a toolbar, the progressed web view, the no-internet
 * layout and two buttons. Each is looked up once by id under the root given to bind, and callers
 * then read the public fields. bind is the only way to make one, since the constructor is private.
 */
package com.sysabex.bip.feature_onboarding.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.feature_onboarding.R;
import com.sysabex.bip.ui.web.BipProgressedWebView;

/** Views of layout fragment_buy_virtual_number. */
public final class FragmentBuyVirtualNumberBinding implements ViewBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final BipProgressedWebView progressedWebView;
    public final View noInternetConnectionLayout;
    public final Button tryAgain;
    public final Button settingsButton;

    private FragmentBuyVirtualNumberBinding(View rootView, Toolbar toolbar, BipProgressedWebView progressedWebView,
                                            View noInternetConnectionLayout, Button tryAgain, Button settingsButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressedWebView = progressedWebView;
        this.noInternetConnectionLayout = noInternetConnectionLayout;
        this.tryAgain = tryAgain;
        this.settingsButton = settingsButton;
    }

    /**
     * Returns the same view that bind was given.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each field holds findViewById's result under rootView, so an id missing from the inflated
     * layout leaves that field null, and nothing here checks for it.
     */
    public static FragmentBuyVirtualNumberBinding bind(View rootView) {
        return new FragmentBuyVirtualNumberBinding(rootView,
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.progressedWebView),
                rootView.findViewById(R.id.noInternetConnectionLayout),
                rootView.findViewById(R.id.tryAgain),
                rootView.findViewById(R.id.settingsButton));
    }
}
