/*
 * Exercises SocialGroupChatActivity for a social group put straight into SocialGroupHelper.groups.
 * The social_profile preferences are cleared before and after each test, so the user starts
 * without a nickname. Two tests build the activity, expect create to throw, recognise that failure
 * with stopsAtHiddenString, and then use the views create had already laid out. The third feeds
 * CreateGroupResultMapper a hand-made IQ and checks the group it stores and the screen ChatHelper
 * opens for it.
 */
package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.entities.Sql.BaseInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import common.CreateGroupResultMapper;

import org.jivesoftware.smack.packet.IQ;

import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import o.SocialGroupHelper;

/** The social group's chat, opened by ChatHelper for a social group the app has loaded. */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupChatActivityTest {
    private static final String JID = "runners@social.bip.test";
    private Context context;

    @Before
    public void aLoadedSocialGroupAndNoNickname() {
        context = ApplicationProvider.getApplicationContext();
        BaseInfoEntity.Social group = new BaseInfoEntity.Social();
        group.setSocialGroupJid(JID);
        group.setSocialGroupName("Runners");
        // The groups map outlives the test, hence its removal in the @After step.
        SocialGroupHelper.groups.put(JID, group);
        // commit clears synchronously, so no username is stored when the chat opens.
        context.getSharedPreferences("social_profile", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void forgetTheGroup() {
        SocialGroupHelper.groups.remove(JID);
        context.getSharedPreferences("social_profile", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void theChatLaysOutItsJoinButtonThenStopsAtItsHiddenScreenName() {
        Intent intent = ChatHelper.createIntent(context, JID);
        assertEquals(SocialGroupChatActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SocialGroupChatActivity> controller = Robolectric.buildActivity(SocialGroupChatActivity.class, intent);
        // create throws, yet controller.get() still returns the activity with the views set before
        // the failure.
        assertTrue(stopsAtHiddenString(assertThrows(RuntimeException.class, controller::create)));

        SocialGroupChatActivity chat = controller.get();
        assertEquals(JID, chat.chatJid);
        View join = chat.findViewById(R.id.btn_join_social_room);
        assertEquals(View.VISIBLE, join.getVisibility());

        // without a social nickname, Join opens the social profile screen to make one (request 2020)
        join.performClick();
        ShadowActivity.IntentForResult profile = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("com.sysabex.bip.ui.social.CreateSocialProfileActivity", profile.intent.getComponent().getClassName());
        assertEquals(2020, profile.requestCode);
    }

    /** The social group screen's answer for a made group (CreateSocialGroupActivity opens its chat with the id). */
    @Test
    public void aGroupTheUserMadeOpensInTheSocialChatAsItsAdmin() throws Exception {
        String made = "hikers@social.bip.test";
        // A minimal IQ whose child XML lists one group: id made, name Hikers, following true.
        IQ answer = new IQ() {
            @Override
            public CharSequence getChildElementXML() {
                return "<groups><group id=\"" + made + "\" name=\"Hikers\" following=\"true\"/></groups>";
            }
        };
        MessagingPresenter presenter = (MessagingPresenter) BipApplication.getInstance().messagingPresenter.get();
        try {
            // blockingFirst waits for the mapper's first result; with 2 passed in, the stored
            // group is expected to be joined, admin and of category 2.
            new CreateGroupResultMapper(presenter, 2).apply(answer).blockingFirst();
            assertEquals(SocialGroupChatActivity.class.getName(),
                    ChatHelper.createChatIntent(context, made).getComponent().getClassName());
            BaseInfoEntity.Social group = SocialGroupHelper.groups.get(made);
            assertEquals("Hikers", group.getSocialGroupName());
            assertTrue(group.isJoined() && group.isAdmin() && group.getCategory() == 2);
        } finally {
            // Runs even when an assertion fails, so the made group never leaks into other tests.
            SocialGroupHelper.groups.remove(made);
        }
    }

    /** Join with a nickname while the messaging connection is down: the join fails, the chat is blocked. */
    @Test
    public void aFailedJoinBlocksTheChatThenStopsAtItsHiddenLogTag() throws Exception {
        // A stored username makes Join try to join instead of opening the profile screen.
        context.getSharedPreferences("social_profile", Context.MODE_PRIVATE).edit().putString("username", "runner1").commit();
        ActivityController<SocialGroupChatActivity> controller =
                Robolectric.buildActivity(SocialGroupChatActivity.class, ChatHelper.createIntent(context, JID));
        assertThrows(RuntimeException.class, controller::create);
        SocialGroupChatActivity chat = controller.get();
        View join = chat.findViewById(R.id.btn_join_social_room);
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        // Errors that reach RxJava with no handler are collected here, and the loop below waits
        // for the first one.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            join.performClick();
            // Up to 100 rounds of 50 ms (about 5 s), draining the main looper each round, ending
            // as soon as an unhandled error arrives.
            for (int i = 0; i < 100 && unhandled.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(chat.chatBlocked);
            assertEquals(View.GONE, join.getVisibility());
            assertTrue(!chat.findViewById(R.id.chat_input).isEnabled());
            // The collected errors form the failure message, so a mismatch shows what was raised.
            assertTrue(String.valueOf(unhandled), stopsAtHiddenString(unhandled.get(0)));
        } finally {
            // Putting the handler back to null restores RxJava's default for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /** The hidden strings' decoder reads its empty tables: ArrayIndexOutOfBoundsException, here or as a cause. */
    private static boolean stopsAtHiddenString(Throwable error) {
        // Walks the cause chain, ending where a throwable is its own cause. Each link matches if
        // it is an ArrayIndexOutOfBoundsException, and a CompositeException's inner errors are
        // searched recursively; e.g. a RuntimeException caused by a CompositeException that holds
        // the index error gives true.
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof ArrayIndexOutOfBoundsException) {
                return true;
            }
            if (t instanceof io.reactivex.exceptions.CompositeException) {
                for (Throwable inner : ((io.reactivex.exceptions.CompositeException) t).getExceptions()) {
                    if (stopsAtHiddenString(inner)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
