/*
 * Supplies the layout and view binding for RecommendFragMain. onCreate makes this fragment's
 * OnViewChangedNotifier the current one so the fragment registers itself as a listener.
 * onCreateView keeps the superclass view or inflates recommend_frag_main, and onViewCreated fires
 * the notifier. That notification runs onViewChanged, which looks up the three contact containers
 * and the header by id, fills in the header text and subscribes throttled click streams to
 * consumers built with this fragment. onDestroyView clears every bound view field, so
 * internalFindViewById returns null until a new view is created.
 */
package com.sysabex.bip.ui.settings.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed;

import java.util.concurrent.TimeUnit;

import org.androidannotations.api.view.OnViewChangedNotifier;
import o.EmailContainerClickConsumer;
import o.FragmentBuilder;
import io.reactivex.internal.functions.ObjectHelper;
import o.OtherAppsContainerClickConsumer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import o.SmsContainerClickConsumer;
import o.StringFormatter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import com.jakewharton.rxbinding3.view.RxView;
import io.reactivex.Observable;
import kotlin.Unit;

public final class RecommendFragMain_ extends RecommendFragMain implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered while this fragment is being created; onViewCreated
     * notifies it, so binding happens only once a view hierarchy exists.
     */
    private final OnViewChangedNotifier componentHolder = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; every lookup through internalFindViewById
     * depends on it.
     */
    private View rootView;

    /**
     * Returned by newBuilder; all of its behaviour comes from FragmentBuilder.
     */
    public static final class Builder extends FragmentBuilder<Builder, RecommendFragMain> {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this fragment's holder current so it registers for view binding during creation
        OnViewChangedNotifier previousPopulatingComponentHolder = OnViewChangedNotifier.replaceNotifier(componentHolder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ((BipApplication) getActivity().getApplicationContext()).getApplicationComponent();
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so components created afterwards register with their own
        // holder instead of this fragment's.
        OnViewChangedNotifier.replaceNotifier(previousPopulatingComponentHolder);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        View rootView = this.rootView;
        // Before onCreateView or after onDestroyView there is no root, so lookups give null
        // instead of throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View animationView = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass wins; the layout is inflated only when that view is null,
        // with attachToRoot false because the fragment manager attaches it.
        if (animationView != null) {
            this.rootView = animationView;
        } else {
            this.rootView = inflater.inflate(R.layout.recommend_frag_main, container, false);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        smsContainer = null;
        emailContainer = null;
        otherAppsContainer = null;
        descriptionHeaderView = null;
        rootView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass so the fields are bound against the finished view; this call
        // leads to onViewChanged.
        componentHolder.notifyViewChanged(this);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Ids are resolved through the HasViews passed in, which here is this fragment and its
        // rootView.
        smsContainer = hasViews.internalFindViewById(R.id.sms_container);
        emailContainer = hasViews.internalFindViewById(R.id.email_container);
        otherAppsContainer = hasViews.internalFindViewById(R.id.other_apps_container);
        descriptionHeaderView = (TextView) hasViews.internalFindViewById(R.id.description_header_view);
        // Formats no_app_contacts_desc with the app name filled in as its argument.
        descriptionHeaderView.setText(StringFormatter.format(R.string.no_app_contacts_desc, getString(R.string.app_name)));

        // Each container reacts to the first click of every 200 ms window
        View smsView = smsContainer;
        // Fails with a clear message if the layout has no sms_container, before RxView.clicks is
        // reached.
        if (smsView == null) {
            throw new NullPointerException("view == null");
        }
        Observable<Unit> smsClicks = RxView.clicks(smsView);
        TimeUnit smsUnit = TimeUnit.MILLISECONDS;
        Scheduler smsScheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(smsUnit, "unit is null");
        ObjectHelper.requireNonNull(smsScheduler, "scheduler is null");
        // Clicks at 0, 150 and 250 ms give two events, at 0 and 250, because 150 falls inside the
        // window opened at 0; the timing runs on the computation scheduler.
        new ObservableThrottleFirstTimed<>(smsClicks, 200L, smsUnit, smsScheduler)
                .subscribe(new SmsContainerClickConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

        View emailView = emailContainer;
        if (emailView == null) {
            throw new NullPointerException("view == null");
        }
        Observable<Unit> emailClicks = RxView.clicks(emailView);
        TimeUnit emailUnit = TimeUnit.MILLISECONDS;
        Scheduler emailScheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(emailUnit, "unit is null");
        ObjectHelper.requireNonNull(emailScheduler, "scheduler is null");
        // Same 200 ms throttling as the sms container, delivered to EmailContainerClickConsumer.
        new ObservableThrottleFirstTimed<>(emailClicks, 200L, emailUnit, emailScheduler)
                .subscribe(new EmailContainerClickConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

        View otherAppsView = otherAppsContainer;
        if (otherAppsView == null) {
            throw new NullPointerException("view == null");
        }
        Observable<Unit> otherAppsClicks = RxView.clicks(otherAppsView);
        TimeUnit otherAppsUnit = TimeUnit.MILLISECONDS;
        Scheduler otherAppsScheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(otherAppsUnit, "unit is null");
        ObjectHelper.requireNonNull(otherAppsScheduler, "scheduler is null");
        // Same 200 ms throttling, delivered to OtherAppsContainerClickConsumer.
        new ObservableThrottleFirstTimed<>(otherAppsClicks, 200L, otherAppsUnit, otherAppsScheduler)
                .subscribe(new OtherAppsContainerClickConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
