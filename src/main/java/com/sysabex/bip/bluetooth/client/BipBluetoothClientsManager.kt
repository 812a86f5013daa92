package com.sysabex.bip.bluetooth.client

import android.os.ParcelUuid
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import com.sysabex.bip.analytics.health.event.BipHealthEvent
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.bip.bluetooth.BluetoothConstants
import com.sysabex.bip.logger.AppLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * The emergency Bluetooth chat's client side: scans for devices that offer the chat's GATT service, keeps the devices
 * seen lately (a device not seen for [scanResultTimeoutNanos] drops out), connects to one device at a time, takes the
 * messages it notifies and stores them.
 */
object BipBluetoothClientsManager {
    /** How long a device counts as nearby after it was last seen. */
    val scanResultTimeoutNanos: Long = TimeUnit.SECONDS.toNanos(30)

    /** This manager, under the name the screens read. */
    @JvmStatic
    val instance: BipBluetoothClientsManager get() = this

    var scanResults: MutableList<BluetoothDeviceInfo> = mutableListOf()
    val resultsSubject: BehaviorSubject<List<BluetoothDeviceInfo>> = BehaviorSubject.createDefault(emptyList())

    /** The devices nearby, anew on each change. */
    val nearbyDevices: Observable<List<BluetoothDeviceInfo>> get() = resultsSubject

    /** The device being connected to; no other is tried meanwhile. */
    var connectingAddress: String? = null
    var compositeDisposable = CompositeDisposable()
    private var scanning = false

    fun startScan() {
        if (scanning) return
        scanning = true
        AppLogger.info(AppLogger.LOG_LEVEL, "BipBLEClientsManager", "start scan")
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(BluetoothConstants.SERVICE_UUID)).build()
        compositeDisposable.add(
            RxBleClientProvider().scanBleDevices(settings, filter)
                .map(ScanResultMapper(this))
                .subscribe(ScanResultsEmitter(this), ScanFailureLogger(this))
        )
        compositeDisposable.add(Observable.interval(10, TimeUnit.SECONDS).subscribe(ScanCleaner(this)))
        compositeDisposable.add(
            resultsSubject.flatMapIterable(ListToIterable).filter(IsNotConnecting(this))
                .subscribe(ScanResultConnector(this), ScanFailureLogger(this))
        )
    }

    fun stopScan(reason: String) {
        AppLogger.info(AppLogger.LOG_LEVEL, "BipBLEClientsManager", "stop scan: $reason")
        scanning = false
        connectingAddress = null
        compositeDisposable.clear()
    }

    /** [startScan] under the name the emergency page calls. */
    fun start() = startScan()

    /** [nearbyDevices] under the name the emergency page reads. */
    val devicesObservable: Observable<List<BluetoothDeviceInfo>> get() = nearbyDevices

    /** [stopScan] under the name the emergency page calls: the scan and any connection end. */
    fun disconnect(reason: String) = stopScan(reason)

    fun report(event: BipHealthEvent) = BipHealthAnalyticsImpl.instance.report(event)
}
