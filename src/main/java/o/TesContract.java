package o;

import android.content.Context;

import com.sysabex.bip.tes.ITesService;
import com.sysabex.bip.tes.request.ListServiceRequestBean;
import com.sysabex.bip.tes.response.ListServiceResponseBean;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.entities.Tes.Response.TesServiceListResponseBean;

import io.reactivex.Observable;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** The services server's contract as the services tab takes it: its presenter and the service list request. */
public interface TesContract {

    /** The services server (ITesService at the setting unnamed.TesPresenter.PREF_BASE_URL) for the services tab. */
    class TesPresenter {
        public final TesService tesService;

        public TesPresenter(Context context) {
            this.tesService = new TesService(context);
        }
    }

    /** The service list: ITesService `cat/listserv`, as a stream of its one answer. */
    class TesService {
        private final Context context;

        TesService(Context context) {
            this.context = context.getApplicationContext();
        }

        /** The service list for the signed-in user (srcJid); pending asks again after a list that was still loading. */
        public Observable<TesServiceListResponseBean> getServiceList(String srcJid, boolean pending) {
            return Observable.create(emitter -> {
                String baseUrl = PreferenceHelper.getPreferences(context).getString(unnamed.TesPresenter.PREF_BASE_URL, null);
                if (baseUrl == null) {
                    emitter.onError(new IllegalStateException(unnamed.TesPresenter.PREF_BASE_URL + " is not set"));
                    return;
                }
                ITesService service = new RestAdapter.Builder().setEndpoint(baseUrl).build().create(ITesService.class);
                service.listserv(new ListServiceRequestBean(), new Callback<ListServiceResponseBean>() {
                    @Override
                    public void success(ListServiceResponseBean answer, Response response) {
                        emitter.onNext(TesServiceListResponseBean.of(answer));
                        emitter.onComplete();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        emitter.onError(error);
                    }
                });
            });
        }
    }
}
