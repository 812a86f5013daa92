/*
 * Shows a list of services under a toolbar. onCreate inflates the layout and titles the toolbar
 * from the SERVICE_LIST_HEADER_TAG string extra. It then installs the toolbar as the action bar
 * with a back arrow and up enabled, and sends its navigation clicks to a listener built from this
 * activity. As a LifecycleOwnerCallback it returns itself as the activity and ignores state
 * changes.
 */
package com.sysabex.bip.discover.view;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.b;

import com.sysabex.bip.discover.DiscoverDrawables;
import com.sysabex.bip.discover.DiscoverIds;
import com.sysabex.bip.discover.DiscoverLayouts;
import com.sysabex.bip.theme.components.BipThemeActivity;
import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback;

public class ServiceListActivity extends BipThemeActivity implements LifecycleOwnerCallback {
    public static final int defaultPosition = 0;
    /** The extra that carries the services the list shows (a serializable List of ServiceEntity). */
    public static final String SERVICE_LIST_TAG = "SERVICE_LIST_TAG";

    @Override // com.sysabex.bip.theme.components.BipThemeActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DiscoverLayouts.activity_service_list);

        // getStringExtra gives null when the extra is absent, which leaves the toolbar with no
        // title text.
        String headerTag = getIntent().getStringExtra("SERVICE_LIST_HEADER_TAG");

        Toolbar toolbar = findViewById(DiscoverIds.service_list_toolbar);
        toolbar.setNavigationIcon(DiscoverDrawables.ic_back_arrow);
        toolbar.setTitle(headerTag);
        setSupportActionBar(toolbar);
        // This must follow setSupportActionBar, so that the action bar changed here is this
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new b(this, 6));
    }

    @Override // com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback
    public final void onStateChanged(boolean state) {
    }

    @Override // com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback
    public final android.app.Activity getActivity() {
        return this;
    }
}
