package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact list opened as a screen of its own, with the intent a profile screen sends (the generated subclass). The
 * fragment factory records which class the screen asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentActivityTest {

    @Test
    public void showsTheContactListItemsFragment() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContactsFragmentActivity_.class);
        ActivityController<ContactsFragmentActivity_> controller = Robolectric.buildActivity(ContactsFragmentActivity_.class, intent);
        List<String> requested = new ArrayList<>();
        Fragment shown = new Fragment();
        controller.get().getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @NonNull
            @Override
            public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
                requested.add(className);
                return shown;
            }
        });
        ContactsFragmentActivity_ activity = controller.setup().get();

        assertEquals(1, requested.size());
        assertEquals("com.sysabex.bip.ui.main.ContactsFragment", requested.get(0));
        // The generated subclass sets its layout and binds the toolbar and the container the fragment goes in.
        assertSame(activity.findViewById(R.id.toolbar), activity.toolbar);
        assertSame(shown, activity.getSupportFragmentManager().findFragmentById(R.id.frame_container));
    }
}
