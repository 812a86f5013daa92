package com.sysabex.bip.ui.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.navigation.NavigationItemsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation customization, started by its intent (no row opens it): the bar's places and the menu's are listed;
 * Remove and Add move places between them, a fifth place on the bar is refused, and Save stores the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CustomizationActivityTest {

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_title);
            if (name.getVisibility() == View.VISIBLE && title.contentEquals(name.getText())) return child;
        }
        throw new AssertionError("no row " + title);
    }

    private static void tapAction(RecyclerView list, String title) {
        row(list, title).findViewById(R.id.bt_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
    }

    @Test
    public void movedPlacesAreSavedAsTheBar() {
        CustomizationActivity screen = Robolectric.buildActivity(CustomizationActivity.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rv_customization);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(list, "Chats").findViewById(R.id.bt_action).getVisibility()); // pinned
        assertEquals("REMOVE", ((TextView) row(list, "Calls").findViewById(R.id.bt_action)).getText().toString());

        tapAction(list, "Calls");   // onto the menu
        tapAction(list, "Social");  // onto the bar (4 places again)
        tapAction(list, "Games");   // a fifth: refused, Games stays in the menu
        assertEquals("ADD", ((TextView) row(list, "Games").findViewById(R.id.bt_action)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.action_done);

        List<String> bar = new ArrayList<>();
        NavigationItemsManager.getBottomItems().forEach(item -> bar.add(item.type.name()));
        assertEquals(List.of("MESSAGES", "CONTACT_LIST", "DISCOVER", "SOCIAL"), bar);
        assertTrue(screen.isFinishing());
    }
}
