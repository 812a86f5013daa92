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
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.GroupChatActivity;
import com.sysabex.bip.xmpp.GroupCreationTest;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.data.AppAuth;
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

import unnamed.PreferencesProvider;

/** A group link opened in a group chat (the join action's broadcast) joins the group on the server and, on OK, opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupAndChannelJoinReceiverTest {

    private final WebipStubServer server = new WebipStubServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupLinkJoinsTheGroupAndOpensItsChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String base = server.start();
        PreferencesProvider.getPreferences().edit().putString("account_jabberID", "905551112233@bip.test").commit();
        PreferenceHelper.getPreferences(app).edit().putString("webip_base_url", base)
                .putString(AppAuth.KEY_TOKEN, "token-905551112233").commit();
        String group = "team_g_7@conference.bip.test";
        String code = createLink(base, group, "token-905554445566");

        String open = "other_g_1@conference.bip.test";
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, ChatHelper.createIntent(app, open)).setup().get();
        ContextCompat.registerReceiver(chat, new GroupAndChannelJoinReceiver(chat, open, false, false),
                new IntentFilter("GROUP_JOIN_WITH_LINK_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        chat.sendBroadcast(new Intent("GROUP_JOIN_WITH_LINK_ACTION").setPackage(app.getPackageName()).putExtra("code", code));

        GroupCreationTest.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.group_join_success),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(server.members(group).contains("token-905551112233"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(group, started.getStringExtra("EXTRA_WITH_JID"));
    }

    /** What the group's creator does: asks the server for a join code of the group. */
    private static String createLink(String base, String groupJid, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "group/link/" + groupJid).openConnection();
        c.setRequestProperty("Authorization", token);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream())) {
            return JsonParser.parseReader(in).getAsJsonObject().get("groupLink").getAsString();
        }
    }
}
