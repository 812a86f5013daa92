/*
 * Starts the app's launch activity with a saved Remind me later answer, fires the
 * battery-optimization config change twice and checks whether the info popup appears. Whether it
 * shows depends on the stored answer time against the configured day count, so only the time is
 * rewritten between the two notifications. Once the popup is up, the test clicks Continue and
 * searches the started-activity queue for the system's exemption request.
 */
package com.sysabex.bip.battery.impl

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.HostStart
import com.sysabex.bip.R
import com.sysabex.biputil.PreferenceHelper
import o.ConfigChangeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * On the main screen a battery-optimization request (config change) asks again only once "Remind me later" is older
 * than the configured days; Continue then opens the system's exemption request.
 */
@RunWith(RobolectricTestRunner::class)
class ShouldShowBatteryOptimizationPopupTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun remindMeLaterHoldsThePopupBackForTheConfiguredDays() {
        val answeredAt = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
        // commit() writes synchronously rather than in the background like apply(), so the values
        // are in place before the providers start and the activity reads them.
        PreferenceHelper.getPreferences(app).edit()
            .putString("account_jabberID", "905551112233@bip.com")
            .putBoolean("registeration_profile_cancelled", false)
            .putString("OPTIMIZATION_POPUP_ANSWER", BatteryOptimizationPopup.Button.RemindMeLater.text)
            .putLong("OPTIMIZATION_POPUP_ANSWER_TIME", answeredAt)
            .putLong("BATTERY_OPT_REMIND_ME_LATER_DAYS", 3)
            .commit()
        HostStart.startProviders(app)
        // The activity class comes from the package's launch intent, so the test runs whichever
        // activity the manifest marks as the launcher.
        val activity = Robolectric.buildActivity(
            Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
                as Class<FragmentActivity>
        ).setup().get()
        val fragments = activity.supportFragmentManager

        ConfigChangeManager.getInstance().notifyChanged("BATTERY_OPTIMIZATION_REQUEST")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(BatteryOptimizationInfoPopup.isShowing(fragments))

        // Worked case: the first answer is 1 day old against a 3-day window, so the popup stays
        // hidden. Moving it back 3 more days makes it 4 days old, past the window, so the next
        // notification shows it.
        PreferenceHelper.getPreferences(app).edit()
            .putLong("OPTIMIZATION_POPUP_ANSWER_TIME", answeredAt - TimeUnit.DAYS.toMillis(3)).commit()
        ConfigChangeManager.getInstance().notifyChanged("BATTERY_OPTIMIZATION_REQUEST")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(BatteryOptimizationInfoPopup.isShowing(fragments))

        val popup = fragments.findFragmentByTag("BatteryOptInfoPopup") as BatteryOptimizationInfoPopup
        popup.dialog!!.findViewById<TextView>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        var request: Intent? = shadowOf(app).nextStartedActivity
        // Earlier starts can sit in the queue ahead of the request, so the queue is drained until
        // the exemption action turns up; if none does, request ends as null and the !! below fails
        // the test.
        while (request != null && request.action != Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {
            request = shadowOf(app).nextStartedActivity
        }
        assertEquals("package:" + app.packageName, request!!.dataString)
    }
}
