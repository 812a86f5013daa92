/*
 * Shows a boost screen: it fills in the header text, disables the right header button, hides the
 * header logo and starts LoadContactsIntentService as soon as the screen is created.
 * HeaderBackClick closes the screen.
 */
package com.sysabex.bip.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.imos.LoadContactsIntentService;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipTextView;

import unnamed.PreferencesProvider;

public class BoostActivity extends BaseFragmentActivity {

    BipButton letsGoButton;
    private final String DEBUG_TAG = "BiP" + BoostActivity.class.getSimpleName();
    private SharedPreferences mSharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.boost_activity_layout);

        final View headerView = findViewById(R.id.vHeader);

        // The text view is looked up inside the vHeader view, so its id only has to be unique
        // within that header.
        final BipTextView headerTextView = (BipTextView) headerView.findViewById(R.id.header_text);
        headerTextView.setText(getString(R.string.boostHeaderText));

        final View rightButton = findViewById(R.id.right_button);
        rightButton.setEnabled(false);
        findViewById(R.id.fl_header_logo).setVisibility(View.INVISIBLE);

        mSharedPref = PreferencesProvider.getPreferences();

        letsGoButton = (BipButton) findViewById(R.id.btn_left);

        // The button currently has no action.
        letsGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // This runs on every onCreate, so the service is started again whenever the activity is
        // recreated, for example after a rotation.
        this.startService(new Intent(this, LoadContactsIntentService.class));
    }

    /**
     * The method is public and takes a View, which is the shape Android requires for a click
     * handler named in a layout's onClick attribute.
     */
    public void HeaderBackClick(View v) {
        finish();
    }


}
