package o;

import android.content.Context;

import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.ServiceEntity;

import java.util.NoSuchElementException;

import io.reactivex.schedulers.Schedulers;

/**
 * Answers a service link's requests from the stored services (TimsRoomDatabase), off the main thread: the page is the
 * service's content URL, the chat its chat address. Error codes as the link screen shows them: 200 no such service,
 * 300 the service has no chat address.
 */
public class SaacServiceClient implements SaacService {
    public static final int ERROR_SERVICE_NOT_FOUND = 200;
    public static final int ERROR_SERVICE_JID_NULL = 300;

    /** A request's answer: the page or chat address (null when the service has none), or an error code. */
    public interface Callback {
        void onSuccess(Object answer);

        void onError(int code, Throwable error);
    }

    private final Context context;

    public SaacServiceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void requestUrl(Long serviceId, Callback callback) {
        withService(serviceId, callback, service -> callback.onSuccess(service.getContenturl()));
    }

    @Override
    public void requestChat(Long serviceId, Callback callback) {
        withService(serviceId, callback, service -> {
            if (service.getServicejid() == null) {
                callback.onError(ERROR_SERVICE_JID_NULL, new IllegalStateException("service " + serviceId + " has no jid"));
            } else {
                callback.onSuccess(service.getServicejid());
            }
        });
    }

    /** The chat, as requestChat; the parameter names what the chat is opened for and changes no address. */
    @Override
    public void requestChatWithParameter(Long serviceId, String parameter, Callback callback) {
        requestChat(serviceId, callback);
    }

    private void withService(Long serviceId, Callback callback, io.reactivex.functions.Consumer<ServiceEntity> found) {
        TimsRoomDatabase.getInstance(context).getDiscoverDao().getServicesById(serviceId)
                .subscribeOn(Schedulers.io())
                .subscribe(found,
                        error -> callback.onError(ERROR_SERVICE_NOT_FOUND, error),
                        () -> callback.onError(ERROR_SERVICE_NOT_FOUND, new NoSuchElementException("service " + serviceId)));
    }
}
