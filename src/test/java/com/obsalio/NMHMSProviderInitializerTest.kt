package com.obsalio

import android.content.Context
import android.content.pm.PackageInfo
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.obsalio.nmhms.NMHMSProvider
import com.sysabex.bip.HostStart
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Process start: after the SDK is set up, the startup provider registers the push provider the device can use. */
@RunWith(RobolectricTestRunner::class)
class NMHMSProviderInitializerTest {

    private fun startProcess() {
        HostStart.newProcess()
        Obsalio.providerComponents.clear()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sysabex.bip.androidx-startup")
    }

    @Test
    fun hmsProviderIsRegisteredOnlyWithHmsCore() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // No HMS Core: the SDK gets no push provider.
        startProcess()
        assertTrue(Obsalio.providerComponents.isEmpty())

        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        startProcess()
        val provider = Obsalio.providerComponents.single() as NMHMSProvider
        assertSame(context, provider.context.applicationContext)
    }
}
