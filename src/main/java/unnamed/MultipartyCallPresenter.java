/*
 * Sends the group call's heartbeat to a server whose address is read from the app's preferences on
 * each call. A Retrofit service with Gson and RxJava2 adapters is built for it, and the result
 * goes to whichever view is attached. Call attachView before sendHeartBeat to hear answers;
 * detachView drops the view and clears pending requests.
 */
package unnamed;

import android.content.Context;

import com.sysabex.data.AppAuth;
import com.sysabex.data.net.MultipartyCallService;
import com.sysabex.entities.MultipartyCall.request.SendHeartBeatRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The group call screen's requests to the group-call server (MultipartyCallService at the setting multiparty_base_url,
 * with the account's token): the heartbeat that keeps the user in the call. Answers go to the attached view on the
 * main thread; without a server address the request fails.
 */
public class MultipartyCallPresenter {
    public static final String PREF_BASE_URL = "multiparty_base_url";

    private final Context context;
    private final CompositeDisposable requests = new CompositeDisposable();
    private MultipartyCallView view;

    public MultipartyCallPresenter(Context context) {
        // The application context is kept, so a request in flight does not hold the screen.
        this.context = context.getApplicationContext();
    }

    public void attachView(MultipartyCallView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // clear() disposes pending requests but leaves the container usable for later heartbeats.
        requests.clear();
    }

    public void sendHeartBeat(SendHeartBeatRequest request) {
        String baseUrl = com.sysabex.biputil.PreferenceHelper.getPreferences(context).getString(PREF_BASE_URL, null);
        // With no address stored, the attached view, if any, gets an IllegalStateException and no
        // request is made.
        if (baseUrl == null) {
            if (view != null) view.onError(new IllegalStateException(PREF_BASE_URL + " is not set"));
            return;
        }
        // The service is built again for every heartbeat, so a changed address applies to the next
        // one.
        MultipartyCallService service = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(MultipartyCallService.class);
        requests.add(service.sendHeartBeat(new AppAuth(context).getAuthToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-2xx answer reaches the view as a null response; onError only gets
                    // failures the request itself raised.
                    if (view != null) view.onSendHeartBeatResponse(response.isSuccessful() ? response.body() : null);
                }, error -> {
                    if (view != null) view.onError(error);
                }));
    }
}
