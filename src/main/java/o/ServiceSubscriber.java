/*
 * Passes each Boolean an RxJava source emits straight to NetworkSchedulerService.runServiceWork,
 * together with the service and context captured at construction.
 */
package o;

import android.content.Context;

import com.sysabex.bip.jobservices.NetworkSchedulerService;

import io.reactivex.functions.Consumer;

/** Hands the answer "there is offline work" to NetworkSchedulerService.runServiceWork. */
public final class ServiceSubscriber implements Consumer<Boolean> {

    private final NetworkSchedulerService service;
    private final Context context;

    public ServiceSubscriber(NetworkSchedulerService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void accept(Boolean hasWork) {
        // The value is handed on unchanged, null included.
        NetworkSchedulerService.runServiceWork(service, context, hasWork);
    }
}
