/*
 * Holds the terms-of-use layout's views: the progressed web view and the accept and close buttons,
 * each found by id under the root given to bind.
 */
package com.sysabex.bip.feature_onboarding.databinding;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.feature_onboarding.R;
import com.sysabex.bip.ui.web.BipProgressedWebView;

/** Views of layout fragment_terms_of_use. */
public final class FragmentTermsOfUseBinding implements ViewBinding {
    private final View rootView;
    public final BipProgressedWebView progressedWebview;
    public final Button btnTermsAccept;
    public final Button btnTermsClose;

    private FragmentTermsOfUseBinding(View rootView, BipProgressedWebView progressedWebview, Button btnTermsAccept, Button btnTermsClose) {
        this.rootView = rootView;
        this.progressedWebview = progressedWebview;
        this.btnTermsAccept = btnTermsAccept;
        this.btnTermsClose = btnTermsClose;
    }

    /**
     * Hands back the root that bind received.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * bind is the only path to the private constructor; if any of the three ids is missing from
     * the layout, its field is left null without an error.
     */
    public static FragmentTermsOfUseBinding bind(View rootView) {
        return new FragmentTermsOfUseBinding(rootView,
                rootView.findViewById(R.id.progressedWebview),
                rootView.findViewById(R.id.btnTermsAccept),
                rootView.findViewById(R.id.btnTermsClose));
    }
}
