/*
 * Holds the phone-registration layout's views by id: the logo, welcome title, country code and
 * number fields, terms text, buy-virtual-number link and send button, along with their containers.
 * Here the lookups run inside the constructor, and bind only calls it.
 */
package com.sysabex.bip.feature_onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.feature_onboarding.R;

/** Views of fragment_register_phone_number, by id. */
public final class FragmentRegisterPhoneNumberBinding implements ViewBinding {

    private final View rootView;
    public final View container;
    public final ScrollView scrollContainer;
    public final ImageView ivLogo;
    public final TextView tvWelcomeTitle;
    public final View phoneNumberContainer;
    public final TextView tvCountryCode;
    public final EditText etPhoneNumber;
    public final TextView tvTerms;
    public final TextView buyVirtualNumber;
    public final View buttonContainer;
    public final Button btnRegisterSend;

    /**
     * Each field takes findViewById's result under rootView directly; an id the layout lacks
     * leaves that field null, and nothing here checks for it.
     */
    private FragmentRegisterPhoneNumberBinding(View rootView) {
        this.rootView = rootView;
        container = rootView.findViewById(R.id.container);
        scrollContainer = rootView.findViewById(R.id.scrollContainer);
        ivLogo = rootView.findViewById(R.id.ivLogo);
        tvWelcomeTitle = rootView.findViewById(R.id.tvWelcomeTitle);
        phoneNumberContainer = rootView.findViewById(R.id.phoneNumberContainer);
        tvCountryCode = rootView.findViewById(R.id.tvCountryCode);
        etPhoneNumber = rootView.findViewById(R.id.etPhoneNumber);
        tvTerms = rootView.findViewById(R.id.tvTerms);
        buyVirtualNumber = rootView.findViewById(R.id.buyVirtualNumber);
        buttonContainer = rootView.findViewById(R.id.buttonContainer);
        btnRegisterSend = rootView.findViewById(R.id.btnRegisterSend);
    }

    /**
     * This is the only way to make a binding, since the constructor is private.
     */
    public static FragmentRegisterPhoneNumberBinding bind(View rootView) {
        return new FragmentRegisterPhoneNumberBinding(rootView);
    }

    /**
     * Returns the view that was handed to bind.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
