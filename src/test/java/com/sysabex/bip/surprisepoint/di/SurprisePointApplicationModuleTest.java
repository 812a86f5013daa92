package com.sysabex.bip.surprisepoint.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import o.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The surprise-point module's server API (nothing in the tree makes the module; the test makes it on the application
 * as the app's graph would): made at the setting's address, refused without one.
 */
@RunWith(RobolectricTestRunner.class)
public class SurprisePointApplicationModuleTest {

    @After
    public void clearAddress() {
        PreferenceStore.getPreferences().edit().remove("surprise_point_base_url").commit();
    }

    @Test
    public void theModuleMakesTheSurprisePointApiOnlyAtTheConfiguredAddress() {
        SurprisePointApplicationModule module = new SurprisePointApplicationModule(ApplicationProvider.<Application>getApplicationContext());
        assertThrows(IllegalStateException.class, module::provideSurprisePointApi);

        PreferenceStore.getPreferences().edit().putString("surprise_point_base_url", "http://127.0.0.1:8080/sp").commit();
        assertNotNull(module.provideSurprisePointApi());
    }
}
