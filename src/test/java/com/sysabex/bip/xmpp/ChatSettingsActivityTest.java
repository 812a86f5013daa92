/*
 * Robolectric tests that walk the chat settings screens the way a user would. Each test clicks a
 * row, takes the intent the activity started from its shadow, and builds the next activity from
 * that intent. Tests that expect server traffic open a local XMPP server in try-with-resources.
 * They call connect, which logs a connection in, installs it as the app's messaging connection and
 * queues the XML of outgoing IQs for the test to poll. rowsOf idles the main looper before each
 * list lookup so adapters have bound their rows, and opened waits for screens that are started
 * from a background thread.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.settings.AutoDownloadSettingsActivity;
import com.sysabex.bip.ui.settings.ChatSettingsActivity;
import com.sysabex.bip.ui.settings.E2ESettingsActivity;
import com.sysabex.bip.ui.settings.EndToEncryptionSettingsInfoActivity;
import com.sysabex.biputil.BipPreferences;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.bip.ui.settings.SaveMediaToGallerySettingsActivity;
import com.sysabex.bip.ui.settings.wallpaper.ChatWallpaperCropperActivity;
import com.sysabex.bip.ui.settings.wallpaper.ChatWallpapersActivity;
import com.sysabex.bip.xmpp.client.smack.GroupChatSession;
import com.sysabex.bip.xmpp.client.smack.SmackInitializer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Chat settings, opened from the More tab: the screen lists its rows, read receipts on, and turning read receipts
 * off sends the server preference 18 = 0. Its "Save to gallery" row opens the strategy list, where choosing
 * "Always" sends setting 26 = 1. Its "Media auto-download" row opens the mode list, where "Never" is stored and then
 * shown on the row. With the legacy backup, its backup row opens the encryption info screen while the keys are not
 * registered, and the encryption screen once they are. Offline, the read-receipts switch goes back to the stored state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ChatSettingsActivityTest {

    @Test
    public void turningReadReceiptsOffSendsThePreference() throws Exception {
        // A plain FragmentActivity hosts the More tab. openMoreTab, shared with the about-screen
        // test, returns that tab's list for this host.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView more = com.sysabex.bip.ui.settings.AboutActivityTest.openMoreTab(main);
        // Position 0 of the More list must be the Chat settings row. Under Robolectric the click
        // only records the started intent, so the next line takes that intent to open the screen
        // by hand.
        View row = more.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Chat settings", ((TextView) row.findViewById(R.id.settings_row_title)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();

        // The server closes when the try block ends, after the poll, so the IQ has to arrive
        // within the 10 second wait.
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            // The sending listener is added inside connect after login returns, so login traffic
            // is not queued. Only SET IQs sent from then on land in the queue.
            BlockingQueue<String> sent = connect(server, main, IQ.Type.SET);
            // The settings screen is built only after connect has installed the connection, so the
            // toggle's send goes through the test server.
            ChatSettingsActivity screen = Robolectric.buildActivity(ChatSettingsActivity.class, opened).setup().get();
            RecyclerView rows = rowsOf(screen, R.id.rvChatSettings);
            // With default preferences the list has four rows, and read receipts is the last one,
            // at position 3.
            assertEquals(4, rows.getAdapter().getItemCount());
            View receipts = rows.findViewHolderForAdapterPosition(3).itemView;
            assertEquals("Read receipts", ((TextView) receipts.findViewById(R.id.settings_row_title)).getText().toString());
            CompoundButton toggle = receipts.findViewById(R.id.settings_row_switch);
            // Receipts start on, so one click turns them off, and the sent item must carry value
            // 0.
            assertTrue(toggle.isChecked());
            toggle.performClick();

            // poll returns null if no SET arrives within 10 seconds. set.contains then throws
            // NullPointerException, so a missing send ends the test as an error rather than a
            // failed assertion.
            String set = sent.poll(10, TimeUnit.SECONDS);
            assertTrue(set, set.contains("<item key='18' value='0'/>"));
        }
    }

    @Test
    public void choosingAlwaysSaveToGallerySendsSetting26() throws Exception {
        // Built without an intent, the settings screen still lists its rows. Here Save to gallery
        // is at position 2.
        ChatSettingsActivity chat = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
        View row = rowsOf(chat, R.id.rvChatSettings).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Save to gallery", ((TextView) row.findViewById(R.id.settings_row_title)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();

        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            // The connection is installed after the row's intent is captured but before the
            // strategy screen is built, so that screen's radio click is sent through it.
            BlockingQueue<String> sent = connect(server, chat, IQ.Type.SET);
            SaveMediaToGallerySettingsActivity screen = Robolectric.buildActivity(SaveMediaToGallerySettingsActivity.class, opened).setup().get();
            RecyclerView rows = rowsOf(screen, R.id.rv_save_to_gallery);
            // Radios are taken by adapter position: position 0 is checked before the click, and
            // position 2 is labelled Always.
            CompoundButton never = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.settings_row_radio);
            CompoundButton always = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.settings_row_radio);
            assertTrue(never.isChecked());
            assertEquals("Always", always.getText().toString());
            always.performClick();

            String set = sent.poll(10, TimeUnit.SECONDS);
            // The assertion message is the whole IQ XML, so a wrong key or value shows exactly
            // what was sent.
            assertTrue(set, set.contains("<item key='26' value='1'/>"));
        }
    }

    @Test
    public void choosingNeverAutoDownloadIsStoredAndShown() {
        // The controller is kept, not just the activity, so the same settings screen can be paused
        // and resumed later.
        ActivityController<ChatSettingsActivity> chat = Robolectric.buildActivity(ChatSettingsActivity.class).setup();
        View row = rowsOf(chat.get(), R.id.rvChatSettings).findViewHolderForAdapterPosition(1).itemView;
        // Only on Wi-Fi is the starting status, and the mode list shows it by having position 1
        // checked.
        assertEquals("Only on Wi-Fi", ((TextView) row.findViewById(R.id.settings_row_status)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(chat.get()).getNextStartedActivity();
        // resolveActivity returns null when no declared activity matches the intent, so this
        // catches a row that points at an unregistered screen.
        assertNotNull(chat.get().getPackageManager().resolveActivity(opened, 0));

        AutoDownloadSettingsActivity screen = Robolectric.buildActivity(AutoDownloadSettingsActivity.class, opened).setup().get();
        RecyclerView modes = rowsOf(screen, R.id.rv_auto_download);
        // Each mode row's itemView is itself the CompoundButton, unlike the settings rows, which
        // hold a switch or radio inside.
        assertTrue(((CompoundButton) modes.findViewHolderForAdapterPosition(1).itemView).isChecked());
        CompoundButton never = (CompoundButton) modes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Never", never.getText().toString());
        // Choosing a mode finishes the list screen at once, as the next assertion checks.
        never.performClick();
        assertTrue(screen.isFinishing());

        // The row shows Never only after this pause and resume. rowsOf then idles the looper again
        // so the new status text is bound before it is read.
        chat.pause().resume();
        row = rowsOf(chat.get(), R.id.rvChatSettings).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Never", ((TextView) row.findViewById(R.id.settings_row_status)).getText().toString());
    }

    @Test
    public void theLegacyBackupRowOpensTheEncryptionScreens() throws Exception {
        // The backup feature and the legacy flag together put Chat backup at position 0. The
        // feature list is reset in finally so later tests see the default rows.
        JidBasedFeatureHelper.updateFeatureList("[backup]");
        BipPreferences.putBoolean("legacy_backup_enabled", true);
        try {
            ChatSettingsActivity chat = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
            View row = rowsOf(chat, R.id.rvChatSettings).findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Chat backup", ((TextView) row.findViewById(R.id.settings_row_title)).getText().toString());
            row.performClick();
            // While the keys are not registered, the row starts the encryption info screen. opened
            // waits because that choice is made off the main thread.
            assertEquals(EndToEncryptionSettingsInfoActivity.class.getName(), opened(chat).getComponent().getClassName());

            // Setting the registered flag alone changes the same row's target on the next click.
            // Nothing is rebuilt in between.
            BipPreferences.putBoolean(com.sysabex.bip.e2e.E2eManager.KEY_REGISTERED, true);
            row.performClick();
            Intent opened = opened(chat);
            E2ESettingsActivity screen = Robolectric.buildActivity(E2ESettingsActivity.class, opened).setup().get();
            // The encryption screen is built from the captured intent to check that its text
            // reports encryption as on.
            assertTrue(((TextView) screen.findViewById(R.id.e2e_settings_text)).getText().toString().startsWith("End-to-end encryption is on"));
        } finally {
            JidBasedFeatureHelper.updateFeatureList("[]");
        }
    }

    @Test
    public void theWallpaperRowOpensTheWallpapersAndTheChosenOneIsPaintedInChats() throws Exception {
        // The application context is also the BipApplication whose wallpaper drawable the test
        // reads.
        Context app = chatApp();
        // A 40 by 80 PNG in the app's files directory is the photo the fake gallery returns. The
        // cropper must receive its path.
        java.io.File photo = new java.io.File(app.getFilesDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 80, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatSettingsActivity chat = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
        // Without the backup flags, position 0 is Chat wallpaper. The legacy-backup test finds
        // Chat backup there, so row order depends on those flags.
        View row = rowsOf(chat, R.id.rvChatSettings).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Chat wallpaper", ((TextView) row.findViewById(R.id.settings_row_title)).getText().toString());
        row.performClick();
        ChatWallpapersActivity screen = Robolectric.buildActivity(ChatWallpapersActivity.class, opened(chat)).setup().get();

        // gallery: the picked photo goes to the cropper, and its crop becomes the chats' wallpaper
        screen.findViewById(R.id.relGallery).performClick();
        // The gallery tap starts a pick intent. receiveResult then hands back the PNG's file URI
        // as if the user had chosen it.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // A picked photo makes the wallpapers screen start the cropper, with the photo's path in
        // EXTRA_PHOTO_PATH.
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatWallpaperCropperActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.getPath(), crop.getStringExtra("EXTRA_PHOTO_PATH"));
        // The cropper's result is faked with the same path. The screen then applies the wallpaper
        // asynchronously, so the grid count is polled.
        shadowOf(screen).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra("EXTRA_PHOTO_PATH", photo.getPath()));
        // Two entries are expected: the no-wallpaper entry at position 0 and the new gallery
        // wallpaper.
        GroupCreationTest.waitUntil(() -> screen.galleryAdapter != null && screen.galleryAdapter.getItemCount() == 2);
        RecyclerView grid = rowsOf(screen, R.id.rv_wallpapers);
        // A non-null drawable at 400 by 800 shows the crop is now the chats' wallpaper.
        assertNotNull(((com.sysabex.bip.BipApplication) app).getWallpaperDrawable(400, 800));

        // the first entry, "no wallpaper": chats go back to the default background
        grid.measure(0, 0);
        // Measuring and laying out the grid at the configured 400 by 1200 size creates its view
        // holders, so position 0 can be found and clicked.
        grid.layout(0, 0, 400, 1200);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clearing also completes off the main thread, so the null drawable is polled.
        // selectedPosition 0 then shows the grid marks the no-wallpaper entry.
        GroupCreationTest.waitUntil(() -> ((com.sysabex.bip.BipApplication) app).getWallpaperDrawable(400, 800) == null);
        assertEquals(0, screen.galleryAdapter.selectedPosition);
    }

    private static Context chatApp() {
        // Under Robolectric this returns the app's application class, which is why the wallpaper
        // test can cast it.
        return androidx.test.core.app.ApplicationProvider.getApplicationContext();
    }

    /** The next screen the activity starts (the encryption query runs off the main thread), checked to be declared. */
    private static Intent opened(android.app.Activity activity) throws InterruptedException {
        // Polls until some intent is recorded. peek leaves it in place so the next line can take
        // it.
        GroupCreationTest.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails here if the manifest declares no activity for the intent, rather than later when
        // the screen is built.
        assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
        return next;
    }

    @Test
    public void offlineTheReadReceiptsSwitchGoesBackToTheStoredState() {
        // No connection is installed in this test, so the switch click happens offline.
        ChatSettingsActivity screen = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
        RecyclerView rows = rowsOf(screen, R.id.rvChatSettings);
        ((CompoundButton) rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.settings_row_switch)).performClick();
        // The click rebinds the row, and measure and layout bring back a view holder for position
        // 3 so the switch can be read again.
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 1200);

        // The switch is checked again and the stored receipts flag is still on, so a change made
        // offline leaves both unchanged.
        assertTrue(((CompoundButton) rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.settings_row_switch)).isChecked());
        assertTrue(o.AppDataHolder.isBlueTickEnabled());
    }

    /** The app's messaging connection, logged in on the server, online; returns the IQs of these types it sends. */
    static BlockingQueue<String> connect(ProsodyServer server, android.app.Activity activity, IQ.Type... types) throws Exception {
        // The fixed test account is registered before login, which needs the account to exist.
        server.register("905551112233", "pw1");
        SmackInitializer.init();
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", server.port, server.domain);
        // With security mode disabled the stream stays unencrypted, and login goes straight over
        // the loopback socket.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        GroupChatSession connection = new GroupChatSession(config);
        connection.connect();
        connection.login("905551112233", "pw1", "test");
        BlockingQueue<String> sent = new LinkedBlockingQueue<>();
        // Adds one listener per requested type. Each packet is turned into XML text when it is
        // sent, so tests match on strings. Passing no types gives a queue that never fills.
        for (IQ.Type type : types) connection.addPacketSendingListener(p -> sent.add(p.toXML().toString()), new IQTypeFilter(type));
        ((com.sysabex.bip.xmpp.client.MessagingPresenter) ((com.sysabex.bip.BipApplication) activity.getApplication())
                .messagingPresenter.get()).xmppConnection = connection;
        // Marked online only after the presenter holds the new connection, so the screens built
        // next see both.
        com.sysabex.bip.voip.managers.outgoing.CallSetupConditions.online(activity.getApplication());
        return sent;
    }

    private static RecyclerView rowsOf(android.app.Activity screen, int id) {
        // Idling the main looper runs pending layout and adapter work, so view holders exist when
        // tests look them up by position.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(id);
    }
}
