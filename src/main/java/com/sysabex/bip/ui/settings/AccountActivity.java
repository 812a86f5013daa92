package com.sysabex.bip.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.data.util.JidUtils;

/**
 * More -> My account: the account the user registered, shown by its number (the local part of the own JID).
 */
public class AccountActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ((TextView) findViewById(R.id.headerNavigationTitle)).setText(R.string.myaccout_header_text);
        findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.txt_account_number)).setText("+" + JidUtils.getMsisdn());
    }
}
