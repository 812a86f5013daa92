/*
 * Scans for nearby Bluetooth devices and shows how many were found. onCreate sets up dependencies,
 * starts a scan through the shared client manager and schedules two delayed search tasks on a
 * handler. Each scan subscription updates the count label on the main thread. On pause, pending
 * tasks are cancelled, the scan stops and the activity finishes. A deep link is turned away while
 * the emergency feature is off.
 */
package com.sysabex.bip.bluetooth.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import android.widget.Toast
import com.sysabex.bip.R
import com.sysabex.bip.bluetooth.client.BipBluetoothClientsManager
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.di.AppModule
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.util.ifDeeplinkValid
import com.sysabex.bip.ui.base.BipBaseActivity
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.data.net.pinning.ComponentProvider
import dagger.internal.DoubleCheck
import java.util.concurrent.TimeUnit

class BluetoothSearchActivity : BipBaseActivity() {

    /**
     * Assigned by startScanning, which onCreate calls, so onPause can read it without the lateinit
     * check the handler needs.
     */
    private lateinit var bluetoothClientManager: BipBluetoothClientsManager
    private var deviceCount: TextView? = null
    /**
     * Holds the delayed search tasks; removeCallbacksAndMessages(null) drops every pending one at
     * once.
     */
    private lateinit var handler: Handler

    private fun startScanning(){
        bluetoothClientManager = BipBluetoothClientsManager.instance
        bluetoothClientManager.startScan()

        // Results are switched to the main thread before the label is touched, and the
        // subscription is kept in compositeDisposable.
        compositeDisposable.add(
           bluetoothClientManager.nearbyDevices
               .compose(freemarker.log.SchedulerTransformers.ioToMain())
                .subscribe(
                   { devices ->
                       if(devices.isNotEmpty()){
                           // For three devices the formatted result string receives 3. deviceCount
                           // is nullable because the first scan starts before findViewById assigns
                           // it.
                           deviceCount?.text = StringUtils.getFormattedString(this, R.string.emergency_bluetooth_search_result, devices.count())
                       }else{
                           deviceCount?.text = getString(R.string.emergency_bluetooth_search_around)
                       }
                   }
               )
        )
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // Inject the base activity's dependencies
        val component = ComponentProvider.getComponent(this) as AppModule
        injectedDependency = AppComponent4.provide(component.module)
        lazyDependency = DoubleCheck.lazy(component.provider)
        setContentView(R.layout.activity_bluetooth_search)
        AnalyticsTracker.trackScreen("BluetoothEmergencySearch", null, this, true)
        startScanning()
        deviceCount = findViewById(R.id.bluetooth_device_count)
        handler = Handler()
        // Tasks tagged 0 and 1 run two and three seconds after creation unless a pause cancels
        // them first.
        handler.postDelayed(SearchRunnable(this, 0), TimeUnit.SECONDS.toMillis(2))
        handler.postDelayed(SearchRunnable(this, 1), TimeUnit.SECONDS.toMillis(3))

        val uri = intent.data
        // Only a deep link passing the gotoPage check is rejected, and only while isFeatureEnabled
        // returns false; other launches continue.
        if (uri != null && uri.ifDeeplinkValid("gotoPage") && !com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.EmergencyButton.isFeatureEnabled()){
            AppLogger.d(AppLogger.instance, "BluetoothSearchActivity", "Emergency feature not supported. Finish BluetoothSearchActivity screen")
            Toast.makeText(this, R.string.emergency_deeplink_warning_popup, 1).show()
            if (::handler.isInitialized) {
                handler.removeCallbacksAndMessages(null)
            }
            // As task root, the main screen is opened instead; starting it pauses this screen, and
            // onPause then finishes it.
            if (isTaskRoot){
                val intent = Intent(this, BiPActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }else {
                finish()
            }
        }
    }

    override fun onPause() {
        if (::handler.isInitialized) {
            handler.removeCallbacksAndMessages(null)
        }
        bluetoothClientManager.stopScan("BluetoothSearchActivity, onPause")
        super.onPause()
        // The screen is closed as soon as it leaves the foreground
        if (!isFinishing){
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        startScanning()
    }

}
