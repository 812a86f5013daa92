/*
 * Shows the emergency settings list: a profile header, a switch for the emergency button, and a
 * Bluetooth help item that appears only on devices that support Bluetooth. onCreate can turn away
 * a gotoPage deep link when EmergencyButton.isFeatureEnabled() is false. onResume rebuilds the
 * whole list each time from the current state, and RecyclerViewAdapterSettings sends switch and
 * click events back, routed by item id. A tap on Bluetooth help and a RESULT_OK for request code 1
 * share one flow. If Bluetooth is on, it requests scan permissions. Otherwise it requests
 * permissions on Android 12 or above, or else shows a warning dialog that is reused and is
 * dismissed in onPause.
 */
package com.sysabex.bip.ui.settings

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.EmergencyButton
import com.sysabex.bip.R
import com.sysabex.bip.bluetooth.utils.BluetoothDataGenerator
import com.sysabex.bip.bluetooth.utils.BluetoothSettingsListener
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.util.containsParameter
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.dialogs.BipDialogBuilder
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.base.SettingsDividerProvider
import com.sysabex.bip.ui.main.settings.RecyclerViewAdapterSettings
import com.sysabex.bip.ui.main.settings.SettingsItemListener
import com.sysabex.bip.ui.main.settings.SettingsItemModel
import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.permission.PermissionConstants
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.biputil.ui.dialogs.ToastDialog

class EmergencySettingsActivity : BaseFragmentToolbarActivity(), SettingsItemListener {
    /**
     * Null until the first warning dialog is built. After that the same instance is shown again
     * rather than rebuilt, so a null check here means no dialog has been created yet.
     */
    private var bluetoothDialog: Dialog? = null
    private var settingsRecyclerView: BipRecyclerView? = null
    private var settingsItems = listOf<SettingsItemModel>()
    private var emergencyBtnVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val emergencyUrl = intent.data
        // A normal launch carries no data, so the deep-link check runs only when the screen is
        // opened from a URI.
        if (emergencyUrl != null) {
            // A deep link carrying gotoPage shows a toast and finishes the screen when EmergencyButton.isFeatureEnabled() is
            // false. The message depends on whether the EMERGENCY feature is enabled.
            if (emergencyUrl.containsParameter("gotoPage") && !EmergencyButton.isFeatureEnabled()) {
                val message = if (JidBasedFeatureHelper.isFeatureEnabled(JidBasedFeatureHelper.Feature.EMERGENCY)) {
                    getString(R.string.emergency_deeplink_warning_popup)
                } else {
                    getString(R.string.feature_not_supported)
                }
                AppLogger.log("EmergencySettingsActivity", "Emergency feature not supported. Finish EmergencySettingsActivity screen")
                ToastDialog(this, message, 1).display()
                // finish() does not return from onCreate, so the layout, toolbar and RecyclerView
                // below are still set up before the screen closes.
                finish()
            }
        }
        setContentView(R.layout.activity_emergency_settings)
        setToolbarTitle(R.string.emergency_settings)
        settingsRecyclerView = findViewById(R.id.rv_emergency_settings)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so the toggle starts from EmergencyButton.isShown() and not from the value last
        // switched here.
        emergencyBtnVisible = EmergencyButton.isShown()

        settingsRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@EmergencySettingsActivity, LinearLayoutManager.VERTICAL, false)
            // Item ids: 9999 profile header, 1201 emergency button toggle, 1202 bluetooth help
            val newSettingsItem = arrayListOf<SettingsItemModel>()
            newSettingsItem.add(SettingsItemModel(9999, 6, getString(R.string.emergency_profile_main_screen)))
            newSettingsItem.add(SettingsItemModel(1201, 3, getString(R.string.emergency_settings_button), getString(R.string.emergency_settings_button_desc), emergencyBtnVisible))
            // Without Bluetooth support item 1202 is never listed, so onItemClicked never receives
            // it.
            if (BluetoothDataGenerator.isBluetoothSupported(this@EmergencySettingsActivity)) {
                newSettingsItem.add(SettingsItemModel(1202, 5, getString(R.string.emergency_bluetooth_settings_help), getString(R.string.emergency_bluetooth_settings_help_detail_text)))
            }
            settingsItems = newSettingsItem

            // A new adapter gets the full list on every resume, so no item state carries over from
            // the previous visit except what onResume reads again.
            adapter = RecyclerViewAdapterSettings(this@EmergencySettingsActivity)
            (adapter as RecyclerViewAdapterSettings).submitList(settingsItems, null)

            val dividerColor = ThemeManager.current.resolveColor(R.attr.themeDividerColor)
            // onResume runs many times, but the divider decoration is added only once. Without
            // this check, every resume would stack one more decoration and draw the dividers
            // again.
            if (itemDecorationCount == 0) addItemDecoration(SettingsDividerProvider(this@EmergencySettingsActivity, 2).run {
                BipRecyclerViewItemDecoration().apply {
                    paddingTop = 1
                    paddingBottom = 1
                    innerDividerColor = dividerColor
                    beginningHorizontalMargin = 0
                    topVerticalMargin = 0
                    edgeToEdge = false
                    // this@run is the SettingsDividerProvider created above. It decides which rows
                    // get dividers.
                    dividerProvider = this@run
                    invalidate(null, null, null)
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Only dismissed, not cleared, so the click handler's isShowing branch can show the same
        // dialog again after returning.
        bluetoothDialog?.dismiss()
    }

    override fun onItemSwitched(id: Int, isChecked: Boolean) {
        when (id) {
            1201 -> {
                // The choice is stored under "isEmergencyBtnVisible". The field is overwritten
                // from EmergencyButton.isShown() on the next resume.
                PreferenceHelper.putBoolean("isEmergencyBtnVisible", isChecked)
                emergencyBtnVisible = isChecked
            }
        }
    }

    override fun onItemClicked(id: Int) {
        when (id) {
            1202 -> {
                // getDefaultAdapter() returns null on hardware without Bluetooth, which the null
                // check sends to the disabled branch.
                val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled) {
                    // Closes any leftover warning dialog before the permission request, since
                    // Bluetooth is now on.
                    bluetoothDialog?.dismiss()
                    permissionHelper().request(ClickScanPermissionListener(this, this), *BluetoothDataGenerator.requiredPermissions())
                } else if (bluetoothDialog == null) {
                    if (ViewUtils.isAndroid12OrAbove()) {
                        permissionHelper().request(BluetoothPermissionListener(this, this), *PermissionConstants.scanPermissions)
                    } else {
                        val bipDialogBuilder = BipDialogBuilder(this, BipDialogType.Warning).apply {
                            title = R.string.bluetooth_disabled
                            message = R.string.emergency_bluetooth_state_check
                            positiveButtonText = R.string.okButtonText
                            positiveListener = BluetoothSettingsListener(this@EmergencySettingsActivity, 1, 0)
                            negativeButtonText = R.string.dialog_btn_cancel
                        }
                        bluetoothDialog = bipDialogBuilder.build()
                        bluetoothDialog?.show()
                    }
                } else if (!bluetoothDialog!!.isShowing) {
                    bluetoothDialog?.show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 1 is handled and anything else is ignored. It then runs
        // the same checks as a tap on item 1202, but with ResultScanPermissionListener.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled) {
                bluetoothDialog?.dismiss()
                permissionHelper().request(ResultScanPermissionListener(this, this), *BluetoothDataGenerator.requiredPermissions())
            } else if (bluetoothDialog == null) {
                // Bluetooth may still be off after the result, so the same version split as in
                // onItemClicked applies.
                if (ViewUtils.isAndroid12OrAbove()) {
                    permissionHelper().request(BluetoothPermissionListener(this, this), *PermissionConstants.scanPermissions)
                } else {
                    val bipDialogBuilder = BipDialogBuilder(this, BipDialogType.Warning).apply {
                        title = R.string.bluetooth_disabled
                        message = R.string.emergency_bluetooth_state_check
                        positiveButtonText = R.string.okButtonText
                        positiveListener = BluetoothSettingsListener(this@EmergencySettingsActivity, 1, 0)
                        negativeButtonText = R.string.dialog_btn_cancel
                    }
                    bluetoothDialog = bipDialogBuilder.build()
                    bluetoothDialog?.show()
                }
            } else if (!bluetoothDialog!!.isShowing) {
                bluetoothDialog?.show()
            }
        }
    }
}
