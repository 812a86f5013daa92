/*
 * Opens the group creation screen with one picked participant, puts "Hiking" in its group name
 * field, then attaches bottom panels made by two different ChatBottomFragmentProvider objects and
 * clicks keys in them. The first panel's first key inserts one emoji, a UTF-16 surrogate pair, at
 * the cursor; the second panel's last key in its first row deletes it, both code units at once,
 * leaving "Hiking".
 */
package com.sysabex.bip.di;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.ui.groupchat.GroupNewActivity;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The chat's bottom panels the two providers make type into the screen's field: an emoji, then the delete key. */
@RunWith(RobolectricTestRunner.class)
public class ChatBottomFragmentProviderTest {

    @Test
    public void panelsTypeEmojiIntoTheScreensField() {
        ArrayList<GroupNewSelectedUserInfo> picked = new ArrayList<>();
        picked.add(new GroupNewSelectedUserInfo("905554445566@bip.test", "Ayse", null, true, false, false));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupNewActivity.class)
                .putParcelableArrayListExtra("EXTRA_PARTICIPANTS_LIST", picked);
        GroupNewActivity screen = Robolectric.buildActivity(GroupNewActivity.class, intent).setup().get();
        screen.getGroupName().setText("Hiking");
        // "Hiking" has 6 characters, so the cursor sits at the end and the emoji is appended.
        screen.getGroupName().setSelection(6);

        key(screen, ChatBottomFragmentProvider.INSTANCE.invoke(300), 0).performClick();
        assertEquals("Hiking\uD83D\uDE00", screen.getGroupName().getText().toString());

        ViewGroup row = (ViewGroup) ((ViewGroup) add(screen,
                com.sysabex.bip.di.features.ChatBottomFragmentProvider.INSTANCE.invoke(300)).getView()).getChildAt(0);
        // The delete key is taken as the last child of the panel's first row.
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertEquals("Hiking", screen.getGroupName().getText().toString());
    }

    private static android.view.View key(GroupNewActivity screen, Fragment panel, int index) {
        // Walks from the panel's root view to its first child, a row, and returns the key at index
        // there.
        return ((ViewGroup) ((ViewGroup) add(screen, panel).getView()).getChildAt(0)).getChildAt(index);
    }

    private static Fragment add(GroupNewActivity screen, Fragment panel) {
        // commitNow attaches the panel to the activity's content at once, so getView is non-null
        // when the caller reads it.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        return panel;
    }
}
