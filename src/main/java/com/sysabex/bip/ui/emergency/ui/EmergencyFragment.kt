/*
 * Runs the emergency screen: hot-line call buttons, the emergency-contact list with call, chat,
 * location and delete actions, the safe and report buttons, a data switch and a Bluetooth
 * messaging panel. On resume, or when the fragment is shown again, startEmergencyServices asks for
 * fine location, starts the view model's location manager, checks the Bluetooth adapter and
 * registers two receivers. On pause or hide, stopEmergencyServices undoes those steps. Permission
 * callbacks, dialog results and request codes 22, 23 and 24 in onActivityResult lead back into
 * startEmergencyServiceWithPermissions or the permission requests. The activeDialog field is
 * shared by every Bluetooth path so that one prompt is shown at a time.
 */
package com.sysabex.bip.ui.emergency.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.R
import com.sysabex.bip.analytics.health.event.EmergencyHealth
import com.sysabex.bip.bluetooth.client.BipBluetoothClientsManager
import com.sysabex.bip.bluetooth.client.BluetoothDeviceInfo
import com.sysabex.bip.bluetooth.server.BipBluetoothGattService
import com.sysabex.bip.bluetooth.utils.AlertDialogClickListener
import com.sysabex.bip.bluetooth.utils.BluetoothDataGenerator
import com.sysabex.bip.crypto.main.ContextPermissionAction
import com.sysabex.bip.di.ViewModelFactoryComponent
import com.sysabex.bip.locationmanager.utility.LocationServiceUtils
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.util.UriUtils
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.dialogs.BipDialogBuilder
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.widgets.BipThemeButton
import com.sysabex.bip.test.JoinCallCallback
import com.sysabex.bip.ui.adapters.ApplyClickListener
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.customviews.RxConsumer
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel
import com.sysabex.bip.ui.emergency.location.IEmergencyLocationManager
import com.sysabex.bip.ui.emergency.ui.adapter.EmergencyCallingAdapter
import com.sysabex.bip.ui.emergency.ui.adapter.EmergencyCallingAdapterListener
import com.sysabex.bip.ui.emergency.ui.custom.EmergencyCallButton
import com.sysabex.bip.ui.emergency.ui.custom.EmergencyLeftDrawableButton
import com.sysabex.bip.ui.emergency.ui.dialogs.EmergencyContactProfileDialog
import com.sysabex.bip.ui.emergency.ui.dialogs.EmergencyIntroductionDialog
import com.sysabex.bip.ui.emergency.viewmodel.EmergencyViewModel
import com.sysabex.bip.ui.emergency.viewmodel.EmergencyViewModelLogger
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.call.CallRequest
import com.sysabex.bip.voip.callhistory.DialpadCallFragment
import com.sysabex.biputil.CompressorFeatureFlags
import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.biputil.JidFeatureSupport
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.isAndroid12OrLater
import com.sysabex.biputil.permission.IPermissionManagerProvider
import com.sysabex.biputil.permission.PermissionConstants
import com.sysabex.biputil.permission.PermissionManager
import com.sysabex.biputil.setVisible
import com.sysabex.biputil.startServiceCompat
import com.sysabex.biputil.stopServiceCompat
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.components.BipSwitchButton
import com.sysabex.biputil.ui.dialogs.ToastDialog
import com.sysabex.data.util.NumberUtils
import com.sysabex.backup.ui.activity.FunctionObserver
import com.sysabex.entities.gps.GpsResult
import com.sysabex.entities.sql.MessageType
import com.sysabex.voip.VoipCapabilities
import java.lang.ref.WeakReference

/**
 * Hosts the emergency page, and is also the EmergencyHost and the adapter listener that receives
 * per-contact call, chat, location and delete requests from the contact rows.
 */
