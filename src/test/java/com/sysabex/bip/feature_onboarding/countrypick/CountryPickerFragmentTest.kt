package com.sysabex.bip.feature_onboarding.countrypick

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.BipApplication
import com.sysabex.bip.feature_onboarding.R
import com.sysabex.bip.feature_onboarding.adapters.CountriesRecyclerViewListAdapter
import com.sysabex.bip.onboarding.OnboardingActivity
import com.sysabex.biputil.countries.Country
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Locale

/**
 * The country step of onboarding, as the user reaches it: on the phone-number screen a tap on the country code opens
 * the countries, typing part of a name narrows them, and tapping a country brings the user back to the number with
 * that country's code in front of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipApplication::class)
class CountryPickerFragmentTest {

    @Test
    fun searchingAndTappingACountryPutsItsCodeOnThePhoneNumberScreen() {
        val app = RuntimeEnvironment.getApplication()
        val activity: FragmentActivity =
            Robolectric.buildActivity(OnboardingActivity::class.java, Intent(app, OnboardingActivity::class.java)).setup().get()
        idle()
        val code = activity.findViewById<TextView>(R.id.tvCountryCode)
        assertEquals("+90", code.text.toString())

        code.performClick()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvCountries)
        val adapter = list.adapter as CountriesRecyclerViewListAdapter
        val all = adapter.getCount()
        assertTrue("the countries are listed", all > 10)

        activity.findViewById<EditText>(R.id.etCountrySearch).setText("ger")
        // The search waits for 300 ms of quiet typing, then filters off the main thread.
        val deadline = System.currentTimeMillis() + 5_000
        while (adapter.getCount() == all && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        val shown = (0 until adapter.getCount()).map { adapter.getItem(it) }
        assertTrue("the list narrows", shown.isNotEmpty() && shown.size < all)
        assertTrue(shown.all { it.matches("ger") })

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        idle()
        val first: Country = shown[0]
        list.findViewHolderForAdapterPosition(adapter.toAdapterPosition(0))!!.itemView.performClick()
        // The picker closes, and the number screen applies the country 150 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(first.prefix, activity.findViewById<TextView>(R.id.tvCountryCode).text.toString())
        assertTrue(first.prefix != "+90")
    }

    private fun Country.matches(word: String) =
        name.lowercase(Locale.US).contains(word) || prefix.lowercase(Locale.US).contains(word)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
