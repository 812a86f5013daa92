/*
 * Wires up the backup screen at run time. onCreate injects dependencies while this activity's own
 * OnViewChangedNotifier is current, then inflates the layout. Each setContentView variant notifies
 * that notifier, so onViewChanged runs once the views exist. onViewChanged attaches this activity
 * to the presenter's callUi binding. It then pairs a callable built from the activity with a
 * two-second timer, runs the result through a composer built on the io scheduler, and passes it to
 * success and error consumers, keeping the subscription in disposables. A nested builder creates
 * the intent that starts this activity.
 */
package com.sysabex.bip.ui.backup;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import common.ActivityCallable;
import common.ActivityIntentBuilder;
import common.AppSchedulers;
import common.CallUiBinding;
import common.ErrorConsumer2;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import o.MainScheduler;
import io.reactivex.internal.functions.ObjectHelper;
import o.SchedulerComposer;
import io.reactivex.Observable;
import o.SuccessConsumer;
import org.androidannotations.api.view.HasViews;

public final class BackupActivity_
    extends BackupActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's state current while injecting, then restore the previous one
        final OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(injector);
        // Registration goes to injector, which is current at this point. Because setContentView
        // notifies injector directly, restoring the previous notifier afterward does not stop
        // onViewChanged from running.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // Inflating only after the previous notifier is restored keeps that notifier's state
        // intact, while this call still reaches onViewChanged through injector.
        setContentView(R.layout.activity_backup);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    /** The builder under the name the backup test screen calls. */
    public static ActivityBuilder intent(Context context) {
        return createBuilder(context);
    }

    public static ActivityBuilder createBuilder(Context context) {
        return  new ActivityBuilder(context);
    }

    public final static class ActivityBuilder
        extends ActivityIntentBuilder<BackupActivity_.ActivityBuilder>
    {

        public ActivityBuilder(Context context) {
            super(context, BackupActivity_.class);
        }

        // Starts for a result when the context is an Activity, otherwise starts it plainly.
        @Override
        public final PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public final void onViewChanged(final HasViews view) {
        CallUiBinding binding;
        // The presenter gets this activity as its view only once the layout's views exist.
        binding = this.backupPresenter.callUi;
        binding.view = this;
        binding.attached = true;

        // zip waits for both the callable's single value and the timer's single tick, so the
        // combined value comes no sooner than two seconds after subscription, even when the
        // callable finishes at once.
        Observable source = Observable.zip(Observable.fromCallable(new ActivityCallable(this)),
                Observable.timer(2L, TimeUnit.SECONDS), MainScheduler.INSTANCE);
        // Keeping the subscription in disposables ties it to the activity's container. The last
        // two arguments are a no-op completion action and a no-op subscription consumer.
        disposables.add(Observable.wrap(ObjectHelper.requireNonNull(new SchedulerComposer(AppSchedulers.io()), "composer is null").compose(source))
                    .subscribe(new SuccessConsumer(this), new ErrorConsumer2(this), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        );
    }

}
