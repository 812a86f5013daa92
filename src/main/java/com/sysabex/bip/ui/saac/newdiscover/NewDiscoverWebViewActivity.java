package com.sysabex.bip.ui.saac.newdiscover;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * A discover service's page: the screen shows NewDiscoverWebViewFragment with the intent's extras as its arguments
 * (the service as "serviceModel"). The discover tab keeps its intent on the discover module.
 */
public class NewDiscoverWebViewActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            NewDiscoverWebViewFragment page = new NewDiscoverWebViewFragment();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }
    }
}
