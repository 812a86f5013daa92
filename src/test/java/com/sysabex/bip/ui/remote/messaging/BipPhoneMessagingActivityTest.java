package com.sysabex.bip.ui.remote.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.FeatureFlags;

/**
 * Nothing in the tree starts the remote-phone messaging screen: started by its own intent while the server has not
 * turned the feature on, it closes without showing anything. (With the feature on, it reads its extras by hidden
 * strings and stops there.)
 */
@RunWith(RobolectricTestRunner.class)
public class BipPhoneMessagingActivityTest {

    @Test
    public void withTheFeatureOffTheScreenCloses() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent().setClassName(app, BipPhoneMessagingActivity.class.getName());
        ResolveInfo declared = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(BipPhoneMessagingActivity.class.getName(), declared.activityInfo.name);

        FeatureFlags.enabled = false;
        BipPhoneMessagingActivity activity = Robolectric.buildActivity(BipPhoneMessagingActivity.class, intent)
                .setup().get();
        assertTrue(activity.isFinishing());
    }
}
