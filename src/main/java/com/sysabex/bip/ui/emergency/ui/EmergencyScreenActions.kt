package com.sysabex.bip.ui.emergency.ui

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.R
import com.sysabex.bip.bluetooth.utils.BluetoothDataGenerator
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.bip.ui.TimsUserPickerActivity
import com.sysabex.bip.ui.emergency.dboperations.EmergencyDbOperations
import com.sysabex.bip.ui.emergency.viewmodel.EmergencyViewModel
import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback
import common.PermissionCallback

/** The emergency page's view model (the one the page made when it was attached). */
internal fun EmergencyFragment.emergencyViewModel(): EmergencyViewModel =
    ViewModelProvider(this)[EmergencyViewModel::class.java]

/** The screen a send runs for: its progress and lifetime follow [activity]. */
internal fun progressOf(activity: Activity): LifecycleOwnerCallback = object : LifecycleOwnerCallback {
    override fun getActivity(): Activity = activity
}

/** The contact picker in its emergency mode (action 11): the stored emergency contacts start out picked. */
object EmergencyContactsPicker {
    @JvmStatic
    fun open(context: Context) {
        context.startActivity(Intent(context, TimsUserPickerActivity::class.java)
            .putExtra("EXTRA_USER_PICKING_ACTION", 11)
            .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }
}

/**
 * The page's taps: 0 the first add-contact button (the contact picker), 1 the Bluetooth messaging box (start or
 * re-check the Bluetooth search), 2 the same box once advertising proved unsupported (says Bluetooth messaging is
 * unavailable).
 */
class EmergencyClickListener(private val fragment: EmergencyFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> EmergencyContactsPicker.open(fragment.requireActivity())
            1 -> fragment.onBluetoothButtonClick()
            2 -> BluetoothDataGenerator.showBluetoothUnavailableDialog(fragment.childFragmentManager)
        }
    }
}

/** The safe (0) and report-emergency (1) buttons: the notice with the user's location goes to every contact. */
class EmergencyActionClickListener(
    private val fragment: EmergencyFragment,
    private val activity: Activity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.emergencyViewModel().sendMainEmergencyActionsMessages(progressOf(activity), mode == 1)
    }
}

/**
 * The page's dialog answers: 0 the activation prompt (OK turns the emergency feature on), 1 the delete-contact
 * prompt (OK removes the contact named by DIALOG_ARGUMENT_JID), 2 the permission-refused prompt (OK opens the app's
 * settings).
 */
class DialogResultListener(private val fragment: EmergencyFragment, private val mode: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getInt(BipFragmentDialog.BipDialogResult.RESULT_KEY) != BipFragmentDialog.BipDialogResult.VALUE_OK) return
        when (mode) {
            0 -> fragment.emergencyViewModel().run {
                setEmergencyDataEnabled(true)
                handleEmergencyLaunch()
            }
            1 -> {
                val jid = result.getString("DIALOG_ARGUMENT_JID") ?: return
                EmergencyDbOperations.getInstance().deleteUser(jid)
                fragment.emergencyViewModel().getAllEmergencyUsers()
            }
            2 -> fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().packageName, null)))
        }
    }
}

/** A refused permission: the page says so, and its OK leads to the app's settings (DialogResultListener 2). */
internal fun EmergencyFragment.showPermissionRefused() {
    if (!isAdded) return
    BipDialogBuilder2(BipDialogType.Warning).apply {
        titleRes = R.string.permission_alert_title
        messageRes = R.string.permission_alert_description
        positiveRes = R.string.permission_settings
        negativeRes = R.string.permission_not_now
        resultKey = "DIALOG_RESULT_PERMISSION_REFUSED"
    }.build().showDialog(childFragmentManager, "BipFragmentDialog")
}

/** The Bluetooth permissions, once Bluetooth is on (its state changed to on): the search starts. */
class BluetoothPermissionCallback(private val fragment: EmergencyFragment, private val host: EmergencyFragment) :
    PermissionCallback {
    override fun onGranted() = fragment.checkLocationProviderAndStart()
    override fun onDenied() = host.showPermissionRefused()
}

/** The Bluetooth permissions the page asks for as it starts: the search starts. */
class BluetoothRequiredCallback(private val fragment: EmergencyFragment, private val host: EmergencyFragment) :
    PermissionCallback {
    override fun onGranted() = fragment.checkLocationProviderAndStart()
    override fun onDenied() = host.showPermissionRefused()
}

/** The Bluetooth permissions after the user turned Bluetooth on from the prompt: the search starts. */
class BluetoothEnableCallback(private val fragment: EmergencyFragment, private val host: EmergencyFragment) :
    PermissionCallback {
    override fun onGranted() = fragment.checkLocationProviderAndStart()
    override fun onDenied() = host.showPermissionRefused()
}

/** The Bluetooth permissions a tap on the messaging box asks for again: the search starts anew. */
class BluetoothScanPermissionCallback(
    private val fragment: EmergencyFragment,
    private val host: EmergencyFragment,
    private val context: Context,
) : PermissionCallback {
    override fun onGranted() {
        if (BluetoothDataGenerator.isBluetoothAvailable(context)) fragment.checkLocationProviderAndStart()
    }

    override fun onDenied() = host.showPermissionRefused()
}

/** The Bluetooth runtime permissions (Android 12+): 0 before the search service starts, 1 the scan permissions. */
class ScanPermissionResultCallback(private val fragment: EmergencyFragment, private val mode: Int) : PermissionCallback {
    override fun onGranted() = fragment.checkLocationProviderAndStart()
    override fun onDenied() = fragment.showPermissionRefused()
}

/** The location permission (0 for GPS, 1 for the network's location): updates start, then the search. */
class LocationPermissionResultCallback(
    private val fragment: EmergencyFragment,
    private val host: EmergencyFragment,
    private val activity: Activity,
    private val mode: Int,
) : PermissionCallback {
    override fun onGranted() {
        fragment.emergencyViewModel().locationManager.start()
        fragment.checkLocationProviderAndStart()
    }

    override fun onDenied() = host.showPermissionRefused()
}

/** The Bluetooth-off prompt went away: when Bluetooth is on by now, the search starts. */
class BluetoothDialogDismissListener(private val fragment: EmergencyFragment, private val mode: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        val context = fragment.context ?: return
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        if (adapter != null && adapter.isEnabled && fragment.isResumed) fragment.checkLocationProviderAndStart()
    }
}
