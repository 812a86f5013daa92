package com.sysabex.bip.feature_onboarding.countrypick

import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.feature_onboarding.R
import com.sysabex.bip.feature_onboarding.adapters.CountriesRecyclerViewListAdapter
import com.sysabex.biputil.countries.Country
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * The country step of onboarding, as OnboardingActivity shows it: the user sees the countries, types part of a name,
 * the list narrows, and tapping a country hands its ISO code back under EXTRA_COUNTRY_CODE.
 */
@RunWith(RobolectricTestRunner::class)
class CountryPickerFragmentTest {

    @Test
    fun searchingAndTappingACountryReturnsItsCode() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener(CountryPickerFragment.EXTRA_COUNTRY_CODE, activity) { _, bundle ->
            result = bundle
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CountryPickerFragment())
            .commitNow()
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
        idle()

        assertEquals(first.codeISO, result?.getString(CountryPickerFragment.EXTRA_COUNTRY_CODE_BUNDLE))
    }

    private fun Country.matches(word: String) =
        name.lowercase(Locale.US).contains(word) || prefix.lowercase(Locale.US).contains(word)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
