/*
 * Sends a screen's requests to the services server through Retrofit 1 and then changes the
 * device's stored services through the content resolver. Registration tells one REST callback and
 * one SQL callback, both set beforehand. Deregistration and deletion tell every added callback and
 * listener, callbacks before listeners. The server's address is read from a setting on each call,
 * and a missing setting ends the request at once with an error. A server answer counts as done
 * only when its resultcode equals TES_SUCCESS.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.sysabex.bip.tes.ITesService;
import com.sysabex.bip.tes.request.RegistrationServiceRequestBean;
import com.sysabex.bip.tes.response.GeneralTesResponseBean;
import com.sysabex.bip.tes.response.RegistrationServiceResponseBean;
import com.sysabex.biputil.PreferenceHelper;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The SAAC services server's requests a screen makes (ITesService, Retrofit 1, at the plain setting
 * {@link #PREF_BASE_URL}). Registering to a service asks the server, then marks the stored service registered (with
 * the chat address the server answers) and tells the two callbacks in turn.
 */
public class TesPresenter {
    /**
     * The setting is read with a null default, so an unset setting stops registration and
     * deregistration before any progress is shown.
     */
    public static final String PREF_BASE_URL = "tes_base_url";

    private final Context context;
    private ServiceRegistrationRestCallback serviceRegistrationRestCallback;
    private SqlServiceRegisterCallback sqlServiceRegisterCallback;

    public TesPresenter(Context context) {
        // The application context is kept rather than the caller's, so the request callbacks and
        // resolver calls do not hold a screen's context.
        this.context = context.getApplicationContext();
    }

    public void setServiceRegistrationRestCallback(ServiceRegistrationRestCallback callback) {
        this.serviceRegistrationRestCallback = callback;
    }

    public void setSqlServiceRegisterCallback(SqlServiceRegisterCallback callback) {
        this.sqlServiceRegisterCallback = callback;
    }

    public void registerService(final long serviceId) {
        // Both callbacks are captured when the call starts, so a setter called while the request
        // is in flight does not change who hears this answer.
        final ServiceRegistrationRestCallback rest = serviceRegistrationRestCallback;
        final SqlServiceRegisterCallback sql = sqlServiceRegisterCallback;
        String baseUrl = PreferenceHelper.getPreferences(context).getString(PREF_BASE_URL, null);
        if (baseUrl == null) {
            // No progress was shown on this path, so no hideProgress follows.
            if (rest != null) rest.onServiceRegistrationRestCallError(new IllegalStateException(PREF_BASE_URL + " is not set"));
            return;
        }
        if (rest != null) rest.showProgress();
        // A new adapter is built on each call, so a changed base address takes effect on the next
        // request.
        ITesService service = new RestAdapter.Builder().setEndpoint(baseUrl).build().create(ITesService.class);
        // The request carries the device's language code, for example "en".
        service.regserv(new RegistrationServiceRequestBean(serviceId, Locale.getDefault().getLanguage()),
                new Callback<RegistrationServiceResponseBean>() {
                    @Override
                    public void success(RegistrationServiceResponseBean answer, Response response) {
                        if (rest != null) rest.hideProgress();
                        // A null answer or any other code is an error, for example "registration
                        // of service 42 refused: 3", and the stored row is left untouched.
                        if (answer == null || answer.resultcode != GeneralTesResponseBean.TES_SUCCESS) {
                            if (rest != null) rest.onServiceRegistrationRestCallError(new IllegalStateException(
                                    "registration of service " + serviceId + " refused: " + (answer == null ? "no answer" : answer.resultcode)));
                            return;
                        }
                        // The REST callback hears of success before the store is changed, so the
                        // SQL callback's progress comes after it.
                        if (rest != null) rest.onServiceRegistrationRestCallSuccess(answer.servicejid);
                        markRegistered(serviceId, answer.servicejid, sql);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Without a REST callback a transport failure goes unreported, and the SQL
                        // callback is never told.
                        if (rest != null) {
                            rest.hideProgress();
                            rest.onServiceRegistrationRestCallError(error);
                        }
                    }
                });
    }

    private void markRegistered(long serviceId, String serviceJid, SqlServiceRegisterCallback sql) {
        // This runs inside Retrofit's success callback, so the update happens on whatever thread
        // Retrofit delivers answers on.
        if (sql != null) sql.showProgress();
        try {
            ContentValues values = new ContentValues();
            values.put("is_service_registered", 1);
            // A null jid leaves the stored service_jid as it was and only sets the registered
            // flag.
            if (serviceJid != null) values.put("service_jid", serviceJid);
            // The count is the number of rows changed: 0 when no row has this service_id, which is
            // still reported as success.
            int updated = context.getContentResolver().update(ServiceContract.Services.CONTENT_URI, values,
                    "service_id = ?", new String[]{String.valueOf(serviceId)});
            if (sql != null) {
                sql.hideProgress();
                sql.onSqlServiceRegisterSuccess(updated);
            }
        } catch (RuntimeException e) {
            // Any runtime failure from the resolver is handed to the SQL callback instead of being
            // thrown out of the answer's callback.
            if (sql != null) {
                sql.hideProgress();
                sql.onSqlServiceRegisterError(e);
            }
        }
    }

