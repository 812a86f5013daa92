/*
 * Lets the user choose between a public and a private channel and its URL, both held by
 * ChannelTypeView. The view reports each URL check through onUrlCheckResult, which enables or dims
 * the Save menu item. Save logs the chosen type, then returns "isPublic" and "url" with RESULT_OK.
 * A missing or empty "url" extra shows an error toast and closes the screen.
 */
package com.sysabex.bip.ui.channel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.compose.runtime.internal.StabilityInferred
import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.channel.components.ChannelTypeView
import common.AnalyticsLogger
import o.ThemeHelper
import common.ToastHelper
import o.UrlCheckCallback

@StabilityInferred(parameters = 0)
class ChannelTypeActivity : BaseFragmentToolbarActivity(), UrlCheckCallback {
    private lateinit var channelTypeView: ChannelTypeView
    /**
     * Starts false, so Save stays disabled until the view reports a passing check.
     */
    private var saveEnabled = false
    private var doneMenuItem: MenuItem? = null
    /**
     * Before the menu exists doneMenuItem is null and the enable step does nothing;
     * onCreateOptionsMenu calls this again, so a result that arrived earlier is still applied.
     * Disabled Save is drawn at 0.5 alpha.
     */
    private fun updateSaveMenuItem() {
        doneMenuItem?.isEnabled = saveEnabled
        ThemeHelper.setMenuItemAttrColor(
            ThemeManager.applyColor(),
            doneMenuItem,
            R.attr.themeHeaderContentColor,
            if (saveEnabled) {
                1f
            } else {
                0.5f
            }
        )
    }

    override fun onUrlCheckResult(result: Boolean) {
        saveEnabled = result
        updateSaveMenuItem()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_type)
        setToolbarTitle(R.string.channel_type)

        channelTypeView = findViewById(R.id.channelTypeView)
        channelTypeView.urlCheckCallback = this

        val isPublic = intent.getBooleanExtra("isPublic", false)
        val initialUrl = intent.getStringExtra("url")

        // Without a starting URL the view gets no data and the screen closes at once.
        if (initialUrl.isNullOrEmpty()) {
            ToastHelper.showToast(R.string.generic_error_popup, this, 0)
            finish()
        } else {
            channelTypeView.setData(isPublic, initialUrl)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_action_done, menu)
        val item = menu.findItem(R.id.action_done)
        item.setTitle(R.string.save)
        doneMenuItem = item
        updateSaveMenuItem()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Save reads both values back from the view, so they reflect the user's latest choice
            // rather than the starting extras.
            R.id.action_done -> {
                AnalyticsLogger.logEvent(
                    this,
                    "ChangeChannelType",
                    Pair("Type", if (channelTypeView.getIsPublic()) "Public" else "Private")
                )

                val intent = Intent()
                intent.putExtra("isPublic", channelTypeView.getIsPublic())
                intent.putExtra("url", channelTypeView.getChannelUrl())
                setResult(Activity.RESULT_OK, intent)
                finish()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
