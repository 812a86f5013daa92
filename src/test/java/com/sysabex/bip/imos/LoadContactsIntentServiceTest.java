/*
 * Sets up a loopback server, the base URL and the account jid, and the contacts permissions. A
 * PhoneBook provider replaces the contacts authority, and setUp registers 905559998877 on the
 * server. The test starts LoadContactsIntentService, checks that the manifest resolves it, and
 * runs its handler synchronously. It then checks the server's request log for the upload and reads
 * the contacts table. Both phone rows must be stored with normalised numbers, and only the
 * registered one may be marked as an app user with a jid.
 */
package com.sysabex.bip.imos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.imos.request.SendOtpAuthCodeRequestBean;
import com.sysabex.bip.imos.response.SendOtpAuthCodeResponseBean;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.imos.ImosStubServer;

import common.ImosClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executor;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The contact upload as a screen starts it: the phone's numbers go to the account server stand-in (loopback,
 * `imos_base_url`), and the contacts store keeps each one with whether it is on the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BipApplication.class)
public class LoadContactsIntentServiceTest {

    /** The phone's address book: two people, one number each (one as typed locally, one with its country code). */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returning true marks the provider as ready, so Robolectric can attach it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the requested columns, filled by name: RAW_CONTACT_ID gets
            // the id, DISPLAY_NAME gets the name, and any other column gets the number. The
            // selection and sort are ignored, so every query returns both rows. For example, the
            // projection [RAW_CONTACT_ID, NUMBER] yields (11, "0555 999 88 77") and (12, "+90 555
            // 444 33 22").
            MatrixCursor rows = new MatrixCursor(projection);
            for (Object[] row : new Object[][]{{11L, "Ayse", "0555 999 88 77"}, {12L, "Mehmet", "+90 555 444 33 22"}}) {
                MatrixCursor.RowBuilder b = rows.newRow();
                for (String column : projection) {
                    b.add(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID.equals(column) ? row[0]
                            : ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(column) ? row[1] : row[2]);
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only answers queries: getType returns null here and the write methods
            // change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final ImosStubServer server = new ImosStubServer();

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String base = server.start();
        // The base URL and the account jid are written in one commit before the service runs.
        PreferenceHelper.getPreferences(app).edit().putString(ImosClient.KEY_BASE_URL, base)
                .putString("account_jabberID", "905551112233@bip").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Registering under ContactsContract.AUTHORITY routes the service's contact queries to
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Ayse is on the app: her number went through the registration on the server.
        ImosClient.get(app).sendAuthCode("905559998877");
        Executor direct = Runnable::run;
        new RestAdapter.Builder().setEndpoint(base).setExecutors(direct, direct).build().create(IImosService.class)
                .verifyOtp(new SendOtpAuthCodeRequestBean(server.smsSentTo("905559998877"), app),
                        new Callback<SendOtpAuthCodeResponseBean>() {
                            @Override
                            public void success(SendOtpAuthCodeResponseBean body, Response response) {
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // The direct executors run this callback on the setUp thread, so a
                                // rethrown error fails setup instead of going unnoticed.
                                throw error;
                            }
                        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneContactsAreUploadedAndStoredWithWhoIsOnTheApp() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent start = new Intent(app, LoadContactsIntentService.class);
        app.startService(start);
        // startService only records the intent. Resolving it confirms the manifest declares the
        // service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LoadContactsIntentService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);

        // handleIntent runs the service's onHandleIntent synchronously, so the upload and the
        // database writes are done when it returns.
        Robolectric.buildIntentService(LoadContactsIntentService.class, started).create().handleIntent();

        // The server logs each request as method and path, and the upload must appear as a PUT.
        assertTrue(server.requests().contains("PUT /user/loadcontacts"));
        try (Cursor c = BipDatabaseHelper.getInstance(app).getReadableDatabase()
                .query("SELECT phone, alias, is_tims_user, raw_phone, jid FROM contacts WHERE raw_id IN (11, 12) ORDER BY phone")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("905554443322", c.getString(0));
            // Mehmet's number was never registered, so his row is not flagged.
            assertEquals(0, c.getInt(2));
            c.moveToNext();
            assertEquals("905559998877", c.getString(0));
            assertEquals("Ayse", c.getString(1));
            // The jid is the normalised phone followed by "@bip", and raw_phone keeps the number
            // exactly as typed.
            assertEquals("905559998877@bip", c.getString(4));
            assertEquals(1, c.getInt(2));
            assertEquals("0555 999 88 77", c.getString(3));
        }
    }
}
