/*
 * Opens a one-to-one chat with JID three times under Robolectric, each time under a different
 * last-seen privacy selection, and checks the view model's isLastSeenStatusActive answer for JID
 * and for OTHER. Each selection is written to PrivacyJidStore before a new chat is built, so each
 * openChat reads the store as it then stands. The @After step empties both last-seen lists, the
 * store's preferences and JID's conversation row, so the next test again starts with nothing
 * chosen.
 */
package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sysabex.bip.data.UserListMode;
import com.sysabex.bip.domain.PrivacyJidStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The one-to-one chat's view model tells whether the chat's partner may see the user's last seen, by the last-seen
 * privacy settings: everyone while nothing is chosen, only the picked contacts with "share with", everyone but them
 * with "my contacts except".
 */
@RunWith(RobolectricTestRunner.class)
public class OneToOneChatViewModelTest {
    private static final String JID = "905307776657@bip.test";
    private static final String OTHER = "905307776658@bip.test";

    /**
     * Builds and sets up a new OneToOneChatActivity for JID, then drains the main looper so work
     * posted during setup has run before the view model is returned; a fresh activity per call is
     * what lets each new selection be seen.
     */
    private OneToOneChatViewModel openChat() {
        Application app = RuntimeEnvironment.getApplication();
        OneToOneChatActivity chat = Robolectric.buildActivity(OneToOneChatActivity.class, ChatHelper.createIntent(app, JID))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat.lastSeenViewModel;
    }

    @Test
    public void thePartnerSeesTheLastSeenAsThePrivacySettingsSay() {
        // With no selection stored, every partner is shown the last seen.
        assertTrue(openChat().isLastSeenStatusActive(JID));

        PrivacyJidStore store = PrivacyJidStore.get(RuntimeEnvironment.getApplication());
        // SHARE_WITH {JID}: JID sees it, OTHER does not.
        store.setSelection(PrivacyJidStore.LAST_SEEN, "SHARE_WITH", Collections.singleton(JID));
        OneToOneChatViewModel shareWith = openChat();
        assertTrue(shareWith.isLastSeenStatusActive(JID));
        assertFalse(shareWith.isLastSeenStatusActive(OTHER));

        // MY_CONTACTS_EXCEPT {JID} turns both answers around: JID is refused, OTHER is allowed.
        store.setSelection(PrivacyJidStore.LAST_SEEN, "MY_CONTACTS_EXCEPT", Collections.singleton(JID));
        OneToOneChatViewModel except = openChat();
        assertFalse(except.isLastSeenStatusActive(JID));
        assertTrue(except.isLastSeenStatusActive(OTHER));
    }

    @After
    public void clearPrivacy() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyJidStore store = PrivacyJidStore.get(app);
        store.saveList(UserListMode.LAST_SEEN_PRIVACY_ALLOWED, Collections.emptySet());
        store.saveList(UserListMode.LAST_SEEN_PRIVACY_DENIED, Collections.emptySet());
        // commit writes synchronously, so the next test reads an empty preferences file.
        app.getSharedPreferences(PrivacyJidStore.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
        // Drops any conversations row for JID so the next test opens the chat with no earlier
        // conversation.
        com.sysabex.bip.data.BipDatabaseHelper.getInstance(app).getWritableDatabase()
                .delete("conversations", "jid = ?", new Object[]{JID});
    }
}
