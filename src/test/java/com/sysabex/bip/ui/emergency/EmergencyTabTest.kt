/*
 * Tests open the page in two ways: through MainScreen with the tab name, or by starting
 * EmergencyActivity directly after seeding preferences, the contact store, the location permission
 * and a last GPS fix. Results that arrive after other threads' work are awaited by idleUntil,
 * which alternates short sleeps with looper idles. The stub server records each notice it
 * receives, and the report tests compare that record with the text of the page's answer dialog.
 * tearDown stops the server and empties the contact store, which is static and shared between
 * tests.
 */
package com.sysabex.bip.ui.emergency

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.HostStart
import com.sysabex.bip.R
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserStore
import com.sysabex.bip.ui.emergency.ui.EmergencyActivity
import com.sysabex.bip.ui.emergency.ui.EmergencyFragment
import com.sysabex.bip.ui.emergency.ui.dialogs.EmergencyIntroductionDialog
import com.sysabex.bip.ui.main.MainScreen
import com.sysabex.bip.ui.navigation.NavigationItemType
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.stubs.imos.ImosStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The emergency page: as the main screen opens it by its tab name (EXTRA_OPEN_TAB), its first steps while no contact
 * is stored and its toolbar colour; on its own screen (EmergencyActivity), the report button, which sends the emergency notice with the
 * user's location to each contact through the account server (ImosStubServer on loopback).
 */
@RunWith(RobolectricTestRunner::class)
class EmergencyTabTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only openScreenWithAContact starts this server; its start() returns the base URL that is
     * stored in preferences.
     */
    private val server = ImosStubServer()

    /**
     * The contact store is static, so without clearing it, contacts from one test would show up in
     * the next.
     */
    @After
    fun tearDown() {
        server.stop()
        EmergencyUserStore.users.clear()
    }

    private fun openEmergencyTab(): Pair<FragmentActivity, EmergencyFragment> {
        val main = MainScreen.launch(Bundle().apply { putString("EXTRA_OPEN_TAB", NavigationItemType.EMERGENCY.name) })
        shadowOf(Looper.getMainLooper()).idle()
        // The active fragment of the main screen's recents is expected to be the emergency page;
        // the cast fails otherwise.
        return main to MainScreen.recents(main).activeFragment as EmergencyFragment
    }

    /**
     * Each round sleeps 50 ms and then idles, for at most 200 rounds (about 10 s). After the limit
     * it returns without failing, leaving the caller's next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        var rounds = 0
        do { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); rounds++ } while (!done() && rounds < 200)
    }

    @Test
    fun withoutContactsThePageOffersToAddOneAndIntroducesItself() {
        val (main, page) = openEmergencyTab()
        val view = page.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.emergencyFirstAddContact).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.emergencyMessageLayout).visibility)
        assertNotNull(view.findViewById<View>(R.id.emergencyCallButton112))
        assertTrue(main.supportFragmentManager.findFragmentByTag("EmergencyIntroductionDialog") is EmergencyIntroductionDialog)
        // The tab colours the main screen's toolbar with the theme's emergency header colour.
        val toolbar = main.findViewById<View>(R.id.recents_toolbar)
        assertEquals(0xFFE53935.toInt(), (toolbar.background as android.graphics.drawable.ColorDrawable).color)
    }

    /** EmergencyActivity (declared; the tab host starts the page's services only once shown) with one contact and a GPS fix. */
    private fun openScreenWithAContact(): EmergencyFragment {
        // Stores the stub server's base URL, turns the introduction flag off and sets the
        // account's jid.
        PreferenceHelper.getPreferences(app).edit().putString("imos_base_url", server.start())
            .putBoolean("isEmergencyIntrNeeds", false).putString("account_jabberID", "905551112233@bip.com").commit()
        EmergencyUserStore.users.add(EmergencyUserModel("905321112233@bip.com", "Ayse", false, null))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix is stamped with the current time, so it is recent when the page reads the last
        // known location.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.0
            longitude = 29.0
            time = System.currentTimeMillis()
        })
        // Providers are started before the screen is built.
        HostStart.startProviders(app)
        val screen = Robolectric.buildActivity(EmergencyActivity::class.java, Intent(app, EmergencyActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The page is the fragment placed in the screen's fragment_container.
        return screen.supportFragmentManager.findFragmentById(R.id.fragment_container) as EmergencyFragment
    }

    /** Taps Report and waits for the page's answer dialog; its arguments as text. */
    private fun report(page: EmergencyFragment): String {
        page.requireView().findViewById<View>(R.id.emergencyReportButton).performClick()
        // The answer dialog is added to the page's child fragment manager once the report has been
        // handled.
        idleUntil { page.childFragmentManager.findFragmentByTag("BipFragmentDialog") != null }
        // Bundle.toString() flattens the arguments, so the checks only search the resulting text.
        return (page.childFragmentManager.findFragmentByTag("BipFragmentDialog") as BipFragmentDialog).requireArguments().toString()
    }

    @Test
    fun aReportSendsTheNoticeWithTheLocationToEachContact() {
        val page = openScreenWithAContact()
        val list = page.requireView().findViewById<RecyclerView>(R.id.emergencyCallList)
        idleUntil { list.childCount > 0 }
        assertEquals("Ayse", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())

        val answer = report(page)
        // One notice is recorded for the contact's number (its id before @), carrying the seeded
        // fix's 41.0,29.0.
        assertEquals(listOf("[2,4,5]@41.0,29.0"), server.emergencyNoticesTo("905321112233"))
        assertTrue(answer.contains("sent your emergency notice"))
    }

    @Test
    fun aReportPastTheServersLimitShowsTheLimitMessage() {
        val page = openScreenWithAContact()
        // A limit of 0 makes the server refuse the first report.
        server.setEmergencyLimit(0)
        val answer = report(page)
        assertEquals(emptyList<String>(), server.emergencyNoticesTo("905321112233"))
        assertTrue(answer.contains("reached the emergency message limit"))
    }

    @Test
    fun aGotoPageLinkWithoutTheFeatureSaysSoAndLeaves() {
        // Only the account id is stored here: no server URL and no contact.
        PreferenceHelper.getPreferences(app).edit().putString("account_jabberID", "905551112233@bip.com").commit()
        HostStart.startProviders(app)
        val intent = Intent(app, EmergencyActivity::class.java).setData(android.net.Uri.parse("bip://emergency?gotoPage=main"))
        val screen = Robolectric.buildActivity(EmergencyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.feature_not_supported), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The screen is its task's root, so the main screen opens in its place (after the page's location request).
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertTrue(started.contains(com.sysabex.bip.ui.main.BiPActivity::class.java.name))
    }
}
