package com.sysabex.bip.sms.ui

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.sms.ui.activities.SmsMessageSoundSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The SMS message-sound picker, started by its plain intent: it builds its toolbar and the sound list, and stops at the
 * list's adapter, whose stored-sound preference key and default sound are hidden strings (common.BlockCipher refuses).
 */
@RunWith(RobolectricTestRunner::class)
class SmsMessageSoundSettingsActivityTest {
    @Test
    fun theSoundListStopsOnItsHiddenPreferenceKey() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SmsMessageSoundSettingsActivity::class.java)
        val error = assertThrows(UnsupportedOperationException::class.java) {
            Robolectric.buildActivity(SmsMessageSoundSettingsActivity::class.java, intent).setup()
        }
        assertEquals("hidden strings are not decoded", error.message)
    }
}
