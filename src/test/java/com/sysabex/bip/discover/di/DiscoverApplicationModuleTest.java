package com.sysabex.bip.discover.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import common.DiscoverModuleConfig;
import common.DiscoverRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The discover module's bindings (nothing in the tree makes the module; the test makes it on the application as the
 * app's graph would): the server API and repository at the discover server's address, and one config.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverApplicationModuleTest {

    @After
    public void clearAddress() {
        DiscoverModuleConfig.basePath = null;
    }

    @Test
    public void theModuleMakesTheDiscoverApiAtItsServerAddressAndKeepsOneConfig() {
        DiscoverApplicationModule module = new DiscoverApplicationModule(ApplicationProvider.<Application>getApplicationContext());
        // No server address set: no API is made.
        assertThrows(IllegalStateException.class, module::provideDiscoverService);

        DiscoverModuleConfig.basePath = "http://127.0.0.1:8080/discover";
        assertNotNull(module.provideDiscoverService());
        DiscoverRepository repository = module.provideDiscoverRepository();
        assertNotNull(repository.service);
        assertSame(module.provideDiscoverConfig(), module.provideDiscoverConfig());
    }
}
