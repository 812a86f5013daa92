/*
 * Tests group creation with a picture against two loopback servers: a local XMPP server for the
 * group room, and a JDK HttpServer on a free port whose address goes into the fts_base_url
 * preference so uploads reach it. Its handler records each request as method, path and body, and
 * answers with either a JSON address or a 500. Each test builds GroupNewActivity with participants
 * from the group-creation test, returns a picked file through the image-pick result, names the
 * group and taps create. Both servers are instance fields, so each test gets new ones, and @After
 * stops them.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.dialogs.BipFragmentDialog;
import com.sysabex.bip.ui.groupchat.GroupNewActivity;
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.PreferenceHelper;

import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A new group with a picture from the gallery: the picture goes up to the file server (loopback), and the group's
 * room gets its address as the group's avatar; the new group's chat opens. A failed upload leaves the made group and
 * tells so before its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAvatarTest {

    private final ProsodyServer server = new ProsodyServer("bip.test");
    /**
     * Port 0 picks a free port, and a backlog of 0 uses the system default. Only tests that add a
     * context start the server.
     */
    private final HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    /**
     * Each entry is method, path and body, with the body decoded as ISO-8859-1. That charset maps
     * every byte to one char, so the file's text survives intact.
     */
    private final List<String> uploads = new ArrayList<>();

    /**
     * The constructor exists only because HttpServer.create, called in a field initialiser,
     * declares IOException.
     */
    public GroupAvatarTest() throws Exception {
    }

    @After
    public void stop() {
        // stop(0) closes the HTTP server without waiting for open exchanges, and then the XMPP
        // server is closed.
        files.stop(0);
        server.close();
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheNewGroupsAvatar() throws Exception {
        files.createContext("/", exchange -> {
            uploads.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1"));
            // Every request gets the same JSON. The openstackUrl value is the address the room's
            // avatar message must carry.
            byte[] answer = "{\"openstackUrl\":\"https://files.example/hike.jpg\"}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        files.start();
        // commit writes synchronously, so the upload base address is in place before the group
        // screen reads it.
        PreferenceHelper.getPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("fts_base_url", "http://127.0.0.1:" + files.getAddress().getPort() + "/").commit();
        MessagingPresenter presenter = GroupCreationTest.loggedIn(server);
        CallSetupConditions.online(ApplicationProvider.getApplicationContext());

        GroupNewActivity screen = Robolectric.buildActivity(GroupNewActivity.class, new Intent(
                ApplicationProvider.getApplicationContext(), GroupNewActivity.class)
                .putParcelableArrayListExtra("EXTRA_PARTICIPANTS_LIST", GroupCreationTest.picked())).setup().get();
        File picture = File.createTempFile("hike", ".jpg");
        Files.write(picture.toPath(), "JPEG-hike".getBytes());
        // The gallery hands back the picked picture (request 21, as o.MessageBodyParser.pickImage asks for it).
        o.MessageBodyParser.pickImage(screen);
        // The pick intent is taken from the started-for-result record, and receiveResult returns
        // the file's URI under that intent's request code.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        screen.getGroupName().setText("Hiking club");
        List<String> sent = new ArrayList<>();
        // The listener is added before create so the room's avatar message is captured. Only
        // Message packets are kept.
        presenter.xmppConnection.addPacketSendingListener(packet -> sent.add(packet.toXML().toString()),
                new PacketTypeFilter(Message.class));
        screen.getCreateBtn().performClick();

        // Creation runs asynchronously. The screen finishing marks the end of create, upload and
        // room update.
        GroupCreationTest.waitUntil(screen::isFinishing);
        // Exactly one upload is expected: a POST to /file/upload whose body carries the file's
        // bytes.
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0), uploads.get(0).startsWith("POST /file/upload "));
        assertTrue(uploads.get(0), uploads.get(0).contains("JPEG-hike"));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // The chat intent carries the group's JID, and the avatar message's to address must match
        // it.
        String jid = chat.getStringExtra("EXTRA_WITH_JID");
        assertEquals("com.sysabex.bip.ui.chat.GroupChatActivity", chat.getComponent().getClassName());
        // The avatar's address went to the group's room (whose echo the send waited for).
        assertTrue(sent.toString(), sent.stream().anyMatch(xml -> xml.contains("to='" + jid + "'")
                && xml.contains("<avatar xmlns='tims:xmpp:muc' value='https://files.example/hike.jpg'")));
    }

    @Test
    public void tappingTheGroupsPictureOpensTheGallery() throws Exception {
        // No HTTP context is started here, because tapping the avatar only starts the pick.
        GroupCreationTest.loggedIn(server);
        GroupNewActivity screen = Robolectric.buildActivity(GroupNewActivity.class, new Intent(
                ApplicationProvider.getApplicationContext(), GroupNewActivity.class)
                .putParcelableArrayListExtra("EXTRA_PARTICIPANTS_LIST", GroupCreationTest.picked())).setup().get();
        screen.findViewById(R.id.group_avatar).performClick();

        // The pick is started for a result, so it is found in the for-result record with
        // ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aFailedPictureUploadKeepsTheMadeGroupAndItsChatOpensAfterTheNotice() throws Exception {
        files.createContext("/", exchange -> {
            // A 500 with length -1 sends no body, so the upload fails.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        files.start();
        PreferenceHelper.getPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("fts_base_url", "http://127.0.0.1:" + files.getAddress().getPort() + "/").commit();
        GroupCreationTest.loggedIn(server);
        CallSetupConditions.online(ApplicationProvider.getApplicationContext());

        GroupNewActivity screen = Robolectric.buildActivity(GroupNewActivity.class, new Intent(
                ApplicationProvider.getApplicationContext(), GroupNewActivity.class)
                .putParcelableArrayListExtra("EXTRA_PARTICIPANTS_LIST", GroupCreationTest.picked())).setup().get();
        File picture = File.createTempFile("hike", ".jpg");
        Files.write(picture.toPath(), "JPEG-hike".getBytes());
        o.MessageBodyParser.pickImage(screen);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        screen.getGroupName().setText("Hiking club");
        screen.getCreateBtn().performClick();

        // The failure notice appears asynchronously as a BipFragmentDialog. Idling afterwards lets
        // its dialog finish building before it is used.
        GroupCreationTest.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("BipFragmentDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The group exists: create stays off, so a second tap cannot make it again.
        assertFalse(screen.getCreateBtn().isEnabled());
        BipFragmentDialog notice = (BipFragmentDialog) screen.getSupportFragmentManager().findFragmentByTag("BipFragmentDialog");
        ((AlertDialog) notice.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals("com.sysabex.bip.ui.chat.GroupChatActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
