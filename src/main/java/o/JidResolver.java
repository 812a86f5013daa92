package o;

import android.content.Context;

import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.ServiceEntity;

/** A service's chat address by the service's id, from the stored services (empty when none is stored). */
public class JidResolver {
    private final Context context;

    public JidResolver(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reads the store: call it off the main thread. */
    public String resolve(Long serviceId) {
        ServiceEntity service = TimsRoomDatabase.getInstance(context).getDiscoverDao().getServicesById(serviceId).blockingGet();
        return service == null || service.getServicejid() == null ? "" : service.getServicejid();
    }
}
