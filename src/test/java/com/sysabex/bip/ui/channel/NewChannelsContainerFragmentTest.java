/*
 * Adds the container to a plain FragmentActivity, puts a recording Page into the container's child
 * fragment manager, and calls the container's onActivityResult directly, then checks that the page
 * received the same Intent.
 */
package com.sysabex.bip.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The channels container (nothing in the tree shows it): shown on a screen, it hands an activity result to each of its pages. */
@RunWith(RobolectricTestRunner.class)
public class NewChannelsContainerFragmentTest {

    /**
     * A child fragment with no view; it keeps only the last data Intent passed to it.
     */
    public static class Page extends Fragment {
        Intent result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            result = data;
        }
    }

    @Test
    public void anActivityResultReachesTheContainersPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewChannelsContainerFragment container = new NewChannelsContainerFragment();
        // commitNow adds the container at once, so its view exists for the next assertion.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, container).commitNow();
        assertNotNull(container.getView());
        Page page = new Page();
        // Added by tag with no container id, so the page needs no place in the container's layout.
        container.getChildFragmentManager().beginTransaction().add(page, "page").commitNow();

        Intent data = new Intent().putExtra("url", "hikers");
        container.onActivityResult(7, Activity.RESULT_OK, data);
        // Intent does not override equals, so this checks that the very object passed in was
        // forwarded.
        assertEquals(data, page.result);
    }
}
