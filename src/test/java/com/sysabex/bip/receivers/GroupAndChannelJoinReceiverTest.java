/*
 * Registers GroupAndChannelJoinReceiver on an open group chat screen and sends it the join
 * broadcasts with a code, against local stub servers for the group and channel back ends. The
 * stubs' base URLs, the account's JID and its token are written to preferences before each
 * broadcast. This lets the receiver's requests reach the stubs and identify the user. Both tests
 * wait for the receiver's asynchronous work by polling until a dialog or a started activity
 * appears. They then check what the server recorded and which chat screen was opened.
 */
package com.sysabex.bip.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;
import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.GroupChatActivity;
import com.sysabex.bip.xmpp.GroupCreationTest;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.data.AppAuth;
import com.sysabex.stubs.channel.ChannelStubServer;
import com.sysabex.stubs.webip.WebipStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import common.ConversationDbHelper;
import unnamed.PreferencesProvider;

/** Join links opened in a chat (the join actions' broadcasts): a group link joins the group, a channel link subscribes to the channel. */
@RunWith(RobolectricTestRunner.class)
public class GroupAndChannelJoinReceiverTest {

    /**
     * Stub for the group back end: it hands out join codes and records each group's members by the
     * token that joined.
     */
    private final WebipStubServer server = new WebipStubServer();
    /**
     * Stub for the channel back end: it holds channels by URL and records each channel's
     * subscribers by token.
     */
    private final ChannelStubServer channels = new ChannelStubServer();

    @After
    public void tearDown() {
        server.stop();
        channels.stop();
        // Clears the feature list, so the channel feature turned on in the channel test does not
        // carry over to other tests.
        JidBasedFeatureHelper.updateFeatureList("");
        // The database outlives a test: drop the channel's rows that the join stored.
        androidx.sqlite.db.SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase();
        db.delete("messages", "message_type = 65", null);
        db.delete("conversations", "last_message_type = 65", null);
    }

    @Test
    public void groupLinkJoinsTheGroupAndOpensItsChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String base = server.start();
        PreferencesProvider.getPreferences().edit().putString("account_jabberID", "905551112233@bip.test").commit();
        PreferenceHelper.getPreferences(app).edit().putString("webip_base_url", base)
                .putString(AppAuth.KEY_TOKEN, "token-905551112233").commit();
        String group = "team_g_7@conference.bip.test";
        // The link is created under another user's token, so the member found later can only have
        // come from the join.
        String code = createLink(base, group, "token-905554445566");

        String open = "other_g_1@conference.bip.test";
        // The open screen is a different group, so the GroupChatActivity start checked below comes
        // from the join and not from this chat.
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, ChatHelper.createIntent(app, open)).setup().get();
        ContextCompat.registerReceiver(chat, new GroupAndChannelJoinReceiver(chat, open, false, false),
                new IntentFilter("GROUP_JOIN_WITH_LINK_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        chat.sendBroadcast(new Intent("GROUP_JOIN_WITH_LINK_ACTION").setPackage(app.getPackageName()).putExtra("code", code));

        // The join completes asynchronously. Polling until an AlertDialog is the latest dialog
        // waits for it to finish.
        GroupCreationTest.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.group_join_success),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(server.members(group).contains("token-905551112233"));

        // Confirming the dialog starts GroupChatActivity for the joined group, whose JID is
        // carried in the EXTRA_WITH_JID extra.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(group, started.getStringExtra("EXTRA_WITH_JID"));
    }

    /** A channel link subscribes the user on the channel server and opens the channel's chat screen with its id and url. */
    @Test
    public void channelLinkSubscribesAndOpensTheChannel() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String base = channels.start();
        // For a channel, the join code is the channel's URL, which the stub maps to the id
        // returned by addChannel.
        String url = "hikers";
        String id = channels.addChannel(url, "Hikers");
        PreferencesProvider.getPreferences().edit().putString("account_jabberID", "905551112233@bip.test").commit();
        PreferenceHelper.getPreferences(app).edit().putString("channel_base_url", base)
                .putString(AppAuth.KEY_TOKEN, "token-905551112233").commit();
        // Enables the channel feature for this test; tearDown resets the list.
        JidBasedFeatureHelper.updateFeatureList("[channel]");

        String open = "other_g_1@conference.bip.test";
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, ChatHelper.createIntent(app, open)).setup().get();
        ContextCompat.registerReceiver(chat, new GroupAndChannelJoinReceiver(chat, open, false, false),
                new IntentFilter("CHANNEL_JOIN_WITH_LINK_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        chat.sendBroadcast(new Intent("CHANNEL_JOIN_WITH_LINK_ACTION").setPackage(app.getPackageName()).putExtra("code", url));

        // Waits for the channel screen to be started, which is the visible end of a successful
        // subscribe.
        GroupCreationTest.waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.chat.ChannelChatActivity", started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("EXTRA_WITH_JID"));
        assertEquals(url, started.getStringExtra("bundleChannelUrl"));
        assertTrue(channels.subscribers(id).contains("token-905551112233"));

        // The subscription is stored as the channel's conversation: the same link again opens that conversation.
        String jid = ConversationDbHelper.getConversationId(id);
        assertEquals(jid, ConversationDbHelper.getConversation(app, id, null).getJid());
        chat.sendBroadcast(new Intent("CHANNEL_JOIN_WITH_LINK_ACTION").setPackage(app.getPackageName()).putExtra("code", url));
        GroupCreationTest.waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // Broadcasting the same URL a second time opens the conversation whose JID was stored for
        // the channel id.
        assertEquals(jid, shadowOf(chat).getNextStartedActivity().getStringExtra("EXTRA_WITH_JID"));

        // A link the server does not know shows the error dialog and opens nothing.
        chat.sendBroadcast(new Intent("CHANNEL_JOIN_WITH_LINK_ACTION").setPackage(app.getPackageName()).putExtra("code", "nowhere"));
        GroupCreationTest.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(app.getString(R.string.errorGeneric), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // An unknown code leaves no activity started, so getNextStartedActivity returns null.
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }

    /** What the group's creator does: asks the server for a join code of the group. */
    private static String createLink(String base, String groupJid, String token) throws Exception {
        // Requests a join code for the group with a GET to group/link/<jid>, sending the token as
        // the Authorization header. It reads the groupLink field of the JSON reply. An error
        // status makes getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "group/link/" + groupJid).openConnection();
        c.setRequestProperty("Authorization", token);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream())) {
            return JsonParser.parseReader(in).getAsJsonObject().get("groupLink").getAsString();
        }
    }
}