    /**
     * Each list keeps its members in the order they were added, and adding the same object twice
     * makes it hear each event twice.
     */
    private final java.util.List<RestDeregisterCallback> restDeregisterCallbacks = new java.util.ArrayList<>();
    private final java.util.List<RestDeregisterListener> restDeregisterListeners = new java.util.ArrayList<>();
    private final java.util.List<SqlDeregisterCallback> sqlDeregisterCallbacks = new java.util.ArrayList<>();
    private final java.util.List<SqlDeregisterListener> sqlDeregisterListeners = new java.util.ArrayList<>();

    public void addListener(RestDeregisterCallback callback) {
        restDeregisterCallbacks.add(callback);
    }

    public void addListener(RestDeregisterListener listener) {
        restDeregisterListeners.add(listener);
    }

    public void addListener(SqlDeregisterCallback callback) {
        sqlDeregisterCallbacks.add(callback);
    }

    public void addListener(SqlDeregisterListener listener) {
        sqlDeregisterListeners.add(listener);
    }

    /** Asks the services server to take the user off the service (deregserv); the REST listeners are told. */
    public void deregisterService(final Long serviceId) {
        // The same base-address rule as for registration applies, but here every REST callback and
        // listener gets the error.
        String baseUrl = PreferenceHelper.getPreferences(context).getString(PREF_BASE_URL, null);
        if (baseUrl == null) {
            IllegalStateException error = new IllegalStateException(PREF_BASE_URL + " is not set");
            for (RestDeregisterCallback c : restDeregisterCallbacks) c.onError(error);
            for (RestDeregisterListener l : restDeregisterListeners) l.onError(error);
            return;
        }
        // Progress is shown to every REST callback and listener before the request goes out.
        for (RestDeregisterCallback c : restDeregisterCallbacks) c.showProgress();
        for (RestDeregisterListener l : restDeregisterListeners) l.showProgress();
        ITesService service = new RestAdapter.Builder().setEndpoint(baseUrl).build().create(ITesService.class);
        service.deregserv(new com.sysabex.bip.tes.request.DeregistrationServiceRequestBean(serviceId), new Callback<GeneralTesResponseBean>() {
            @Override
            public void success(GeneralTesResponseBean answer, Response response) {
                // This is true only for a non-null answer whose resultcode is TES_SUCCESS, and one
                // error object is shared by every receiver.
                boolean done = answer != null && answer.resultcode == GeneralTesResponseBean.TES_SUCCESS;
                Throwable error = done ? null : new IllegalStateException("deregistration of service " + serviceId
                        + " refused: " + (answer == null ? "no answer" : answer.resultcode));
                // Each receiver hides its progress first and then gets either the boxed service id
                // or the error.
                for (RestDeregisterCallback c : restDeregisterCallbacks) {
                    c.hideProgress();
                    if (done) c.onSuccess(serviceId); else c.onError(error);
                }
                for (RestDeregisterListener l : restDeregisterListeners) {
                    l.hideProgress();
                    if (done) l.onSuccess(serviceId); else l.onError(error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                for (RestDeregisterCallback c : restDeregisterCallbacks) {
                    c.hideProgress();
                    c.onError(error);
                }
                for (RestDeregisterListener l : restDeregisterListeners) {
                    l.hideProgress();
                    l.onError(error);
                }
            }
        });
    }

    /** Deletes the service's stored row; the SQL listeners are told how many rows went. */
    public void deleteService(Long serviceId) {
        // The delete runs on the caller's thread, between the show and hide progress calls.
        for (SqlDeregisterCallback c : sqlDeregisterCallbacks) c.showProgress();
        for (SqlDeregisterListener l : sqlDeregisterListeners) l.showProgress();
        try {
            // The id is bound as text, so a null serviceId becomes "null", and the result is the
            // number of rows removed (0 when none match).
            int deleted = context.getContentResolver().delete(ServiceContract.Services.CONTENT_URI, "service_id = ?",
                    new String[]{String.valueOf(serviceId)});
            for (SqlDeregisterCallback c : sqlDeregisterCallbacks) {
                c.hideProgress();
                c.onSuccess(deleted);
            }
            for (SqlDeregisterListener l : sqlDeregisterListeners) {
                l.hideProgress();
                l.onSuccess(deleted);
            }
        } catch (RuntimeException e) {
            // Every SQL callback and listener hides its progress before hearing the error, in the
            // same order as on success.
            for (SqlDeregisterCallback c : sqlDeregisterCallbacks) {
                c.hideProgress();
                c.onError(e);
            }
            for (SqlDeregisterListener l : sqlDeregisterListeners) {
                l.hideProgress();
                l.onError(e);
            }
        }
    }
}
