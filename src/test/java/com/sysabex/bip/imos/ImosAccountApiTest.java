/*
 * Runs the registration flow against an ImosStubServer on loopback whose base URL goes into the
 * ImosClient setting. The auth code is requested through the RegisterProvider taken from the app's
 * component graph. Verification, terms approval and the contact upload go through Retrofit 1
 * interfaces built from a RestAdapter with direct executors. Each step checks both the reply and
 * the server's recorded state, such as the SMS code sent and whether a number is registered.
 */
package com.sysabex.bip.imos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.imos.request.ContactElementBean;
import com.sysabex.bip.imos.request.LoadContactsRequestBean;
import com.sysabex.bip.imos.request.SendOtpAuthCodeRequestBean;
import com.sysabex.bip.imos.request.TxnRequestBean;
import com.sysabex.bip.imos.response.LoadContactsResponseBean;
import com.sysabex.bip.imos.response.SendOtpAuthCodeResponseBean;
import com.sysabex.bip.imos.response.TosApprovalResponseBean;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean;
import com.sysabex.stubs.imos.ImosStubServer;

import common.ApplicationComponentImpl;
import common.ImosClient;
import common.RegisterPhoneViewModelFactoryImpl;
import common.RegisterProvider;
import common.RegistrationData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The IMOS account API as the app's Retrofit interfaces send it, against the registration server
 * stand-in on loopback (the app's `imos_base_url` setting points at it): the onboarding's number step gets a code, a wrong code is refused, the right one registers the
 * number, the terms approval is kept, and an uploaded address book comes back with who is on the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BipApplication.class)
public class ImosAccountApiTest {

    /**
     * One server per test instance. setUp starts it and tearDown stops it.
     */
    private final ImosStubServer server = new ImosStubServer();
    private RestAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // Passing this as both the HTTP and the callback executor runs an async Retrofit call and
        // its callback inline, so the result is in the AtomicReference when the call returns.
        Executor direct = Runnable::run;
        // start returns the base URL that both the adapter and the app setting use.
        String base = server.start();
        adapter = new RestAdapter.Builder().setEndpoint(base).setExecutors(direct, direct).build();
        // The plain setting the app's IMOS clients read the server's address from.
        PreferenceHelper.getPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString(ImosClient.KEY_BASE_URL, base).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void numberGetsCodeThenCodeRegistersItAndContactsShowWhoIsOnTheApp() {
        Context context = ApplicationProvider.getApplicationContext();
        String me = "905551112233";
        // The number step as the onboarding sends it: the graph's registration provider.
        RegisterProvider provider = ((RegisterPhoneViewModelFactoryImpl) ((ApplicationComponentImpl) ((BipApplication) context)
                .getApplicationComponent()).getViewModelFactories().getRegisterPhoneViewModelFactory())
                .getProviders().getPreferencesProvider().get();
        // blockingGet waits for the provider's reply. The reply must echo the number that was
        // asked for.
        SendAuthCodeResponseBean sent = provider.sendAuthCode(new RegistrationData(me, "", false, 0)).blockingGet();
        assertEquals(me, sent.getMsisdn());
        // This is the code the server recorded for the number. A null would mean that no code was
        // sent.
        String code = server.smsSentTo(me);
        assertNotNull(code);

        IImosService imos = adapter.create(IImosService.class);
        // The wrong code is chosen to differ from the real one: a code of "0000" gives "1111", and
        // any other code gives "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        // The helper callbacks share this one slot and each overwrites it, so a read always sees
        // the latest call's outcome.
        AtomicReference<Object> result = new AtomicReference<>();
        imos.verifyOtp(new SendOtpAuthCodeRequestBean(wrong, context), callback(result));
        // A failure lands as a RetrofitError and a success as the response bean, so the instanceof
        // check tells the two apart.
        assertTrue(result.get() instanceof RetrofitError);
        assertEquals(401, ((RetrofitError) result.get()).getResponse().getStatus());
        // After the refused code the number must still be unregistered on the server.
        assertFalse(server.isRegistered(me));

        imos.verifyOtp(new SendOtpAuthCodeRequestBean(code, context), callback(result));
        assertEquals(me, ((SendOtpAuthCodeResponseBean) result.get()).msisdn);
        assertTrue(server.isRegistered(me));

        // The terms are required before the approval and not after it, which shows the server
        // keeps the approval.
        assertTrue(imos.isTosRequired(new TxnRequestBean()).required);
        imos.sendTOSApproval(new TxnRequestBean(), callback(result));
        assertNotNull(((TosApprovalResponseBean) result.get()).version);
        assertFalse(imos.isTosRequired(new TxnRequestBean()).required);

        // Uploads the user's own number and one other number that has not registered. Only
        // registered numbers must come back in registeredcontacts.
        LoadContactsResponseBean contacts = adapter.create(ILoadContactsService.class).loadContacts(
                new LoadContactsRequestBean(Arrays.asList(
                        new ContactElementBean(me, "Me", 1L, "+90 555 111 22 33"),
                        new ContactElementBean("905559998877", "Ayse", 2L, "0555 999 88 77")),
                        Collections.<String>emptyList(), Collections.<ContactElementBean>emptyList()));
        assertEquals(Collections.singletonList(me), contacts.registeredcontacts);
    }

    /**
     * Builds a callback that stores either the body or the RetrofitError in the same reference,
     * leaving the caller to check which one it got.
     */
    private static <T> Callback<T> callback(AtomicReference<Object> into) {
        return new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                into.set(t);
            }

            @Override
            public void failure(RetrofitError error) {
                into.set(error);
            }
        };
    }
}
