/*
 * Robolectric tests of MediaUploadService. startUpload and removeUpload only queue start intents
 * here, and each test feeds them to the service by hand through a ServiceController. The first
 * test follows the foreground notification, the chat text posted under id 1234 once the name
 * lookup finishes, its tap intent, and the self-stop after removal. The second test holds the io
 * scheduler, so the removal lands before the name lookup runs.
 */
package com.sysabex.bip.fts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.ui.chat.OneToOneChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** A media message going out shows the upload notification for its chat; removing the last upload stops the service. */
@RunWith(RobolectricTestRunner.class)
public class MediaUploadServiceTest {

    @Test
    public void uploadShowsChatNotificationUntilRemoved() {
        Application app = ApplicationProvider.getApplicationContext();
        // Under Robolectric the start intent is only recorded; the service runs once the
        // controller below delivers it.
        MediaUploadService.Companion.startUpload(new MediaUploadTask("pkt-1", "905550001@bip.test", 6));
        Intent started = shadowOf(app).getNextStartedService();

        ServiceController<MediaUploadService> controller = Robolectric.buildService(MediaUploadService.class, started);
        // startId 1; the later removal uses startId 2.
        MediaUploadService service = controller.create().startCommand(0, 1).get();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Preparing a file to send", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("bip_other", shown.getChannelId());
        // the name arrives on a worker; the service then posts the chat's text under the foreground id
        android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
        // The text starts as the preparing message and changes once the lookup on the worker
        // finishes; the loop waits for the change.
        waitFor(() -> shadowOf(manager).getNotification(1234).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Sending"));
        Notification posted = shadowOf(manager).getNotification(1234);
        // The text uses the part of the jid before the at sign, as asserted.
        assertEquals("Sending a video to 905550001", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent recovers the intent wrapped in the PendingIntent.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(OneToOneChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("905550001@bip.test", open.getStringExtra("EXTRA_WITH_JID"));

        MediaUploadService.Companion.removeUpload("pkt-1");
        // Delivers the intent that removeUpload queued; with no uploads left the service stops
        // itself.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // tasks is static, so an empty map here also leaves no upload behind for the next test.
        assertTrue(MediaUploadService.tasks.isEmpty());
    }

    @Test
    public void removingTheUploadBeforeTheChatNameArrivesLeavesNoNotification() {
        TestScheduler io = new TestScheduler();
        // Schedulers.io() now returns the test scheduler, and work scheduled on it waits until
        // triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            Application app = ApplicationProvider.getApplicationContext();
            MediaUploadService.Companion.startUpload(new MediaUploadTask("pkt-2", "905550001@bip.test", 6));
            ServiceController<MediaUploadService> controller =
                    Robolectric.buildService(MediaUploadService.class, shadowOf(app).getNextStartedService());
            controller.create().startCommand(0, 1);
            // Removal happens while the name lookup is still queued.
            MediaUploadService.Companion.removeUpload("pkt-2");
            controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);

            // Runs the held lookup now, after the removal, then idles the main looper so whatever
            // it posts gets a chance to run.
            io.triggerActions();
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1234));
        } finally {
            // Reset in finally, so later tests get the real io scheduler even if an assertion
            // fails.
            RxJavaPlugins.reset();
        }
    }

    /**
     * At most 200 rounds of 10 ms plus looper idling; it returns silently on timeout, and an
     * interrupt is rethrown unchecked because the method declares no exceptions.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
