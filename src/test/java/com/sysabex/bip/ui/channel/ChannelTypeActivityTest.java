package com.sysabex.bip.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.ui.channel.contract.ChannelTypeActivityResultContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.ChannelTypeInput;
import common.ChannelTypeResult;

/**
 * The channel-type screen, opened by its result contract as the channel info screen (left out) would: its type view's
 * address prefix is a hidden string, so the screen stops while its layout is inflated; a cancel answers Canceled.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTypeActivityTest {

    @Test
    public void theScreenStopsAtTheHiddenAddressPrefix() {
        ChannelTypeActivityResultContract contract = new ChannelTypeActivityResultContract();
        Intent intent = contract.createIntent(ApplicationProvider.getApplicationContext(), new ChannelTypeInput(true, "hikers"));
        assertEquals(ChannelTypeActivity.class.getName(), intent.getComponent().getClassName());
        Throwable error = null;
        try {
            Robolectric.buildActivity(ChannelTypeActivity.class, intent).setup();
        } catch (RuntimeException e) {
            error = e;
        }
        while (error != null && !(error instanceof UnsupportedOperationException)) error = error.getCause();
        assertTrue(error instanceof UnsupportedOperationException && error.getMessage().startsWith("hidden string"));
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, null) instanceof ChannelTypeResult.Canceled);
    }
}
