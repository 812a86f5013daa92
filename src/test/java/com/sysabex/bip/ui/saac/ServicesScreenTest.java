/*
 * Drives the services tab's SaacServiceAdapter on a RecyclerView in a bare FragmentActivity, opens
 * ServicesActivity and SAACServiceMainListFragment up to the point where each one stops, and
 * checks which context SaacUtility holds. service builds a visible SaacServiceModel with an id and
 * alias; stackHas searches an exception and each of its causes for a frame with a given class and
 * method, so a test can tell where an expected failure came from even when Robolectric wraps it.
 * Each test builds its own host activity.
 */
package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.saac.models.SaacServiceCategoryModel;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shared.SaacServiceAdapter;
import shared.SaacServiceGroup;

/** The services tab's list, the services screen it opens, and the tab itself. */
@RunWith(RobolectricTestRunner.class)
public class ServicesScreenTest {

    /**
     * Every service is visible; only the id and alias vary, and they are what the rows count or
     * show.
     */
    private static SaacServiceModel service(long id, String alias) {
        SaacServiceModel model = new SaacServiceModel();
        model.serviceId = id;
        model.alias = alias;
        model.isServiceVisible = true;
        return model;
    }

    /**
     * Follows the cause chain until it reaches null and checks every frame of every throwable in
     * it; a match needs the exact class name, so a frame from an inner or anonymous class does not
     * count for its outer class.
     */
    private static boolean stackHas(Throwable error, Class<?> type, String method) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals(type.getName()) && e.getMethodName().equals(method)) return true;
            }
        }
        return false;
    }

    /** The list as the tab builds it (populateAdapter, the services permission granted): the category row, the ad
     * row, then the service groups; a tap on a category stops at the services screen's hidden extra key. */
    @Test
    public void theServicesListShowsItsCategoryAndGroupsAndACategoryTapStopsAtTheHiddenExtraKey() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaacServiceModel a = service(1, "Alpha"), b = service(2, "Beta"), c = service(3, "Gamma");
        // Groups -3, -1 and -4 hold two, one and no services. The adapter reports four rows: the
        // trending row at position 2 holds group -1's single service, and the row at position 3
        // shows the empty text that only group -4 can give.
        ArrayList<SaacServiceGroup> lists = new ArrayList<>(Arrays.asList(new SaacServiceGroup(-3, new ArrayList<>(List.of(a, b))),
                new SaacServiceGroup(-1, new ArrayList<>(List.of(a))), new SaacServiceGroup(-4, new ArrayList<>())));
        // Only the id is set, yet the cell below reads Lifestyle.
        SaacServiceCategoryModel lifestyle = new SaacServiceCategoryModel();
        lifestyle.id = 1;
        // Category 1 maps to three services.
        ArrayList<SaacServiceGroup> byCategory = new ArrayList<>(List.of(new SaacServiceGroup(1, new ArrayList<>(List.of(a, b, c)))));
        SaacServiceAdapter adapter = new SaacServiceAdapter(host, host.getSupportFragmentManager(), lists,
                new ArrayList<>(List.of(lifestyle)), new ArrayList<>(), byCategory, new ArrayList<>(), true);
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // Exact specs and a layout bind rows at once, so findViewHolderForAdapterPosition returns
        // holders without idling the looper; the 4000 pixel height leaves room for all four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        assertEquals(4, adapter.getItemCount());
        // Position 0 is the category row; its inner recyclerViewFooter has one cell for each
        // category model.
        RecyclerView categories = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerViewFooter);
        assertEquals(1, categories.getAdapter().getItemCount());
        View lifestyleCell = categories.getChildAt(0);
        assertEquals("Lifestyle", ((TextView) lifestyleCell.findViewById(R.id.txtName)).getText().toString());
        // Position 2 is the first group row; position 1, the ad row, is not checked.
        View trending = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Trending", ((TextView) trending.findViewById(R.id.serviceGroupHeader)).getText().toString());
        assertEquals(1, ((RecyclerView) trending.findViewById(R.id.recyclerViewInsideGroup)).getAdapter().getItemCount());
        View followed = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, followed.findViewById(R.id.emptyServiceGroupText).getVisibility());

        RuntimeException stop = null;
        try {
            // The click is expected to throw, and stackHas ties the failure to
            // AdapterRecyclerViewCategoryGroups' decodeString; no activity was started, so the
            // screen was never reached.
            lifestyleCell.performClick();
        } catch (RuntimeException e) {
            stop = e;
        }
        assertNotNull(stop);
        assertTrue(stackHas(stop, com.sysabex.bip.ui.saac.adapters.AdapterRecyclerViewCategoryGroups.class, "decodeString"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** A group row scrolled along is bound again at the service it was left at. */
    @Test
    public void aScrolledGroupRowIsBoundAgainWhereItWasLeft() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<SaacServiceModel> trending = new ArrayList<>();
        // Ten services give the inner row room to scroll by 1000 pixels, which the leftAt check
        // confirms.
        for (int i = 1; i <= 10; i++) trending.add(service(i, "Service " + i));
        SaacServiceCategoryModel lifestyle = new SaacServiceCategoryModel();
        lifestyle.id = 1;
        // Only group -1 has services, so the row at position 2 holds all ten.
        SaacServiceAdapter adapter = new SaacServiceAdapter(host, host.getSupportFragmentManager(),
                new ArrayList<>(List.of(new SaacServiceGroup(-3, new ArrayList<>()), new SaacServiceGroup(-1, trending))),
                new ArrayList<>(List.of(lifestyle)), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), true);
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // With no explicit measure, this idle lets the attached list lay itself out and bind its
        // rows.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView row = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recyclerViewInsideGroup);
        // smoothScrollBy animates through posted frames, and idling for 5 seconds of looper time
        // runs the animation to its end.
        row.smoothScrollBy(1000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int leftAt = ((LinearLayoutManager) row.getLayoutManager()).findFirstVisibleItemPosition();
        // leftAt has to be above 0, or the rebinding check below would prove nothing.
        assertTrue(leftAt > 0);

        // notifyItemChanged binds position 2 again, possibly into another holder, so the inner
        // RecyclerView is looked up anew.
        adapter.notifyItemChanged(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        row = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recyclerViewInsideGroup);
        shadowOf(Looper.getMainLooper()).idle();
        // The rebound row starts at leftAt only if the adapter restores the scroll position kept
        // for that group.
        assertEquals(leftAt, ((LinearLayoutManager) row.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void theServicesScreenOpensItsLayoutThenStopsAtItsHiddenCategoryExtraKey() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServicesActivity.class);
        ActivityController<ServicesActivity> controller = Robolectric.buildActivity(ServicesActivity.class, intent);
        RuntimeException stop = null;
        try {
            // The exception is caught so that the controller's activity, already created, can
            // still be inspected.
            controller.setup();
        } catch (RuntimeException e) {
            stop = e;
        }
        assertNotNull(stop);
        assertTrue(stackHas(stop, ServicesActivity.class, "decodeString"));
        // The layout's list exists, so setContentView ran before the failure.
        assertNotNull(controller.get().findViewById(R.id.recycler_view_SAAC));
    }

    /** The services helper serves the screen that asks for it, not a screen closed before. */
    @Test
    public void theServicesHelperServesTheScreenThatAsksForIt() {
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        SaacUtility.getInstance(first.get());
        // The first activity is destroyed after it is handed to getInstance, so the next call must
        // not carry its context over.
        first.destroy();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The instance returned for the second activity must hold that activity as its context
        // field.
        assertEquals(second, SaacUtility.getInstance(second).context);
    }

    @Test
    public void theServicesTabStopsAtItsHiddenStringTable() {
        Throwable stop = null;
        try {
            // newInstance triggers the class's static initialization; a failure there surfaces as
            // ExceptionInInitializerError, an Error rather than an Exception, so it is caught as
            // Throwable.
            SAACServiceMainListFragment.newInstance();
        } catch (Throwable e) {
            stop = e;
        }
        assertTrue(stop instanceof ExceptionInInitializerError);
        // The loadStrings frame sits on the wrapped cause, which stackHas reaches through
        // getCause.
        assertTrue(stackHas(stop, SAACServiceMainListFragment.class, "loadStrings"));
    }
}
