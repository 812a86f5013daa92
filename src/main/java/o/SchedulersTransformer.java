package o;

import io.reactivex.Scheduler;

/** SchedulerComposer under the name the terms screen (PrivacyAndSecurityActivity) composes with. */
public class SchedulersTransformer<T> extends SchedulerComposer<T> {
    public SchedulersTransformer(Scheduler scheduler) {
        super(scheduler);
    }
}
