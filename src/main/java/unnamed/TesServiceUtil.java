package unnamed;

import android.content.Context;

import com.sysabex.bip.tes.response.ListServiceResponseBean;
import com.sysabex.bip.tes.response.ServiceElementResponseBean;
import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.ServiceEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The SAAC services a screen asks for, as the device holds them (TimsRoomDatabase's services table). */
public class TesServiceUtil {
    private final Context context;

    public TesServiceUtil(Context context) {
        this.context = context;
    }

    /**
     * The stored services as a service-list answer (no categories), handed to the callback on the main thread; a failed
     * read goes to onFailure with no transaction id.
     */
    public void getServiceListFromDb(ServiceCallback callback) {
        TimsRoomDatabase.getInstance(context).getDiscoverDao().getAllServices()
                .map(TesServiceUtil::toResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        e -> callback.onFailure(null, e instanceof Exception ? (Exception) e : new Exception(e)));
    }

    private static ListServiceResponseBean toResponse(List<ServiceEntity> services) {
        ListServiceResponseBean response = new ListServiceResponseBean();
        response.list = new ArrayList<>();
        for (ServiceEntity service : services) {
            ServiceElementResponseBean element = new ServiceElementResponseBean();
            element.id = service.getId();
            element.servicejid = service.getServicejid();
            element.version = service.getVersion();
            element.icon = service.getIcon();
            element.subscription = Boolean.TRUE.equals(service.getSubscription());
            element.visible = Boolean.TRUE.equals(service.getVisible());
            element.searchable = Boolean.TRUE.equals(service.getSearchable());
            response.list.add(element);
        }
        return response;
    }
}
