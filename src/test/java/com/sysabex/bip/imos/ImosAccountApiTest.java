package com.sysabex.bip.imos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.imos.request.ContactElementBean;
import com.sysabex.bip.imos.request.LoadContactsRequestBean;
import com.sysabex.bip.imos.request.SendAuthCodeRequestBean;
import com.sysabex.bip.imos.request.SendOtpAuthCodeRequestBean;
import com.sysabex.bip.imos.request.TxnRequestBean;
import com.sysabex.bip.imos.response.EmptyResponseBean;
import com.sysabex.bip.imos.response.LoadContactsResponseBean;
import com.sysabex.bip.imos.response.SendOtpAuthCodeResponseBean;
import com.sysabex.bip.imos.response.TosApprovalResponseBean;
import com.sysabex.stubs.imos.ImosStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.PUT;

/**
 * The IMOS account API as the app's Retrofit interfaces send it, against the registration server
 * stand-in on loopback: a number gets a code, a wrong code is refused, the right one registers the
 * number, the terms approval is kept, and an uploaded address book comes back with who is on the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ImosAccountApiTest {

    /** The number step's request (the app sends it through its newer ImosService). */
    interface RegisterCall {
        @PUT("/register/sendauthcode")
        EmptyResponseBean sendAuthCode(@Body SendAuthCodeRequestBean bean);
    }

    private final ImosStubServer server = new ImosStubServer();
    private RestAdapter adapter;

    @Before
    public void setUp() throws Exception {
        Executor direct = Runnable::run;
        adapter = new RestAdapter.Builder().setEndpoint(server.start())
                .setExecutors(direct, direct).build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void numberGetsCodeThenCodeRegistersItAndContactsShowWhoIsOnTheApp() {
        Context context = ApplicationProvider.getApplicationContext();
        String me = "905551112233";
        adapter.create(RegisterCall.class).sendAuthCode(new SendAuthCodeRequestBean(me, null, context));
        String code = server.smsSentTo(me);
        assertNotNull(code);

        IImosService imos = adapter.create(IImosService.class);
        String wrong = code.equals("0000") ? "1111" : "0000";
        AtomicReference<Object> result = new AtomicReference<>();
        imos.verifyOtp(new SendOtpAuthCodeRequestBean(wrong, context), callback(result));
        assertTrue(result.get() instanceof RetrofitError);
        assertEquals(401, ((RetrofitError) result.get()).getResponse().getStatus());
        assertFalse(server.isRegistered(me));

        imos.verifyOtp(new SendOtpAuthCodeRequestBean(code, context), callback(result));
        assertEquals(me, ((SendOtpAuthCodeResponseBean) result.get()).msisdn);
        assertTrue(server.isRegistered(me));

        assertTrue(imos.isTosRequired(new TxnRequestBean()).required);
        imos.sendTOSApproval(new TxnRequestBean(), callback(result));
        assertNotNull(((TosApprovalResponseBean) result.get()).version);
        assertFalse(imos.isTosRequired(new TxnRequestBean()).required);

        LoadContactsResponseBean contacts = adapter.create(ILoadContactsService.class).loadContacts(
                new LoadContactsRequestBean(Arrays.asList(
                        new ContactElementBean(me, "Me", 1L, "+90 555 111 22 33"),
                        new ContactElementBean("905559998877", "Ayse", 2L, "0555 999 88 77")),
                        Collections.<String>emptyList(), Collections.<ContactElementBean>emptyList()));
        assertEquals(Collections.singletonList(me), contacts.registeredcontacts);
    }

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
