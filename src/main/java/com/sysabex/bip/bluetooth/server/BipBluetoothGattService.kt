/*
 * Runs a Bluetooth LE GATT server as an Android service. onCreate checks the adapter and LE
 * support, opens the server and builds one service with a notify characteristic, a write
 * characteristic and a read characteristic; it starts connectable advertising only if addService
 * returns true. Connection callbacks keep connectedDevices current. Each onStartCommand that
 * carries a byte-array extra stores those bytes in the notify characteristic and pushes them to
 * every connected device. If at least one push succeeds and the bytes parse as a
 * BluetoothMessagePacket, a database update runs on the shared CompositeDisposable, and both
 * onDestroy and onTaskRemoved tear everything down through closeServer.
 */
package com.sysabex.bip.bluetooth.server

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.ParcelUuid

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oney.WebRTCModule.l0
import com.sysabex.bip.bluetooth.BluetoothConstants
import com.sysabex.bip.bluetooth.BluetoothMessageDeleter
import com.sysabex.bip.bluetooth.BluetoothStoreSuccessConsumer
import com.sysabex.bip.bluetooth.protocol.BluetoothMessagePacket
import com.sysabex.bip.bluetooth.utils.BluetoothDataGenerator
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.logger.AppLogger.LOG_LEVEL
import com.sysabex.biputil.BaseBipService
import com.sysabex.biputil.CryptoHelper
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.permission.PermissionManager
import com.sysabex.entities.sql.MessageDeliveryState

import freemarker.log.SchedulerTransformers

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.CopyOnWriteArrayList

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d

/**
 * Implements the two listener interfaces through sendGattResponse and
 * onDeviceConnectionStateChange; onCreate hands this instance, together with disposables, to
 * GattServerCallback.
 */
class BipBluetoothGattService : BaseBipService(), GattEventListener, BluetoothDeviceEventListener {

    /**
     * Counts calls to startAdvertising that get past the null and permission checks; it is
     * incremented before the start attempt, whether or not that attempt succeeds.
     */
    private var adv_count = 0

    /**
     * Tears down in a fixed order: cancel each connection, then clear and close the server, then
     * dispose pending database work and stop advertising. Each server call is wrapped separately,
     * so one exception does not skip the rest. Without BLUETOOTH_CONNECT the server calls are
     * skipped, but disposal and advertising shutdown still run. Nulling advertiseCallback makes
     * any later call skip the advertising block.
     */
    @SuppressLint("MissingPermission")
    private fun closeServer() {
        AppLogger.logInfo(LOG_LEVEL, TAG, "close")
        if (hasConnectPermission()) {
            connectedDevices.forEach { device ->
                runCatching { gattServer?.cancelConnection(device) }
            }
            runCatching { gattServer?.clearServices() }
            runCatching { gattServer?.close() }
        } else {
            AppLogger.logInfo(LOG_LEVEL, TAG, "close - BLUETOOTH_CONNECT permission isn't granted")
        }

        disposables?.dispose()
        advertiseCallback?.let { callback ->
            advertiser?.stopAdvertising(callback)
            callback.gattService = null
            advertiser = null
            advertiseCallback = null
        }
    }

    /**
     * On Android 12 and later this checks the runtime BLUETOOTH_CONNECT permission; earlier
     * versions have no such permission, so the result there is always true.
     */
    private fun hasConnectPermission() =
        if (ViewUtils.isAndroid12OrLater()) {
            PermissionManager.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            true
        }

    /**
     * Set only in onCreate, after the adapter and LE checks pass, so onStartCommand must test
     * isInitialized before using it.
     */
    private lateinit var shortMessageCharacteristic: BluetoothGattCharacteristic

    companion object {
        /**
         * Serves both as the service type in the BluetoothGattService constructor, where 0 is
         * SERVICE_TYPE_PRIMARY, and as the status in sendResponse, where 0 is GATT_SUCCESS.
         */
        private const val DEFAULT_FLAGS = 0
        private const val TAG = "BipBluetoothGattService"
        private const val EXTRA_BLE_MESSAGE = "ble_message_extra"
        /**
         * Preference key for the manufacturer payload, rewritten each time advertising includes
         * manufacturer data.
         */
        private const val BLUETOOTH_MANUFACTURE_GENERATED_DATA = "bluetooth_manufacture_generated_data"
    }

