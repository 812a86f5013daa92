/*
 * Wraps a PublishSubject and a SingleSubject with the transformer on one activity, drives the
 * activity to destroyed, then pushes values afterward. The observable side completes at
 * destruction and keeps only the value sent before it. The single side ends with neither a value
 * nor completion, and both sources are left with no observers.
 */
package com.sysabex.biputil.ui.util.rxjava;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.SingleSubject;

/** Screens compose their loads with ActivityLifecycleTransformer: nothing reaches a destroyed screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTransformerTest {

    @Test
    public void resultsStopWhenTheActivityIsDestroyed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();

        PublishSubject<String> updates = PublishSubject.create();
        TestObserver<String> list = updates.compose(new ActivityLifecycleTransformer<String>(activity)).test();
        SingleSubject<String> load = SingleSubject.create();
        TestObserver<String> single = load.compose(new ActivityLifecycleTransformer<String>(activity)).test();
        // Runs any main-looper work queued by the two subscriptions before the first value is
        // sent.
        ShadowLooper.idleMainLooper();

        updates.onNext("first");
        list.assertValue("first");

        controller.pause().stop().destroy();
        // Runs the main-looper work queued by the destroy, so the late values are sent only after
        // teardown has been processed.
        ShadowLooper.idleMainLooper();
        updates.onNext("late");
        load.onSuccess("late");

        list.assertValue("first").assertComplete();
        single.assertNoValues().assertNotComplete();
        assertFalse(updates.hasObservers());
        assertFalse(load.hasObservers());
        assertTrue(list.isTerminated());
    }
}
