package com.sysabex.bip.ui.main

import android.os.Bundle
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentActivity

/** The settings screen: the settings page (SettingsFragment) on its own, as the profile page's settings row opens it. */
class SettingsActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_host)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.settings_container, SettingsFragment()).commit()
        }
    }
}
