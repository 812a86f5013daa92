package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The contacts page as its generated builder makes it (ContactsFragment_; nothing in the tree builds it, the main
 * screen's tab creates ContactsFragment by name): it binds the page's views and its add button opens the system's
 * new-contact screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentBuilderTest {

    @Test
    public void builtPageBindsItsViewsAndAddsAContact() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ContactsFragment fragment = ContactsFragment_.builder().buildFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ContactsFragment_.class, fragment.getClass());
        assertSame(fragment.requireView().findViewById(R.id.fabAddUser), fragment.fabAddUser);
        fragment.fabAddUser.performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.INSERT", insert.getAction());
        assertEquals("vnd.android.cursor.dir/contact", insert.getType());
    }
}
