/*
 * Shows a settings screen with a back-enabled toolbar and a button that opens QrReaderActivity
 * with the boolean extra "QrReaderActivity_OPEN_FOR_WEB" set to true.
 */
package com.sysabex.bip.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.qr.QrReaderActivity;

public class BipWebSettingsActivity extends BaseFragmentActivity {
    private static final String TAG = BipWebSettingsActivity.class.getSimpleName();

    private Toolbar toolbar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bip_web_settings);
        // Injection runs after the layout is set and before any view setup.
        getApplicationComponent().inject(this);
        initToolBar();
        findViewById(R.id.qrReadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(BipWebSettingsActivity.this, QrReaderActivity.class);
                // The QR reader reads this flag to know it was opened from this screen.
                intent.putExtra("QrReaderActivity_OPEN_FOR_WEB", true);
                startActivity(intent);
            }
        });
    }

    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.header_btn_geri);
        // Clears the toolbar's own title; the visible title is set through the action bar below.
        toolbar.setTitle("");
        // This must come before getSupportActionBar(), which returns no bar until a toolbar is
        // installed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.padiveb);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        // The up arrow enabled in initToolBar sends this id, and it just closes the screen.
        case android.R.id.home:
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
