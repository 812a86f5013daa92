/*
 * Shows the About screen: a header title, an image loaded with Glide, a fixed version label and a
 * vertical list of three settings rows. Row taps come back through onRowItemClicked, which tracks
 * an analytics event and opens a browser page, the FAQ screen or the contact screen. The header's
 * back handler finishes the activity.
 */
package com.sysabex.bip.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.SettingsAdapter;
import o.SettingsItemListener;
import shared.BipWebUtils;

public class AboutActivity extends BaseFragmentActivity implements SettingsItemListener {
    BipImageView imgBip;
    private BipTextView versionTxt;
    private BipRecyclerView recylerview_settings_about;
    private LinearLayoutManager layoutManager;


    private SettingsAdapter adapterSettings;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about);
        // initViews must run first because initUI attaches the layout manager and adapter to the
        // recycler view that initViews looks up.
        initViews();
        initUI();
        View header = findViewById(R.id.include_about_header);
        BipTextView header_textview = (BipTextView) header.findViewById(R.id.header_textview);
        header_textview.setText(getString(R.string.setting_about_title));
        versionTxt = (BipTextView) this.findViewById(R.id.txt_about_version);
        // The label is a fixed literal, not read from the package info.
        versionTxt.setText("v3.33.15");
    }

    private void initViews(){
        imgBip = (BipImageView)this.findViewById(R.id.img_favorites_empty);
        Glide.with(mContext).load(R.drawable.about).into(imgBip);
        recylerview_settings_about = (BipRecyclerView) findViewById(R.id.recylerview_settings_about);

    }

    private void initUI() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        recylerview_settings_about.setLayoutManager(layoutManager);

        adapterSettings = new SettingsAdapter(mContext, generateSettingsAboutItems(),this);

        recylerview_settings_about.setAdapter(adapterSettings);

    }

    private ArrayList<SettingsItemModel> generateSettingsAboutItems() {
        ArrayList<SettingsItemModel> models = new ArrayList<>();
        // The ids 9, 10 and 11 are the same values onRowItemClicked handles, so a tap on a row is
        // routed only when its id matches a case there.
        models.add(new SettingsItemModel(9, 4, getString(R.string.about_about_title)));
        models.add(new SettingsItemModel(10, 4, getString(R.string.about_faq_title)));
        models.add(new SettingsItemModel(11, 4, getString(R.string.about_contact_title)));

        return models;
    }

    private void backupDatabaseToSdCard() {
    }

    @Override
    public void onSwitchStateChanged(int itemType, boolean checked) {

    }

    @Override
    public void onRowItemClicked(int itemType) {
        // Ids without a case match no branch and do nothing.
        switch (itemType) {
            case 9:
                Intent bipIntent = new Intent(AboutActivity.this, BrowserActivity.class)
                        .putExtra(BrowserLauncher.EXTRA_URL, BipWebUtils.buildUrl(this, getString(R.string.about_page_about_postfix), false));
                Analytics.track("AboutBipClick", (JSONObject) null, (Context) this);
                startActivity(bipIntent);
                break;
            case 10:
                Intent helpIntent = new Intent(AboutActivity.this, FaqActivity.class);
                Analytics.track("HelpFAQClick", (JSONObject) null, (Context) this);
                startActivity(helpIntent);
                break;
            case 11:
                // Targets the contact screen by a class name string rather than a class literal,
                // so the intent is resolved only at runtime.
                Intent contIntent = new Intent().setClassName(AboutActivity.this, "com.sysabex.bip.ui.settings.ContactActivity");
                Analytics.track("ContactUsClick", (JSONObject) null, (Context) this);
                startActivity(contIntent);
                break;

        }
    }
    public void HeaderBackClick(View view) {
        this.finish();
    }

}
