/*
 * Points the services base URL preference at a local TesStubServer, fills the services table,
 * attaches the search fragment to a grid activity used as its host, and checks the ListView rows
 * and their action buttons. store writes shown service rows that differ only in jid, registration
 * flag and order; laidOut forces a fixed layout so the count covers bound rows; title and button
 * read one row's views; waitFor polls while idling the main looper. The server has to be started
 * and stored before the fragment signs anyone up, and the @After method stops it even when an
 * assertion fails.
 */
package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.tes.TesStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ServiceContract;
import unnamed.TesPresenter;

/**
 * The services search list (nothing in the tree shows it; the test adds it to a services screen with its search terms,
 * as its caller would): the shown services whose name holds a term, in service order; Sign up registers the user
 * at the services server (a loopback stand-in) and marks the stored service registered, which then offers Message:
 * it opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SAACServiceListFragmentTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server and
     * its own list of registered ids.
     */
    private final TesStubServer server = new TesStubServer();

    @After
    public void stopServer() {
        server.stop();
    }

    /** bip.db is kept by one helper for the whole run: each test starts from an empty table. */
    @Before
    public void emptyTable() {
        ApplicationProvider.getApplicationContext().getContentResolver().delete(ServiceContract.Services.CONTENT_URI, null, null);
    }

    @Test
    public void theFoundServicesSignUpRegistersAndMessageOpensTheChat() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // start() returns the server's base URL, which is stored under TesPresenter's key;
        // commit() writes it synchronously, so the sign-up later in the test reads this address.
        PreferenceHelper.getPreferences(app).edit().putString(TesPresenter.PREF_BASE_URL, server.start()).commit();
        // The server knows service 11 with a jid, but the stored row for 11 has none, so the jid
        // checked after sign-up must have come from the server.
        server.addService(11, "weathernews@service.bip");
        // Trace for the term weather: Weather News (order 2, not registered) and Weather Radio
        // (order 1, registered) match and Music does not, so row 0 is Radio with Message and row 1
        // is News with Sign up.
        store(11, "Weather News", null, 0, 2);
        store(12, "Weather Radio", "weatherradio@service.bip", 1, 1);
        store(13, "Music", "music@service.bip", 1, 0);

        // The grid activity only hosts the fragment; only the fragment's list is read.
        Intent services = new Intent(app, SAACServiceGridActivity.class).putExtra("isCategory", true).putExtra("categroyId", 99);
        SAACServiceGridActivity host = Robolectric.buildActivity(SAACServiceGridActivity.class, services).setup().get();
        // The lowercase term finds names that start with Weather, so matching here does not depend
        // on case.
        ArrayList<String> terms = new ArrayList<>(List.of("weather"));
        SAACServiceListFragment list = SAACServiceListFragment.newInstance(terms);
        // commitNow attaches the fragment synchronously over the activity's content, so
        // requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ListView rows = list.requireView().findViewById(R.id.serviceSearchList);
        waitFor(() -> laidOut(rows) == 2);
        assertEquals("Weather Radio", title(rows, 0));
        assertEquals("Weather News", title(rows, 1));
        assertEquals("Message", button(rows, 0).getText().toString());
        assertEquals("Sign up", button(rows, 1).getText().toString());

        // Clicking Sign up on Weather News sends the registration to the server at the stored base
        // URL.
        button(rows, 1).performClick();
        // the registered row is stored again, so the list reloads and the service now offers its chat
        waitFor(() -> laidOut(rows) == 2 && "Message".contentEquals(button(rows, 1).getText()));
        // Exactly one registration, for id 11, reached the server.
        assertEquals(List.of(11L), server.registered());
        // Reading the row straight from the provider shows that the registration was stored and
        // not only shown: the flag is 1 and the jid is the server's.
        try (Cursor row = app.getContentResolver().query(ServiceContract.Services.CONTENT_URI,
                new String[]{"is_service_registered", "service_jid"}, "service_id = 11", null, null)) {
            // The selection names one id, so the first row is the only one; try-with-resources
            // closes the cursor.
            row.moveToFirst();
            assertEquals(1, row.getInt(0));
            assertEquals("weathernews@service.bip", row.getString(1));
        }

        // The same button now reads Message, so this click opens the chat instead of signing up
        // again.
        button(rows, 1).performClick();
        // The fragment starts the chat through its host activity, so the host's shadow records the
        // intent.
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(OneToOneChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("weathernews@service.bip", chat.getStringExtra("EXTRA_WITH_JID"));
    }

    /**
     * Every row is active, visible and subscriptable, so the search and button text depend only on
     * name, jid, registration flag and order.
     */
    private static void store(long id, String name, String jid, int registered, int order) {
        ContentValues row = new ContentValues();
        row.put("service_id", id);
        row.put("service_name", name);
        row.put("service_jid", jid);
        row.put("is_service_active", 1);
        row.put("is_service_visible", 1);
        row.put("is_service_subscriptable", 1);
        row.put("is_service_registered", registered);
        row.put("service_order", order);
        ApplicationProvider.getApplicationContext().getContentResolver().insert(ServiceContract.Services.CONTENT_URI, row);
    }

    private static int laidOut(ListView rows) {
        // Exact specs, unlike measure(0, 0), give the ListView a fixed height; layout then creates
        // the rows that fit, and the laid-out children are counted.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1200, 2400);
        return rows.getChildCount();
    }

    private static String title(ListView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tvDisplayname)).getText().toString();
    }

    private static Button button(ListView rows, int i) {
        // The text of this button is Sign up or Message, following the row's stored registration
        // flag.
        return rows.getChildAt(i).findViewById(R.id.actionButton);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 seconds, with the main looper idled after each
        // sleep so that posted results are delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
