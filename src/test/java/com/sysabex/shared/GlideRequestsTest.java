package com.sysabex.shared;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.sysabex.biputil.glide.GlideRequest;
import com.sysabex.biputil.glide.GlideRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens cast Glide.with(...) to the app's GlideRequests; the app's Glide module makes that hold. */
@RunWith(RobolectricTestRunner.class)
public class GlideRequestsTest {

    @Test
    public void glideHandsOutTheAppsRequestManagerAndRequests() {
        Context context = ApplicationProvider.getApplicationContext();
        Object manager = Glide.with(context);
        assertTrue(manager instanceof GlideRequests);
        assertTrue(manager instanceof common.GlideRequestBuilder);
        assertTrue(((GlideRequests) manager).asBitmap() instanceof GlideRequest);
    }
}