class EmergencyFragment :
    BipNavigationChildFragment(),
    EmergencyHost,
    EmergencyCallingAdapterListener {
    /**
     * Created on first use with this fragment as its listener, so row actions come back to
     * openChat, onCallRequested, onLocationRequested and onDeleteContactRequested.
     */
    private val emergencyAdapter: EmergencyCallingAdapter by lazy(LazyThreadSafetyMode.NONE) { EmergencyCallingAdapter(this) }
    /**
     * Every lazy view below is looked up through requireView() the first time it is read, so none
     * of them may be touched before onCreateView has returned a view.
     */
    private val bluetoothDeviceCount: TextView by lazy { requireView().findViewById(R.id.bluetoothDeviceCount) }
    private val emergencyFirstAddContactButton: EmergencyLeftDrawableButton by lazy { requireView().findViewById(R.id.emergencyFirstAddContact) }
    private val emergencySwitchButton: BipSwitchButton by lazy { requireView().findViewById(R.id.emergencySwitchButton) }
    private val emergencyMessageDescTextView: TextView by lazy { requireView().findViewById(R.id.emergencyMessageDescText) }
    private val emergencyInfoWarningTextView: TextView by lazy { requireView().findViewById(R.id.emergencyInfoWarningText) }
    private val emergencyInfoTextView: TextView by lazy { requireView().findViewById(R.id.emergencyInfoText) }
    private val emergencySecondAddContactView: ImageView by lazy { requireView().findViewById(R.id.emergencySecondAddContact) }
    private val emergencyCallButton112: EmergencyCallButton by lazy { requireView().findViewById(R.id.emergencyCallButton112) }
    private val emergencySafeButton: BipThemeButton by lazy { requireView().findViewById(R.id.emergencySafeButton) }
    private val emergencyReportButton: BipThemeButton by lazy { requireView().findViewById(R.id.emergencyReportButton) }
    /**
     * Declared nullable and only used through a safe call, so a layout without emergencyCallList
     * leaves the adapter unattached rather than failing.
     */
    private val emergencyCallListView: BipRecyclerView? by lazy { requireView().findViewById(R.id.emergencyCallList) }
    private val emergencyMessageLayout: LinearLayout by lazy { requireView().findViewById(R.id.emergencyMessageLayout) }
    private val emergencyCallLayout: ConstraintLayout by lazy { requireView().findViewById(R.id.emergencyCallLayout) }
    private val emergencyInfoLayout: LinearLayout by lazy { requireView().findViewById(R.id.emergencyInfo) }

    /**
     * Assigned in onViewCreated; the broadcast receivers, setBluetoothAnimationPlaying and
     * updateBackground read it, so none of them may run before that assignment.
     */
    private lateinit var bluetoothMessagingContainer: View
    private lateinit var lottieBluetoothMessaging: LottieAnimationView

    private var viewModelFactory: ViewModelProvider.Factory? = null
    private lateinit var emergencyViewModel: EmergencyViewModel
    private var dialpadCallFragment: DialpadCallFragment? = null
    private var emergencyContactProfileDialog: EmergencyContactProfileDialog? = null

    /**
     * Holds the shared clients manager once startBluetoothService has run. While it is null,
     * onBluetoothButtonClick takes the start path instead of the permission path.
     * stopBluetoothService disconnects it but leaves the field set.
     */
    private var bluetoothClient: BipBluetoothClientsManager? = null

    /**
     * The Bluetooth-disabled prompt from checkBluetoothStateAndPrompt. Each Bluetooth path checks
     * that no dialog is showing before it opens another prompt or asks for permissions, and
     * stopEmergencyServices dismisses it.
     */
    private var activeDialog: Dialog? = null

    override val headerBackgroundAttr: Int
        get() = R.attr.themeHeaderEmergencyBackground

    override val toolbarBackgroundAttr: Int
        get() = R.attr.themeHeaderEmergencyBackground

    override fun getThemeDividerAttr(): Int = R.attr.themeHeaderEmergencyBackgroundDivider

    /**
     * Registered on the LocalBroadcastManager in startEmergencyServices. When advertising is
     * reported unsupported, it stops the Bluetooth service and its animation and rewires the panel
     * click.
     */
    private val bleAdvertiserReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                if (intent?.action == "BluetoothAdvertisingNotSupported") {
                    stopBluetoothService("EmergencyFragment, bleAdvertiserBroadcastReceiver onReceive BluetoothAdvertisingNotSupported")

                    setBluetoothAnimationPlaying(false)
                    setVisible(false, getBluetoothDeviceCount())

                    // Replaces the click handler set in onViewCreated (argument 1) with one built
                    // with argument 2, so a later tap on the panel is handled differently once
                    // advertising has been reported unsupported.
                    bluetoothMessagingContainer.setOnClickListener(EmergencyClickListener(this@EmergencyFragment, 2))
                }
            }
        }

    /**
     * Registered with the system for adapter state changes while services run. Transitional
     * states, and an ERROR default when the extra is missing, match neither branch and are
     * ignored.
     */
    private val bluetoothAdapterStateReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                if (intent != null && intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    val state =
                        intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR,
                        )
                    when (state) {
                        BluetoothAdapter.STATE_ON -> {
                            // Asks for the Bluetooth permissions only when
                            // checkBluetoothStateAndPrompt returns false and no prompt is on
                            // screen. A true result means a disabled-Bluetooth prompt has just
                            // been handled.
                            if (BluetoothDataGenerator.isBluetoothAvailable(requireContext()) &&
                                !checkBluetoothStateAndPrompt() &&
                                (activeDialog == null || !activeDialog!!.isShowing)
                            ) {
                                // Bluetooth is on, request the required permissions
                                permissionManager?.requestPermissions(
                                    BluetoothPermissionCallback(this@EmergencyFragment, this@EmergencyFragment),
                                    *BluetoothDataGenerator.requiredPermissions(),
                                )
                            }
                        }

                        // Turning the adapter off stops the GATT service, disconnects the client,
                        // pauses the animation and hides the device count; services are not
                        // restarted until the adapter comes back on.
                        BluetoothAdapter.STATE_OFF -> {
                            stopBluetoothService("EmergencyFragment, bluetoothAdapterStateBroadcastReceiver onReceive STATE_OFF")

                            setBluetoothAnimationPlaying(false)
                            setVisible(false, getBluetoothDeviceCount())
                        }
                    }
                }
            }
        }

    /**
     * Toggles the dialpad. A visible dialpad is hidden. Otherwise the DialpadCallFragment is
     * created once, only while the fragment is added, placed into fl_emg_fragment_container and
     * then shown. The result is true for the dialpad item and false for any other item.
     */
    override fun onMenuItemSelected(menuItemId: Int): Boolean =
        when (menuItemId) {
            R.id.action_dialpad -> {
                if (dialpadCallFragment != null && dialpadCallFragment!!.binding.dialpadContainer.visibility == View.VISIBLE) {
                    dialpadCallFragment?.hideDialpad()
                } else {
                    if (dialpadCallFragment == null && isAdded) {
                        dialpadCallFragment =
                            DialpadCallFragment.newInstance(false)

                        childFragmentManager
                            .beginTransaction()
                            .replace(R.id.fl_emg_fragment_container, dialpadCallFragment!!)
                            .commit()
                    }

                    dialpadCallFragment?.dialpadFragment?.run {
                        show()

                        // The slide-in animation starts only when the container was not already
                        // visible, so a repeated show does not replay it.
                        if (dialpadCallFragment!!.binding.dialpadContainer.visibility != View.VISIBLE) {
                            AppLogger.debug("DialpadCallFragment", "showAnimationForDialpad")
                            dialpadCallFragment!!.binding.dialpadContainer.startAnimation(dialpadCallFragment!!.slideInAnim)
                        }
                    }
                }
                true
            }

            else -> false
        }

    override fun getMenuItemIds(): List<Int> =
        listOf(R.id.action_dialpad)

    /**
     * Calls super first, then tints the first add-contact button and its text and themes the
     * switch for the new theme.
     */
    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        ThemeUtils.applyBackgroundTint(
            theme,
            emergencyFirstAddContactButton,
            R.attr.themeEmergencyAddContactButtonBackgroundTint,
        )
        ThemeUtils.applyTextColor(theme, emergencyFirstAddContactButton, R.attr.themeActionColor)
        ThemeUtils.applySwitchTheme(theme, emergencySwitchButton)
    }

    /**
     * Plays or pauses the Lottie animation. While the test flag is on, onViewCreated loads a
     * static image into the same view, so the call returns early and there is nothing to animate.
     */
    private fun setBluetoothAnimationPlaying(isPlaying: Boolean) {
        if (CompressorFeatureFlags.emergencyImageLoadingTestFlag.value) {
            // While the emergencyImageLoadingTestFlag feature flag is on, the lottie animation is not used.
            return
        }
        if (isPlaying) {
            lottieBluetoothMessaging.playAnimation()
        } else {
            lottieBluetoothMessaging.pauseAnimation()
        }
    }

    /**
     * As the task root there is no screen underneath to return to, so it starts BiPActivity with
     * FLAG_ACTIVITY_CLEAR_TOP. Otherwise it finishes the activity, which reveals the screen below.
     */
    private fun exitToHome() {
        val activity = requireActivity()
        if (activity.isTaskRoot) {
            val intent =
                Intent(requireContext(), BiPActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            startActivity(intent)
        } else {
            activity.finish()
        }
    }

    /**
     * On Android 12 or later, the Bluetooth service starts only if BLUETOOTH_PERMISSIONS are
     * already granted; otherwise they are requested with ScanPermissionResultCallback variant 0.
     * On earlier versions it starts without a runtime check.
     */
    private fun startEmergencyServiceWithPermissions() {
        if (isAndroid12OrLater()) {
            val hasBluetooth = PermissionManager.hasPermissions(context, *PermissionConstants.BLUETOOTH_PERMISSIONS)

            if (hasBluetooth) {
                startBluetoothService()
                setBluetoothAnimationPlaying(true)
            } else {
                permissionManager?.let { manager ->
                    manager.requestPermissions(
                        ScanPermissionResultCallback(this, 0),
                        *PermissionConstants.BLUETOOTH_PERMISSIONS,
                    )
                }
            }
        } else {
            startBluetoothService()
            setBluetoothAnimationPlaying(true)
        }
    }

    /**
     * The JVM name keeps this private getter from clashing with the getter generated for the
     * bluetoothDeviceCount property.
     */
    @JvmName("bluetoothDeviceCountView")
    private fun getBluetoothDeviceCount(): TextView = bluetoothDeviceCount

    final override fun onDeleteContactRequested(jid: String) {
        showDeleteContactDialog(jid)
    }

    /**
     * Rebuilds the Bluetooth panel background from the current theme: corner radius 50 when
     * isNorthernCyprus holds for the value passed, else 7, with no border and the
     * inputSecondaryBackground attribute. onResume calls it again so the theme is re-read.
     */
    private fun updateBackground() {
        val corner =
            if (NumberUtils.isNorthernCyprus(
                    com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.t(),
                )
            ) {
                50.0f
            } else {
                7.0f
            }

        val container = bluetoothMessagingContainer
        val drawableBuilder = ThemeDrawableBuilder(null, ThemeManager.instance.getCurrentTheme())
        drawableBuilder.setCornerRadius(corner)
        drawableBuilder.borderWidth = 0
        drawableBuilder.setBackgroundAttr(R.attr.inputSecondaryBackground)
        container.background = drawableBuilder.build()
    }

    ////// Init
    private fun startEmergencyServices() {
        val context = requireContext()

        if (activeDialog == null || !activeDialog!!.isShowing) {
            if (!PermissionManager.hasPermissions(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            ) {
                permissionManager?.let { manager ->
                    manager.requestPermissions(
                        ContextPermissionAction(this, context, 6),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    )
                }
                return
            }

            emergencyViewModel.locationManager.start()
        }

        // Only check Bluetooth if the device supports it
        if (BluetoothDataGenerator.isBluetoothAvailable(context)) {
            if (!checkBluetoothStateAndPrompt() && (activeDialog == null || !activeDialog!!.isShowing)) {
                // Bluetooth is enabled, request the required permissions
                permissionManager?.let { manager ->
                    manager.requestPermissions(
                        BluetoothRequiredCallback(this, this),
                        *BluetoothDataGenerator.requiredPermissions(),
                    )
                }
            }

            LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(
                    bleAdvertiserReceiver,
                    IntentFilter("BluetoothAdvertisingNotSupported"),
                )

            // Register Bluetooth adapter state change receiver
            val bluetoothStateFilter =
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts this receiver may get without
            // being exported, and the system sends the adapter state action itself.
            ContextCompat.registerReceiver(
                context,
                bluetoothAdapterStateReceiver,
                bluetoothStateFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
    }

    /**
     * Undoes startEmergencyServices in order: location manager, Bluetooth service and client, any
     * open prompt, device count, then both receivers.
     */
    private fun stopEmergencyServices(from: String) {
        emergencyViewModel.locationManager.stop()

        stopBluetoothService(from)

        activeDialog?.dismiss()

        setVisible(false, getBluetoothDeviceCount())

        val appContext = requireContext()
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(bleAdvertiserReceiver)

        // The system receiver may not be registered, for example after the early return for
        // missing location permission or when Bluetooth is unavailable. The exception that
        // unregisterReceiver then throws is swallowed here.
        try {
            appContext.unregisterReceiver(bluetoothAdapterStateReceiver)
        } catch (e: Exception) {
            // Receiver was not registered, ignore the exception
        }
    }

    /**
     * Starts the GATT service and the shared client, then subscribes to the client's device list.
     * The result is delivered on the main thread and held in compositeDisposable. The client is
     * stored in bluetoothClient and also returned.
     */
    private fun startBluetoothService(): BipBluetoothClientsManager {
        val context = requireContext()

        val intent =
            Intent(
                context,
                BipBluetoothGattService::class.java,
            )
        context.startServiceCompat(intent, "startBluetoothService")

        val client = BipBluetoothClientsManager.instance
        client.start()

        compositeDisposable.add(
            client.devicesObservable
                .compose(freemarker.log.SchedulerTransformers.ioToMain())
                .subscribe(
                    RxConsumer(
                        { devices: List<BluetoothDeviceInfo> ->
                            setVisible(devices.isNotEmpty(), getBluetoothDeviceCount())
                            getBluetoothDeviceCount().text = BluetoothDataGenerator.countDevices(devices).toString()
                        },
                        8,
                    ),
                ),
        )

        bluetoothClient = client
        return client
    }

    /**
     * Stopping the service needs a context, so it is skipped once the fragment is detached, but
     * the client disconnect still runs and is tagged with the caller's label.
     */
    private fun stopBluetoothService(from: String) {
        context?.run {
            stopServiceCompat(BipBluetoothGattService::class.java, "stopBluetoothService")
        }

        bluetoothClient?.disconnect(from)
    }

    /**
     * With no argument, the switch mirrors the view model's stored emergency-data setting; with a
     * value, that value is shown as is.
     */
    private fun updateSwitchState(value: Boolean? = null) {
        if (value == null) {
            emergencySwitchButton.isChecked = emergencyViewModel.isEmergencyDataEnabled()
        } else {
            emergencySwitchButton.isChecked = value
        }
    }

    override fun openChat(jid: String) {
        startActivity(ChatHelper.createChatIntent(requireContext(), jid))
    }

    /**
     * When location is off system-wide, it shows the settings dialog with code 21 and stops.
     * Otherwise it asks for fine location, and JoinCallCallback carries the contact's jid.
     */
    override fun onLocationRequested(jid: String) {
        val context = requireContext()
        if (!LocationServiceUtils.isLocationEnabled(context)) {
            LocationServiceUtils
                .createLocationDialog(
                    requireActivity(),
                    21,
                    R.string.gps_dialog_message,
                ).show()
        } else {
            permissionManager?.requestPermissions(
                JoinCallCallback(this, this, jid),
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }
    }

    /**
     * The name parameter is not used; the number is passed on as the jid argument of
     * callEmergencyContact.
     */
    override fun onCallRequested(
        number: String,
        name: String,
        isSosContactClick: Boolean,
    ) {
        callEmergencyContact(number, isSosContactClick)
    }

    /**
     * Places a call to a contact. An empty jid is reported to health analytics and nothing is
     * dialled. An SOS-contact click dials the jid as a CALL. Any other click dials the value
     * derived from the jid, as BIP_OUT_CALL when that is enabled and as GSM_CALL otherwise.
     * Example: a non-SOS click with BiP-out disabled places a GSM_CALL to the derived number.
     */
    private fun callEmergencyContact(
        jid: String,
        isSosContactClick: Boolean,
    ) {
        val vm = emergencyViewModel
        // This cast throws if the host activity does not implement IPermissionManagerProvider; the
        // call manager uses the provider for the permissions it needs.
        val activityRequester = requireActivity() as IPermissionManagerProvider
        if (jid.isEmpty()) {
            // Report the empty jid to health analytics instead of calling
            vm.bipHealthAnalytics.get().report(
                EmergencyHealth.OnCallEmergencyUserWithEmptyJid(),
            )
            return
        }

        // Log analytics event for contact call button click
        AnalyticsTracker.logEvent(
            AppContextHolder.get(),
            "Emergency",
            *arrayOf(
                "Type" to "CallButton",
                "CallType" to "EmergencyContact",
            ),
        )

        val contactMsisdn =
            com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.x(jid)
        val callType =
            if (isSosContactClick) {
                MessageType.CALL.value
            } else {
                if (VoipCapabilities.isBipOutCallEnabled) {
                    MessageType.BIP_OUT_CALL.value
                } else {
                    MessageType.GSM_CALL.value
                }
            }
        vm.callManager.placeCall(
            BipCall(
                CallRequest().apply {
                    number = if (isSosContactClick) jid else contactMsisdn
                    type = callType
                },
            ),
            activityRequester,
        )
    }

    /**
     * The confirm dialog returns its result under DIALOG_RESULT_DELETE_CONTACT with the jid in its
     * arguments. onViewCreated registers DialogResultListener variant 1 under that key.
     */
    private fun showDeleteContactDialog(jid: String) {
        BipDialogBuilder2(BipDialogType.Warning)
            .apply {
                titleRes = R.string.emergency_delete_contact_pop_up
                positiveRes = R.string.dialog_btn_ok
                negativeRes = R.string.dialog_btn_cancel
                resultKey = "DIALOG_RESULT_DELETE_CONTACT"
                setArguments(
                    bundleOf(
                        "DIALOG_ARGUMENT_JID" to jid,
                    ),
                )
                cancelable = true
            }.build()
            .showDialog(childFragmentManager, "BipFragmentDialog")
    }

    ////// Lifecycle
    override fun onAttach(context: Context) {
        // The view model is obtained once per fragment instance, from the component's factory and
        // scoped to this fragment. The activity reference and the location manager's init are
        // refreshed on every attach, because the host activity can change.
        super.onAttach(context)
        if (!::emergencyViewModel.isInitialized) {
            val factory = (getComponent() as ViewModelFactoryComponent).viewModelFactory()
            emergencyViewModel = ViewModelProvider(this, factory).get(EmergencyViewModel::class.java)
        }
        val activity = requireActivity()
        // Held as a WeakReference so that the view model, which can outlive the activity, does not
        // keep it alive.
        emergencyViewModel.activityRef = WeakReference(activity)
        emergencyViewModel.locationManager.init(requireContext(), activity as IPermissionManagerProvider)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_emergency_main, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()

        // Picks which button row to inflate from its ViewStub: three extra hot-line buttons (155,
        // 177, 101) when isNorthernCyprus holds, otherwise the other container. A ViewStub
        // inflates only once, so this must run only once per view.
        if (NumberUtils.isNorthernCyprus(
                com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.t(),
            )
        ) {
            // making some changes for Northen Cyprus users
            val viewStub =
                requireView().findViewById<ViewStub>(
                    R.id.emergencyCallAndBluetoothButtonContainerNorthernCyprus,
                )
            viewStub.inflate()

            val callButton155 = requireView().findViewById<EmergencyCallButton>(R.id.emergencyCallButton155)
            val callButton177 = requireView().findViewById<EmergencyCallButton>(R.id.emergencyCallButton177)
            val callButton101 = requireView().findViewById<EmergencyCallButton>(R.id.emergencyCallButton101)

            // Setup click listeners
            callButton155.setEmergencyButtonClickListener { destinationNumber ->
                emergencyViewModel.callEmergencyUser(
                    destinationNumber,
                    EmergencyViewModelLogger.HotButtonLogType.CALL_155,
                    requireActivity() as IPermissionManagerProvider,
                )
            }

            callButton177.setEmergencyButtonClickListener { destinationNumber ->
                emergencyViewModel.callEmergencyUser(
                    destinationNumber,
                    EmergencyViewModelLogger.HotButtonLogType.CALL_177,
                    requireActivity() as IPermissionManagerProvider,
                )
            }

            callButton101.setEmergencyButtonClickListener { destinationNumber ->
                emergencyViewModel.callEmergencyUser(
                    destinationNumber,
                    EmergencyViewModelLogger.HotButtonLogType.CALL_101,
                    requireActivity() as IPermissionManagerProvider,
                )
            }
        } else {
            val viewStub2 =
                requireView().findViewById<ViewStub>(
                    R.id.emergencyCallAndBluetoothButtonContainerTurkey,
                )
            viewStub2.inflate()
        }

        // The lazy 112 button is first read after the stub is inflated, so its lookup runs against
        // the view with the chosen row in place.
        emergencyCallButton112.setEmergencyButtonClickListener { destinationNumber ->
            emergencyViewModel.callEmergencyUser(
                destinationNumber,
                EmergencyViewModelLogger.HotButtonLogType.CALL_112,
                requireActivity() as IPermissionManagerProvider,
            )
        }

        // The owner is viewLifecycleOwner, so this observer and the ones below are removed when
        // the view is destroyed.
        emergencyViewModel.finishEmergencyMessageSendLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver({ pair: Pair<Boolean, Int>? ->
                pair ?: return@FunctionObserver
                val (isPositive, resultCode) = pair

                dialpadCallFragment?.hideDialpad()

                // Prepare data & text
                val msg: String
                val title =
                    getString(R.string.app_name)
                if (isPositive) {
                    msg =
                        when (resultCode) {
                            0 -> {
                                StringUtils.format(
                                    activity,
                                    R.string.emergency_message_sent_pop_up_emergency,
                                    title,
                                )
                            }

                            989 -> {
                                getString(R.string.limit_error_emergeny)
                            }

                            else -> {
                                StringUtils.format(
                                    activity,
                                    R.string.emergency_message_unsent_pop_up_emergency,
                                    title,
                                )
                            }
                        }
                } else {
                    msg =
                        when (resultCode) {
                            0 -> {
                                StringUtils.format(
                                    activity,
                                    R.string.emergency_message_sent_pop_up_safe,
                                    title,
                                )
                            }

                            989 -> {
                                getString(R.string.limit_error_emergeny)
                            }

                            else -> {
                                StringUtils.format(
                                    activity,
                                    R.string.emergency_message_unsent_pop_up_safe,
                                    title,
                                )
                            }
                        }
                }

                val type =
                    if (resultCode == 0) {
                        BipDialogType.Success
                    } else {
                        BipDialogType.Error
                    }

                // Build & show
                BipDialogBuilder2(type)
                    .apply {
                        titleText = title
                        messageText = msg
                        positiveRes = R.string.dialog_btn_ok
                    }.build()
                    .showDialog(
                        childFragmentManager,
                        "BipFragmentDialog",
                    )
            }, 10),
        )

        // The same listener class serves both buttons; the last argument, 0 for safe and 1 for
        // report, tells them apart.
        emergencySafeButton.setOnClickListener(EmergencyActionClickListener(this, activity, 0))
        emergencyReportButton.setOnClickListener(EmergencyActionClickListener(this, activity, 1))

        // The two lateinit views are assigned before updateBackground and before any service start
        // in onResume, both of which read them.
        lottieBluetoothMessaging = requireView().findViewById(R.id.lottieBluetoothMessaging)

        bluetoothMessagingContainer = requireView().findViewById(R.id.bluetoothMessagingContainer)
        bluetoothMessagingContainer.setOnClickListener(EmergencyClickListener(this, 1))

        updateBackground()

        applyPrimaryButtonStyle(emergencyFirstAddContactButton)

        // Fills the three explanatory texts with the app name through format resources, and wires
        // the second add-contact icon.
        run {
            val context = activity

            val appName = getString(R.string.app_name)

            emergencyMessageDescTextView.text =
                StringUtils.format(context, R.string.emergency_text, appName)

            emergencyInfoWarningTextView.text =
                StringUtils.format(context, R.string.emergency_info_text, appName)

            emergencyInfoTextView.text =
                StringUtils.format(context, R.string.emergency_info, appName)

            emergencySecondAddContactView.setOnClickListener(
                ApplyClickListener(
                    requireContext(),
                    context,
                    24,
                ),
            )
        }

        emergencyFirstAddContactButton.setOnClickListener(EmergencyClickListener(this, 0))

        emergencySwitchButton.setOnCheckedChangeListener(com.google.android.material.chip.a_2(this, 6))

        emergencyCallListView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setLifecycleOwner(viewLifecycleOwner)
            adapter = emergencyAdapter
        }

        // The activation and delete-contact results are tied to the view lifecycle. The
        // permission-refused listener uses the fragment itself as owner, so it stays registered
        // across view recreation.
        childFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_ACTIVATION",
            viewLifecycleOwner,
            DialogResultListener(this, 0),
        )

        childFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_DELETE_CONTACT",
            viewLifecycleOwner,
            DialogResultListener(this, 1),
        )

        childFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_PERMISSION_REFUSED",
            this@EmergencyFragment,
            DialogResultListener(this, 2),
        )

        // Must agree with setBluetoothAnimationPlaying: with the flag on, a static image is shown
        // and animation calls return early; otherwise the search animation is loaded but only
        // played once Bluetooth starts.
        CompressorFeatureFlags.emergencyImageLoadingTestFlag.value.let {
            if (it) {
                lottieBluetoothMessaging.setImageResource(R.drawable.ic_emergency_temp)
                lottieBluetoothMessaging.scaleType = ImageView.ScaleType.CENTER_INSIDE
            } else {
                lottieBluetoothMessaging.setAnimation(R.raw.bluetooth_search_small_animation)
            }
        }

        // Load emergency users from database
        emergencyViewModel.getAllEmergencyUsers()
        // Syncs the switch with the stored setting as soon as the view exists; onStart repeats
        // this.
        updateSwitchState()

        // Show emergency intro dialog
        showEmergencyIntroDialog(requireActivity())

        // A launch URI with a gotoPage parameter asks the view model to evaluate the launch, and
        // the outcome arrives through emergencyLaunchLiveData, observed just below.
        val uri = arguments?.getParcelable<Parcelable>("uri") as? Uri
        if (uri != null && UriUtils.hasParameter(uri, "gotoPage")) {
            emergencyViewModel.handleEmergencyLaunch()
        }

        val context = requireContext()

        // Handles the launch outcome. An unsupported feature shows a toast and leaves the screen
        // through exitToHome. A ready launch is only logged. A needed activation opens a warning
        // dialog whose result key is handled by DialogResultListener variant 0. Null and any other
        // state do nothing.
        emergencyViewModel.emergencyLaunchLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver({ state: EmergencyViewModel.EmergencyLaunchState? ->
                when (state) {
                    EmergencyViewModel.EmergencyLaunchState.FEATURE_NOT_SUPPORTED -> {
                        // The message names the app when JidFeatureSupport reports the EMERGENCY
                        // feature as supported, and otherwise uses the generic
                        // feature-not-supported text.
                        val text =
                            if (JidFeatureSupport.isSupported(JidBasedFeatureHelper.Feature.EMERGENCY)) {
                                StringUtils.format(
                                    context,
                                    R.string.emergency_not_support_toast_message,
                                    getString(R.string.app_name),
                                )
                            } else {
                                getString(
                                    R.string.feature_not_supported,
                                )
                            }
                        AppLogger.info(
                            "EmergencyFragment",
                            "Emergency feature not supported. Navigate to start bip screen",
                        )
                        ToastDialog(context, text, 1).show()
                        exitToHome()
                    }

                    EmergencyViewModel.EmergencyLaunchState.LAUNCH_READY -> {
                        AppLogger.info("EmergencyFragment", "emergency feature ready for launch")
                    }

                    EmergencyViewModel.EmergencyLaunchState.ACTIVATION_NEEDS -> {
                        val appName = getString(R.string.app_name)
                        BipDialogBuilder2(BipDialogType.Warning)
                            .apply {
                                titleText = appName
                                messageText =
                                    StringUtils.format(
                                        this@EmergencyFragment.activity,
                                        R.string.emergency_activate_pop_up,
                                        appName,
                                    )
                                positiveRes = R.string.dialog_btn_ok
                                negativeRes = R.string.dialog_btn_cancel
                                resultKey = "DIALOG_RESULT_ACTIVATION"
                            }.build()
                            .showDialog(
                                childFragmentManager,
                                "BipFragmentDialog",
                            )
                    }

                    else -> {}
                }
            }, 10),
        )

        // A null list counts as empty. With contacts, the message and call layouts show; without
        // them, the first add-contact button and both info views show instead. The list, null
        // included, goes to the adapter.
        emergencyViewModel.emergencyUsersLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver({ users: List<EmergencyUserModel>? ->
                val hasUsers = (users?.count() ?: 0) > 0

                setVisible(
                    hasUsers,
                    emergencyMessageLayout,
                    emergencyCallLayout,
                )
                setVisible(
                    !hasUsers,
                    emergencyFirstAddContactButton,
                    emergencyInfoLayout,
                    emergencyInfoWarningTextView,
                )

                emergencyAdapter.submitList(users)
            }, 10),
        )

        emergencyViewModel.getAllEmergencyUsers()

        emergencyViewModel.openChatWithJidLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver({ jid: String? ->
                jid ?: return@FunctionObserver

                startActivity(
                    ChatHelper.createChatIntent(context, jid),
                )
            }, 10),
        )

        // A ShowEnableGpsDialog result launches the wrapped resolution through the activity with
        // request code 23. The other two handled outcomes are logged and shown as a short toast;
        // any other result is ignored.
        emergencyViewModel.gpsStatusLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver({ result: GpsResult? ->
                if (result is GpsResult.ShowEnableGpsDialog) {
                    val intentSender =
                        (result.pendingIntentWrapper.pendingIntent as PendingIntent)
                            .intentSender

                    (this@EmergencyFragment).requireActivity().startIntentSenderForResult(intentSender, 23, null, 0, 0, 0)
                } else if (result == GpsResult.SettingsChangeUnavailable) {
                    AppLogger.error("EmergencyFragment", result.toString(), null)
                    Toast.makeText(
                        context,
                        R.string.emergency_message_location_settings_change_unavailable,
                        0,
                    ).show()
                } else if (result is GpsResult.Error) {
                    AppLogger.error("EmergencyFragment", result.toString(), null)
                    ToastDialog(context, result.toString(), 0).show()
                }
            }, 10),
        )
    }

    /**
     * Re-reads the stored switch value each time the fragment becomes visible, so a change made on
     * another screen shows here.
     */
    override fun onStart() {
        super.onStart()
        updateSwitchState()
    }

    /**
     * Starts services only when hosted by EmergencyActivity or when the fragment is visible. A
     * hidden fragment waits for onHiddenChanged to start them.
     */
    override fun onResume() {
        super.onResume()
        if (activity is EmergencyActivity || isVisible) {
            startEmergencyServices()
            updateBackground()
        }
    }

    /**
     * Services stop before super.onPause, while requireContext still succeeds and both receivers
     * can be unregistered.
     */
    override fun onPause() {
        stopEmergencyServices("onPause")

        super.onPause()
    }

    /**
     * Covers hosts that show and hide this fragment without pausing it: hiding stops services and
     * showing starts them again.
     */
    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        if (isHidden) {
            stopEmergencyServices("onHiddenChanged")
        } else {
            startEmergencyServices()
        }
    }

    /**
     * The profile dialog is dismissed and its reference dropped, so it does not outlive the
     * fragment.
     */
    override fun onDestroy() {
        emergencyContactProfileDialog?.dismiss()
        emergencyContactProfileDialog = null
        super.onDestroy()
    }

    /**
     * Back is consumed only to close an open dialpad; otherwise false lets the host handle it.
     */
    override fun handleBackPress(): Boolean {
        if (dialpadCallFragment != null && dialpadCallFragment!!.binding.dialpadContainer.visibility == View.VISIBLE) {
            dialpadCallFragment?.hideDialpad()
            return true
        }
        return false
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Code 22 is the one given to the Bluetooth-disabled prompt's positive button. After
            // the user enables the adapter, the state is checked again and the permissions are
            // requested if no prompt is showing.
            22 -> {
                // Handle Bluetooth enable request result
                if (resultCode == Activity.RESULT_OK) {
                    // User enabled Bluetooth, now request necessary permissions
                    if (!checkBluetoothStateAndPrompt() &&
                        (activeDialog == null || !activeDialog!!.isShowing)
                    ) {
                        permissionManager?.let { manager ->
                            manager.requestPermissions(
                                BluetoothEnableCallback(this@EmergencyFragment, this@EmergencyFragment),
                                *BluetoothDataGenerator.requiredPermissions(),
                            )
                        }
                    }
                }
            }

            // Code 23 comes from the GPS resolution. A cancel tells the view model, logs and shows
            // a toast. The Bluetooth start path then runs whether or not the user accepted.
            23 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    emergencyViewModel.cancelGpsEnable()
                    AppLogger.error("EmergencyFragment", "location settings not enabled", null)
                    Toast.makeText(
                        requireContext(),
                        R.string.emergency_message_location_settings_not_enabled,
                        0,
                    ).show()
                }
                startEmergencyServiceWithPermissions()
            }

            // Code 24 is handled only on RESULT_OK. Fine location is requested only when location
            // is enabled system-wide; otherwise the settings dialog with code 21 is shown instead.
            24 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (!LocationServiceUtils.isLocationEnabled(requireContext())) {
                        // Location services are disabled system-wide. Show settings dialog.
                        LocationServiceUtils
                            .createLocationDialog(
                                requireActivity(),
                                21,
                                R.string.gps_dialog_message,
                            ).show()
                        return
                    }

                    permissionManager?.requestPermissions(
                        com.polidea.rxandroidble2.internal.connection.h(this, 6),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    )
                }
            }
        }
    }

    /**
     * When the GPS provider is available, it goes straight to the Bluetooth start path. Otherwise
     * getGpsStatus produces a GpsResult that the gpsStatusLiveData observer turns into the enable
     * dialog or an error.
     */
    fun checkLocationProviderAndStart() {
        if (emergencyViewModel.locationManager.isProviderAvailable(IEmergencyLocationManager.LocationProvider.GPS)) {
            startEmergencyServiceWithPermissions()
        } else {
            emergencyViewModel.getGpsStatus()
        }
    }

    /**
     * Returns true only when the adapter is missing or disabled. In that case it shows the
     * disabled prompt if none is showing, records it in activeDialog, pauses the animation and
     * hides the count. On Android 12 or later with Bluetooth permissions missing and no dialog
     * showing, it returns false before touching the adapter, so the caller goes on to ask for
     * permissions.
     */
    private fun checkBluetoothStateAndPrompt(): Boolean {
        if (isAndroid12OrLater()) {
            val dialog = activeDialog
            if ((dialog == null || !dialog.isShowing) &&
                !PermissionManager.hasPermissions(
                    context,
                    *PermissionConstants.BLUETOOTH_PERMISSIONS,
                )
            ) {
                return false
            }
        }

        val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            if (activeDialog == null || !activeDialog!!.isShowing) {
                val activity = requireActivity()
                val dialog =
                    BipDialogBuilder(activity, BipDialogType.Warning)
                        .apply {
                            titleRes = R.string.bluetooth_disabled
                            messageRes = R.string.emergency_bluetooth_state_check
                            positiveRes = R.string.okButtonText
                            // The positive button carries request code 22, which onActivityResult
                            // handles.
                            positiveClickListener = AlertDialogClickListener(activity, 22, 0)
                            negativeRes = R.string.dialog_btn_cancel
                        }.build()
                // BluetoothDialogDismissListener receives this fragment and variant 1 when the
                // prompt is dismissed.
                dialog.setOnDismissListener(BluetoothDialogDismissListener(this@EmergencyFragment, 1))
                dialog.show()
                activeDialog = dialog
            }

            setBluetoothAnimationPlaying(false)
            setVisible(false, getBluetoothDeviceCount())
            return true
        }

        return false
    }

    // Helper function to handle Bluetooth permissions
    fun requestBluetoothScanPermissions() {
        permissionManager?.let { manager ->
            manager.requestPermissions(
                ScanPermissionResultCallback(this@EmergencyFragment, 1),
                *PermissionConstants.BLUETOOTH_SCAN_PERMISSIONS,
            )
        }
    }

    /**
     * Before any client exists, a panel tap runs the normal start path. Afterwards it checks the
     * adapter, prompts if it is off, and requests permissions through
     * BluetoothScanPermissionCallback only when no prompt is on screen. Without Bluetooth hardware
     * it shows the unavailable dialog.
     */
    fun onBluetoothButtonClick() {
        if (bluetoothClient == null) {
            startEmergencyServiceWithPermissions()
            return
        }

        val context = requireContext()

        if (BluetoothDataGenerator.isBluetoothAvailable(context)) {
            if (!checkBluetoothStateAndPrompt()) {
                if (activeDialog == null || !activeDialog!!.isShowing) {
                    // Bluetooth is enabled, request the required permissions
                    permissionManager?.let { manager ->
                        manager.requestPermissions(
                            BluetoothScanPermissionCallback(this@EmergencyFragment, this@EmergencyFragment, context),
                            *BluetoothDataGenerator.requiredPermissions(),
                        )
                    }
                }
            }
        } else {
            BluetoothDataGenerator.showBluetoothUnavailableDialog(childFragmentManager)
        }
    }

    /**
     * Same flow as requestNetworkLocationPermission, and both ask for ACCESS_FINE_LOCATION. Only
     * the last callback argument differs: 0 here and 1 there.
     */
    fun requestGpsPermission(activity: FragmentActivity) {
        val context = requireContext()
        if (!LocationServiceUtils.isLocationEnabled(context)) {
            // Location services are disabled system-wide. Show settings dialog.
            LocationServiceUtils
                .createLocationDialog(
                    requireActivity(),
                    21,
                    R.string.gps_dialog_message,
                ).show()
            return
        }

        permissionManager?.let { manager ->
            manager.requestPermissions(
                LocationPermissionResultCallback(this@EmergencyFragment, this@EmergencyFragment, activity, 0),
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }
    }

    fun requestNetworkLocationPermission(activity: FragmentActivity) {
        val context = requireContext()
        if (!LocationServiceUtils.isLocationEnabled(context)) {
            // Location services are disabled system-wide. Show settings dialog.
            LocationServiceUtils
                .createLocationDialog(
                    requireActivity(),
                    21,
                    R.string.gps_dialog_message,
                ).show()
            return
        }

        permissionManager?.let { manager ->
            manager.requestPermissions(
                LocationPermissionResultCallback(this@EmergencyFragment, this@EmergencyFragment, activity, 1),
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }
    }

    /**
     * The preference defaults to true, so the introduction is shown on the first visit. The flag
     * is then cleared, so it is not shown again.
     */
    private fun showEmergencyIntroDialog(activity: FragmentActivity) {
        if (PreferenceHelper.getBoolean(true, "isEmergencyIntrNeeds")) {
            EmergencyIntroductionDialog().show(activity.supportFragmentManager, "EmergencyIntroductionDialog")
            PreferenceHelper.putBoolean("isEmergencyIntrNeeds", false)
        }
    }

    companion object {
        /** The page's stability flags as Compose records them (its host reads them). */
        @JvmField
        val STABLE: Int = 0
    }
}
