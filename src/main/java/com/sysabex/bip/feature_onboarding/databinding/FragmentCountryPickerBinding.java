/*
 * Holds the country picker layout's views, each found by id under the root given to bind: a back
 * button, the search container with its text field and clear button, the empty-search text and the
 * countries list. The constructor is private, so bind is the only entry, and every field is final
 * once set.
 */
package com.sysabex.bip.feature_onboarding.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.feature_onboarding.R;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

/** Views of layout fragment_country_picker. */
public final class FragmentCountryPickerBinding implements ViewBinding {
    private final View rootView;
    public final ImageView btnToolbarBack;
    public final View searchContainer;
    public final EditText etCountrySearch;
    public final ImageView btnSearchClear;
    public final TextView tvEmptySearch;
    public final BipRecyclerView rvCountries;

    private FragmentCountryPickerBinding(View rootView, ImageView btnToolbarBack, View searchContainer, EditText etCountrySearch,
                                         ImageView btnSearchClear, TextView tvEmptySearch, BipRecyclerView rvCountries) {
        this.rootView = rootView;
        this.btnToolbarBack = btnToolbarBack;
        this.searchContainer = searchContainer;
        this.etCountrySearch = etCountrySearch;
        this.btnSearchClear = btnSearchClear;
        this.tvEmptySearch = tvEmptySearch;
        this.rvCountries = rvCountries;
    }

    /**
     * Returns the root that was passed to bind.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * findViewById returns null for an id that is not under rootView, and that null is stored as
     * is, so a mismatch shows up only when the field is used.
     */
    public static FragmentCountryPickerBinding bind(View rootView) {
        return new FragmentCountryPickerBinding(rootView,
                rootView.findViewById(R.id.btnToolbarBack),
                rootView.findViewById(R.id.searchContainer),
                rootView.findViewById(R.id.etCountrySearch),
                rootView.findViewById(R.id.btnSearchClear),
                rootView.findViewById(R.id.tvEmptySearch),
                rootView.findViewById(R.id.rvCountries));
    }
}
