package shared;

import android.content.Context;

import com.sysabex.data.TimsRoomDatabase;

import io.reactivex.Observable;
import o.SingleInternalHelper;

/** Loads what a screen shows by its id from the device's store (the discover services table). */
public class DataLoader<T> {
    private final Context context;

    public DataLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The stored service's page (its content URL) for the id; an unknown id answers an empty page. */
    public Observable<SingleInternalHelper> loadById(Long id) {
        return TimsRoomDatabase.getInstance(context).getDiscoverDao().getServicesById(id)
                .map(service -> new SingleInternalHelper(new SingleInternalHelper.Page(service.getContenturl())))
                .toSingle(new SingleInternalHelper(null))
                .toObservable();
    }
}
