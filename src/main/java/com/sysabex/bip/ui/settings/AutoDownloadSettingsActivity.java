package com.sysabex.bip.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.main.settings.RecyclerViewAdapterSettings;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;

import java.util.ArrayList;

import common.SettingsActionListener;
import o.AppUtils;

/**
 * Chat settings -> Media auto-download: the user picks when received media downloads by itself. The choice is
 * stored as auto_download_mode, which Chat settings reads: 0 never, 1 only on Wi-Fi, any other value always.
 */
public class AutoDownloadSettingsActivity extends BaseFragmentToolbarActivity implements SettingsActionListener {

    private static final int NEVER = 0;
    private static final int ONLY_IN_WIFI = 1;
    private static final int ALWAYS = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_auto_download);
        setToolbarTitle(R.string.chatSettingsAutoDownloadText);

        int mode = AppUtils.getAutoDownloadMode(this);
        ArrayList<SettingsItemModel> items = new ArrayList<>();
        items.add(new SettingsItemModel(NEVER, 8, getString(R.string.chatSettingsAutoDownloadNever), mode == NEVER));
        items.add(new SettingsItemModel(ONLY_IN_WIFI, 8, getString(R.string.chatSettingsAutoDownloadOnlyInWifi), mode == ONLY_IN_WIFI));
        items.add(new SettingsItemModel(ALWAYS, 8, getString(R.string.chatSettingsAutoDownloadAlways), mode != NEVER && mode != ONLY_IN_WIFI));
        ((RecyclerView) findViewById(R.id.rv_auto_download)).setAdapter(new RecyclerViewAdapterSettings(items, this));
    }

    /** The tapped option is the new mode; the screen closes and Chat settings shows it on return. */
    @Override
    public void onItemClicked(int id) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("auto_download_mode", id).apply();
        finish();
    }

    @Override
    public void onItemCheckedChanged(int id, boolean checked) {
    }
}