    private var bluetoothManager: BluetoothManager? = null
    private var gattServer: BluetoothGattServer? = null
    private var advertiser: BluetoothLeAdvertiser? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Copy-on-write list, so the forEach loops in closeServer and notifyDevices walk a snapshot
     * while connection callbacks add or remove devices.
     */
    private val connectedDevices = CopyOnWriteArrayList<BluetoothDevice>()
    private var advertiseCallback: BipAdvertiseCallback? = null

    /**
     * Builds balanced, low-power, connectable advertising that never times out (timeout 0). The
     * payload carries the service UUID, optionally the device name and optionally freshly
     * generated manufacturer data. Exceptions thrown by startAdvertising itself are only logged;
     * results that arrive later are reported to localAdvertiseCallback.
     */
    private fun startAdvertising(
        includeDeviceName: Boolean,
        includeManufacturerData: Boolean
    ) {
        // Copied into locals so the null checks below smart-cast, which the mutable fields would
        // not allow.
        val localAdvertiser = advertiser
        val localAdvertiseCallback = advertiseCallback
        if ((localAdvertiser == null || localAdvertiseCallback == null) ||
            (ViewUtils.isAndroid12OrLater() && !PermissionManager.hasPermission(
                this,
                Manifest.permission.BLUETOOTH_ADVERTISE
            ))
        ) {
            AppLogger.logInfo(
                LOG_LEVEL,
                TAG,
                "startAdvertising error - bluetoothLeAdvertiser == null or bipAdvertiseCallback == null or permission"
            )

            // A local broadcast, so only receivers registered with LocalBroadcastManager in this
            // process learn that advertising could not start.
            val intent = Intent("BluetoothAdvertisingNotSupported")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

            return
        }

        AppLogger.logInfo(LOG_LEVEL, TAG, "startAdvertising started")

        val advertiseSettings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
            .setConnectable(true)
            .setTimeout(0)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_LOW)
            .build()

        val parcelUuid = ParcelUuid(BluetoothConstants.SERVICE_UUID)
        val advertiseData = AdvertiseData.Builder().run {
            addServiceUuid(parcelUuid)
            setIncludeDeviceName(includeDeviceName)
            if (includeManufacturerData) {
                val manufacturerId = 1
                // A new value is generated on every call and saved under
                // BLUETOOTH_MANUFACTURE_GENERATED_DATA before conversion to bytes, so the stored
                // preference always holds the text of the latest advertisement.
                val value = BluetoothDataGenerator.generate(true)
                    .also {
                        PreferenceHelper.putString(BLUETOOTH_MANUFACTURE_GENERATED_DATA, it, true)
                    }?.toByteArray()
                addManufacturerData(manufacturerId, value)
            }

            build()
        }

        AppLogger.logInfo(LOG_LEVEL, TAG, "advertiseData: $advertiseData")

