package com.sysabex.bip.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;

/** Chat settings' backup row while the account's encryption is on (legacy backup): says that chats are end-to-end encrypted. */
public class E2ESettingsActivity extends BaseFragmentToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e2e_settings);
        setToolbarTitle(R.string.e2e_identity_title);
        ((TextView) findViewById(R.id.e2e_settings_text)).setText(R.string.e2e_settings_on);
    }
}
