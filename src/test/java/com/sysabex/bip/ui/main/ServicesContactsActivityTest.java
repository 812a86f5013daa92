/*
 * Drives the services list screen against a local services server. Rows are seeded straight into
 * the services content provider, the activity is built with Robolectric, and the test checks the
 * list, the search filter, the tap and long-press actions and the removal. The server's base URL
 * goes into preferences before the activity is created, so the removal request reaches it. The
 * services table is emptied before and after each test, so the row counts only see rows this test
 * stores. List updates and server replies are awaited by polling while the main looper is drained.
 */
package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.saac.SAACWebViewActivity;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.tes.TesStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ServiceContract;
import unnamed.TesPresenter;

/**
 * The older services list (nothing in the tree starts it; started by its own intent): it lists the shown services,
 * its search narrows them, a tap opens the service's chat, and a long press offers its page and, for a service one
 * signs up to, its removal: the services server takes the user off it and its row goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ServicesContactsActivityTest {
    /**
     * One server per test instance: it is started inside the test, which hands its URL to the app,
     * and it is stopped in the teardown.
     */
    private final TesStubServer server = new TesStubServer();

    /**
     * Clears the provider before each test so the counts asserted below only see the rows this
     * test stores.
     */
    @Before
    public void emptyTable() {
        ApplicationProvider.getApplicationContext().getContentResolver().delete(ServiceContract.Services.CONTENT_URI, null, null);
    }

    @After
    public void stopServer() {
        // Stops the server first, then clears the table again so later tests also start from an
        // empty table.
        server.stop();
        ApplicationProvider.getApplicationContext().getContentResolver().delete(ServiceContract.Services.CONTENT_URI, null, null);
    }

    @Test
    public void listsSearchesOpensAndRemovesServices() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // commit() writes synchronously, so the URL is stored before the activity is built.
        PreferenceHelper.getPreferences(app).edit().putString(TesPresenter.PREF_BASE_URL, server.start()).commit();
        // The server knows service 21 and counts the user as registered to it; the removal is
        // later checked by this registration list becoming empty.
        server.addService(21, "weather@service.bip");
        server.addRegistered(21);
        // Only Weather has subscriptable set to 1, which is why its long-press menu offers
        // deletion. Hidden has visible 0 and is expected not to appear, leaving two service rows.
        store(21, "Weather", "weather@service.bip", 1, 1, 1);
        store(22, "Music", "music@service.bip", 1, 0, 1);
        store(23, "Hidden", "hidden@service.bip", 1, 0, 0);

        ServicesContactsActivity screen = Robolectric.buildActivity(ServicesContactsActivity.class,
                new Intent(app, ServicesContactsActivity.class)).setup().get();
        ListView rows = screen.findViewById(R.id.contacts_list);
        // laidOut forces a measure and layout on each poll, because a ListView creates its child
        // views only during layout.
        waitFor(() -> laidOut(rows) == 3); // two rows and the footer
        assertEquals("Services", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        // The expected order is Music then Weather, the reverse of the order in which they were
        // stored.
        assertEquals("Music", title(rows, 0));
        assertEquals("Weather", title(rows, 1));

        screen.findViewById(R.id.header_navigation_search_button).performClick();
        ((EditText) screen.findViewById(R.id.contacts_edt_search_text)).setText("wea");
        // Typing "wea" leaves one service row plus the footer. Checking the title as well as the
        // count makes sure the remaining row is Weather.
        waitFor(() -> laidOut(rows) == 2 && "Weather".equals(title(rows, 0)));

        rows.getChildAt(0).findViewById(R.id.mainListItem).performClick();
        // getNextStartedActivity pops the recorded intent, so later calls only see intents started
        // after this one.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("weather@service.bip", chat.getStringExtra("EXTRA_WITH_JID"));

        rows.getChildAt(0).findViewById(R.id.mainListItem).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Weather is subscriptable, so both entries are offered; item 0 opens the service's page.
        assertEquals(List.of("Show in browser", "Delete service"), items(menu));
        shadowOf(menu).clickOnItem(0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(SAACWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page intent carries the service id and the content_url that store derived from the
        // name.
        assertEquals(21L, page.getLongExtra("serviceId", 0));
        assertEquals("https://weather.example/page", page.getStringExtra("url"));

        rows.getChildAt(0).findViewById(R.id.mainListItem).performLongClick();
        // Item 1 deletes. The removal goes to the server, so the test waits for the server's
        // registered set to empty before it checks the local table.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        waitFor(() -> server.registered().isEmpty());
        // The local row for service 21 must be gone as well.
        try (Cursor left = app.getContentResolver().query(ServiceContract.Services.CONTENT_URI, new String[]{"service_id"},
                "service_id = ?", new String[]{"21"}, null)) {
            assertEquals(0, left.getCount());
        }
        try (Cursor music = app.getContentResolver().query(ServiceContract.Services.CONTENT_URI, new String[]{"avatar"},
                "service_id = ?", new String[]{"22"}, null)) {
            music.moveToFirst();
            assertEquals("file:///music.png", music.getString(0)); // the row's picture is the service's icon
        }
    }

    private static void store(long id, String name, String jid, int registered, int subscriptable, int visible) {
        ContentValues row = new ContentValues();
        row.put("service_id", id);
        row.put("service_name", name);
        row.put("service_jid", jid);
        row.put("content_url", "https://" + name.toLowerCase() + ".example/page");
        row.put("service_icon", "file:///" + name.toLowerCase() + ".png");
        row.put("is_service_active", 1);
        row.put("is_service_visible", visible);
        row.put("is_service_subscriptable", subscriptable);
        row.put("is_service_registered", registered);
        ApplicationProvider.getApplicationContext().getContentResolver().insert(ServiceContract.Services.CONTENT_URI, row);
    }

    /**
     * Reads the dialog's entries through its list adapter and turns each item into a string with
     * String.valueOf.
     */
    private static List<String> items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        java.util.ArrayList<String> items = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
        return items;
    }

    /**
     * Measures and lays out the list at an exact 1200 by 2400 pixels, so the ListView builds child
     * views for the visible rows. It returns the child count, which includes the footer.
     */
    private static int laidOut(ListView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1200, 2400);
        return rows.getChildCount();
    }

    private static String title(ListView rows, int i) {
        TextView title = rows.getChildAt(i).findViewById(R.id.countryTitleTextView);
        // Returns null when the child has no title view, as for the footer, so the caller's equals
        // comparison does not throw.
        return title == null ? null : title.getText().toString();
    }

    /**
     * Polls up to 250 times, sleeping 20 ms and then running pending main-looper tasks, about five
     * seconds in all. The final assertion fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
