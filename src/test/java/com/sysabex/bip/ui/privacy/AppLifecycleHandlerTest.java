/*
 * Checks that creating the launcher activity twice in one process logs the cold-start mark only
 * once. The test starts the host providers, builds two activities from the package's launch
 * intent, and then counts the "AppColdStartup: " lines logged under the StartupTracker tag.
 */
package com.sysabex.bip.ui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.HostStart;
import com.sysabex.bip.ui.main.BiPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** App start: the first screen's creation marks the cold-start step once; screens made after it don't. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleHandlerTest {

    @Test
    public void onlyTheFirstScreenMarksTheColdStart() {
        Application app = ApplicationProvider.getApplicationContext();
        // Providers are started on the application before any activity is built.
        HostStart.startProviders(app);
        // Both builds reuse the launch intent that the package manager resolves for this package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(BiPActivity.class, launch).setup();
        Robolectric.buildActivity(BiPActivity.class, launch).setup();

        // The prefix filter leaves out any other messages logged under the same tag.
        long marks = ShadowLog.getLogsForTag("StartupTracker").stream()
                .filter(log -> log.msg.startsWith("AppColdStartup: ")).count();
        assertEquals(1, marks);
        // This reads entry 0, so the timing line must be the first one logged under the tag.
        assertTrue(ShadowLog.getLogsForTag("StartupTracker").get(0).msg.endsWith(" ms"));
    }
}
