package com.sysabex.shared;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.sysabex.biputil.permission.PermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import common.PermissionCallback;

/** Screens ask for contacts through PermissionManager and act on what the callback hears. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private static final class Recorder implements PermissionCallback {
        String heard = "";

        @Override
        public void onGranted() {
            heard += "granted;";
        }

        @Override
        public void onDenied() {
            heard += "denied;";
        }
    }

    @Test
    public void askingPromptsOnceAndTheAnswerReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager manager = new PermissionManager(activity);
        Recorder recorder = new Recorder();

        manager.requestPermission(recorder);
        // Not held yet: the system prompt is shown for the contact permissions and nothing is heard before the answer.
        assertEquals("", recorder.heard);
        assertEquals(Manifest.permission.READ_CONTACTS,
                Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        manager.onRequestPermissionsResult(Shadows.shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("denied;", recorder.heard);

        // Once held, asking answers at once, and the list screens' check agrees.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        manager.requestPermission(recorder);
        assertEquals("denied;granted;", recorder.heard);
        assertEquals(true, PermissionManager.isPermissionGranted(activity));
    }
}