        adv_count++
        runCatching { localAdvertiser.startAdvertising(advertiseSettings, advertiseData, localAdvertiseCallback) }
            .onFailure { throwable ->
                AppLogger.logError(LOG_LEVEL, TAG, "startAdvertising", throwable)
            }
    }

    /**
     * Stops the service without opening anything when the adapter is missing or off, or when the
     * device lacks BLE. Otherwise it opens the server if permitted, builds the service and starts
     * advertising with both the device name and manufacturer data.
     */
    override fun onCreate() {
        super.onCreate()

        AppLogger.logInfo(LOG_LEVEL, TAG, "onCreate")

        if (bluetoothManager == null) {
            bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }
        val bluetoothAdapter = bluetoothManager?.adapter

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            AppLogger.logInfo(LOG_LEVEL, TAG, "Unable to obtain a BluetoothAdapter.")
            stopSelf()

            return
        }

        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            AppLogger.logInfo(LOG_LEVEL, TAG, "No LE Support.")
            stopSelf()

            return
        }

        // Must be created before openGattServer below, which passes it to GattServerCallback with
        // !!.
        disposables = CompositeDisposable()
        advertiser = bluetoothAdapter.bluetoothLeAdvertiser

        // If permission is missing or openGattServer throws, gattServer stays null, every later
        // gattServer?. call does nothing and advertising is never started.
        if (hasConnectPermission()) {
            runCatching {
                gattServer = bluetoothManager?.openGattServer(
                    this,
                    GattServerCallback(this, disposables!!)
                )
            }.onFailure { throwable ->
                AppLogger.logError(LOG_LEVEL, TAG, "openGattServer", throwable)
            }
        } else {
            AppLogger.logInfo(LOG_LEVEL, TAG, "onCreate - BLUETOOTH_CONNECT permission isn't granted")
        }

        // The callback keeps a back reference to this service, which closeServer clears.
        advertiseCallback = BipAdvertiseCallback().apply {
            gattService = this@BipBluetoothGattService
        }

        AppLogger.logInfo(LOG_LEVEL, TAG, "setupServer started")

        val service = BluetoothGattService(BluetoothConstants.SERVICE_UUID, DEFAULT_FLAGS)

        // Notify-only characteristic that carries outgoing messages; onStartCommand replaces its
        // value before each round of notifications.
        shortMessageCharacteristic = BluetoothGattCharacteristic(
            BluetoothConstants.SHORT_MESSAGE_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ
        )

        // We add to this characteristic a descriptor.
        BluetoothGattDescriptor(
            BluetoothConstants.DESCRIPTOR_UUID,
            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
        ).run {
            // The descriptor starts out holding the enable-notification bytes and allows both
            // reading and writing.
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            shortMessageCharacteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            shortMessageCharacteristic.addDescriptor(this)
        }

        // Accepts writes only; this class keeps no reference to it once it is added to the
        // service.
        val messageQueueStateCharacteristic = BluetoothGattCharacteristic(
            BluetoothConstants.STATUS_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )

        // Read-only characteristic whose value is set once here: the encrypted d.t() result, or
        // the raw d.t() result if encryption throws.
        val msisdnCharacteristic = BluetoothGattCharacteristic(
            BluetoothConstants.MSISDN_UUID,
            BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ
        ).apply {
            val myPhoneNumber = try {
                CryptoHelper.getInstance()
                    .encrypt(d.t(), "<ENCRYPTION_KEY>", "<ENCRYPTION_IV>")
            } catch (e: Exception) {
                AppLogger.logError(LOG_LEVEL, "BluetoothUtils", "msisdn encryption error", e)
                d.t()
            }
            setValue(myPhoneNumber)
        }

        // All three characteristics are attached before addService, which registers the service
        // together with the characteristics it holds at that moment.
        service.addCharacteristic(shortMessageCharacteristic)
        service.addCharacteristic(messageQueueStateCharacteristic)
        service.addCharacteristic(msisdnCharacteristic)

        val success = if (hasConnectPermission()) {
            runCatching { gattServer?.addService(service) }
                .onFailure { throwable ->
                    AppLogger.logError(LOG_LEVEL, TAG, "addService", throwable)
                }.getOrDefault(false)
        } else {
            false
        }

        AppLogger.logInfo(LOG_LEVEL, TAG, "setupServer finished with success: $success")

        // success is Boolean?: with a null gattServer the runCatching succeeds with null rather
        // than false, so comparing with true also rejects that case.
        if (success == true) {
            startAdvertising(true, true)
        }
    }

    /**
     * closeServer runs both here and in onTaskRemoved, so a second run finds advertiseCallback
     * null and does not stop advertising again.
     */
    override fun onDestroy() {
        AppLogger.logInfo(LOG_LEVEL, TAG, "onDestroy")

        closeServer()

        super.onDestroy()
    }

    /**
     * Pushes the current value of shortMessageCharacteristic to each connected device with confirm
     * set to false, which sends a notification rather than an indication. It returns true if at
     * least one call returned true; a throw or a null server counts as a failure for that device
     * and the loop goes on. With no connected devices, or without permission, the result is false.
     */
    @SuppressLint("MissingPermission")
    private fun notifyDevices(): Boolean {
        var isSendAtLeastBluetoothCount = false

        if (hasConnectPermission()) {
            connectedDevices.forEach { device ->
                val notifyCharacteristicChanged = runCatching {
                    gattServer?.notifyCharacteristicChanged(device, shortMessageCharacteristic, false)
                }.onFailure {
                    AppLogger.logError(LOG_LEVEL, TAG, "notifyCharacteristicChanged", it)
                }.getOrDefault(false)

                AppLogger.logInfo(LOG_LEVEL, TAG, "notify device: ${device.address}, success: $notifyCharacteristicChanged")

                if (notifyCharacteristicChanged == true) {
                    isSendAtLeastBluetoothCount = true
                }
            }
        } else {
            AppLogger.logInfo(LOG_LEVEL, TAG, "notifyDevices - BLUETOOTH_CONNECT permission isn't granted")
        }

        return isSendAtLeastBluetoothCount
    }

    /**
     * Always replies with status 0 at the caller's offset; without BLUETOOTH_CONNECT only the
     * debug log runs and no response is sent.
     */
    @SuppressLint("MissingPermission")
    override fun sendGattResponse(device: BluetoothDevice, requestId: Int, offset: Int, value: ByteArray) {
        AppLogger.logDebug(LOG_LEVEL, TAG, "sendResponse to device: ${device.address}, value: ${value.toString(Charsets.UTF_8)}, status: $DEFAULT_FLAGS")
        if (hasConnectPermission()) {
            runCatching { gattServer?.sendResponse(device, requestId, DEFAULT_FLAGS, offset, value) }
                .onFailure { throwable ->
                    AppLogger.logError(LOG_LEVEL, TAG, "sendResponse", throwable)
                }
        }
    }

    override fun onDeviceConnectionStateChange(device: BluetoothDevice, newState: Int) {
        // Any state other than STATE_CONNECTED removes the device, and addIfAbsent keeps repeated
        // connect events from adding duplicates.
        if (newState == BluetoothProfile.STATE_CONNECTED) connectedDevices.addIfAbsent(device) else connectedDevices.remove(device)
    }

    /**
     * Ignores intents without the extra, and every intent that arrives before onCreate has built
     * the characteristic. The raw bytes are what gets notified; the JSON parse only decides
     * whether a database update follows. A JsonSyntaxException lands in the catch before
     * notifying, so malformed JSON is never sent. Empty bytes give an empty string, for which Gson
     * returns null, so they are sent but not recorded. START_STICKY asks the system to restart the
     * service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null && intent.hasExtra(EXTRA_BLE_MESSAGE) && ::shortMessageCharacteristic.isInitialized) {
            val extraBleMessage: ByteArray? = intent.getByteArrayExtra(EXTRA_BLE_MESSAGE)

            try {
                val convertMessage = extraBleMessage?.toString(Charsets.UTF_8)?.let {
                    Gson().fromJson(it, BluetoothMessagePacket::class.java)
                }
                AppLogger.logDebug(LOG_LEVEL, TAG, "onStartCommand intent: $convertMessage")

                if (extraBleMessage != null) {
                    // Must come before notifyDevices, because notifyCharacteristicChanged sends
                    // whatever value the characteristic currently holds.
                    shortMessageCharacteristic.value = extraBleMessage

                    AppLogger.logInfo(LOG_LEVEL, TAG, "send short message to ${connectedDevices.size} devices")

                    // notifyDevices is evaluated first, so it runs even when the parse gave null;
                    // the database is updated only if some device accepted the notification and
                    // the packet parsed.
                    if (notifyDevices() && convertMessage != null) {
                        updateMessageInDB(convertMessage)
                    }
                }
            } catch (throwable: JsonSyntaxException) {
                AppLogger.logError(LOG_LEVEL, TAG, "JsonSyntaxException", throwable)
            }
        }

        return START_STICKY
    }

    /**
     * Uses an l0 instance, built from the deleter, the packet id, the DELIVERED state value and 3,
     * as the callable. Its result goes to BluetoothStoreSuccessConsumer, and the chain is composed
     * with ioToMain. The subscription joins disposables, so closeServer cancels it. Because of the
     * safe call, a null disposables means the chain is never built or subscribed.
     */
    private fun updateMessageInDB(messagePacket: BluetoothMessagePacket) {
        AppLogger.logDebug(LOG_LEVEL, TAG, "updateMessageInDB id: ${messagePacket.id}")
        disposables?.add(
            Single.fromCallable(
                l0(
                    BluetoothMessageDeleter.instance,
                    messagePacket.id,
                    MessageDeliveryState.DELIVERED.value,
                    3
                )
            )
                .doOnSuccess(BluetoothStoreSuccessConsumer(BluetoothMessageDeleter.instance, 3))
                .compose(SchedulerTransformers.ioToMain())
                .subscribe({
                    AppLogger.logDebug(LOG_LEVEL, TAG, "Updated in DB success!id: ${messagePacket.id}")
                }, {
                    AppLogger.logError(LOG_LEVEL, TAG, "Updated in DB error: $it   , id: ${messagePacket.id}", it)
                })
        )
    }

    /**
     * Shuts down the server and stops the service when the app's task is removed, instead of
     * leaving the sticky service running.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        AppLogger.logInfo(LOG_LEVEL, TAG, "onTaskRemoved")
        super.onTaskRemoved(rootIntent)

        closeServer()

        stopSelf()
    }

}
