/*
 * Helpers that bring up the main screen for the UI tests. launch writes the account preferences,
 * starts the providers, resolves the package's launcher activity and builds it through setup.
 * recents finds the tabs fragment in that activity, and contactsChat uses both to reach a chat
 * through the Contacts tab.
 */
package com.sysabex.bip.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;
import com.sysabex.bip.ui.navigation.NavigationItemType;
import com.sysabex.bip.xmpp.GroupCreationTest;

import com.sysabex.bip.HostStart;
import com.sysabex.biputil.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen as a registered user reaches it: the app icon starts the manifest's launcher, which shows the tabs. */
public final class MainScreen {

    private MainScreen() {
    }

    /**
     * An empty bundle adds no extras to the launcher intent.
     */
    public static FragmentActivity launch() throws ClassNotFoundException {
        return launch(new android.os.Bundle());
    }

    /** With the extras another screen adds when it opens the main screen. */
    @SuppressWarnings("unchecked")
    public static FragmentActivity launch(android.os.Bundle extras) throws ClassNotFoundException {
        // The preferences use commit, not apply, so they are written synchronously before the
        // providers and the launcher read them.
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getPreferences(app).edit()
                .putString("account_jabberID", "905551112233@bip.com")
                .putBoolean("registeration_profile_cancelled", false)
                .commit();
        HostStart.startProviders(app);
        // The launcher intent comes from the package manager, that is, from the manifest's
        // launcher entry. The caller's extras are merged into it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
        // The launcher class is loaded by name, and the unchecked cast needs the suppression
        // above. A missing class surfaces as ClassNotFoundException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so the tabs exist on
        // return.
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(type, launch).setup().get();
        // the start's own requests (permissions) are not what the tests look at
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /**
     * Only the activity's own fragment manager is searched, and the first RecentsFragment found is
     * returned. The AssertionError fails the calling test when there is none.
     */
    public static RecentsFragment recents(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecentsFragment) {
                return (RecentsFragment) fragment;
            }
        }
        throw new AssertionError("no tabs on the main screen");
    }

    /**
     * A stored contact's chat as the user opens it: the main screen, its Contacts tab, a tap on the contact (the only one
     * stored); the chat is built from the intent that tap started.
     */
    public static OneToOneChatActivity contactsChat(String jid, String alias) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = launch();
        ContentValues contact = new ContentValues();
        contact.put("jid", jid);
        contact.put("alias", alias);
        contact.put("is_tims_user", 1);
        contact.put("raw_id", 1);
        // The contact goes into the table after launch, and CONFLICT_REPLACE overwrites an earlier
        // row with the same key.
        BipDatabaseHelper.getInstance(app).getWritableDatabase().insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, contact);
        RecentsFragment recents = recents(main);
        ((BottomNavigationView) recents.requireView().findViewById(R.id.recents_bottom_bar))
                .setSelectedItemId(NavigationItemType.CONTACT_LIST.ordinal());
        // Idling after the bottom-bar selection lets the Contacts fragment become activeFragment
        // before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = recents.activeFragment.requireView().findViewById(R.id.rv_contacts_list);
        // The wait needs exactly one row, so a contact left from earlier work would make it time
        // out.
        GroupCreationTest.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View root = main.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The measure and layout just above create the view holder at position 0. Without them,
        // findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chat is built from the intent that the main activity's shadow recorded for the tap.
        return Robolectric.buildActivity(OneToOneChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
