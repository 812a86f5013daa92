/*
 * Runs the app's startup providers as at process start, then checks the state they leave in
 * Smack's static registries: the XMPP providers initializer counts as eager, the DNS resolver is a
 * MiniDnsResolver and the urn:xmpp:ping IQ provider is registered.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.startup.AppInitializer;

import com.sysabex.bip.HostStart;
import com.sysabex.bip.startup.components.XmppProvidersInitializer;

import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.DNSUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At process start the startup provider sets Smack up: its extension providers and the MiniDNS resolver. */
@RunWith(RobolectricTestRunner.class)
public class XmppProvidersInitializerTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void processStartSetsUpSmack() {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.startProviders(app);

        // The raw Class cast satisfies isEagerlyInitialized's generic parameter type; that is what
        // the suppressed warnings cover.
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized((Class) XmppProvidersInitializer.class));
        assertTrue(DNSUtil.getDNSResolver() instanceof MiniDnsResolver);
        assertNotNull(ProviderManager.getIQProvider("ping", "urn:xmpp:ping"));
    }
}
