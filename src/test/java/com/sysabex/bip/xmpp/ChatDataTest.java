/*
 * Checks the presenter's chat-data operations against real message rows inserted through
 * ChatProvider. Before each test a fresh process is simulated, the androidx startup provider runs,
 * and the MessagingPresenter is taken from its startup initializer, so the test works on the same
 * presenter and stores the startup wiring built. Each test's own chat gets two messages and
 * another chat gets one; clearing must cancel only the uploads for the first chat's messages, and
 * exporting must write only that chat's rows under a header line.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.HostStart;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.fts.DownloadStore;
import com.sysabex.bip.startup.components.di.MessagingPresenterInitializer;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.FileUtil;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The presenter's chat data work (no built screen calls it yet): clearing a chat stops the transfers running for its
 * messages and no other; exporting a chat writes its rows, and no other chat's, to its export file.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDataTest {
    /** The chat database outlives a test in this JVM: each test has its own chat and packet ids. */
    private final String id = Long.toString(System.nanoTime());
    private final String chat = "90555" + id + "@bip.test";
    private MessagingPresenter presenter;

    @Before
    public void newProcess() throws Exception {
        HostStart.newProcess();
        BipApplication app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.sysabex.bip.androidx-startup");
        // initializeComponent returns the component the startup graph built, so presenter and its
        // stores are the instances the app itself uses.
        presenter = AppInitializer.getInstance(app).initializeComponent(MessagingPresenterInitializer.class);
        message(app, "m1" + id, chat, "hello", 1L);
        message(app, "m2" + id, chat, "a photo", 2L);
        message(app, "m3" + id, "90666" + id + "@bip.test", "other chat", 3L);
    }

    @Test
    public void clearingAChatStopsOnlyItsTransfers() {
        // The field is typed as full-text search but holds a DownloadStore here; the cast reaches
        // its transfer map and update stream.
        DownloadStore store = (DownloadStore) presenter.fullTextSearch;
        // blockingAwait returns false if the clear has not completed within 10 seconds, and that
        // fails the assertion.
        assertTrue(presenter.clearChatData(chat).blockingAwait(10, TimeUnit.SECONDS)); // nothing running: done at once
        store.startUpload("m2" + id, "test", false, false);
        store.startUpload("m3" + id, "test", false, false);
        // Subscribing after the uploads start means only the updates caused by the next clear are
        // recorded.
        TestObserver<Pair<String, Integer>> ended = store.messageUpdates.test();

        assertTrue(presenter.clearChatData(chat).blockingAwait(10, TimeUnit.SECONDS));
        // Only the other chat's upload (m3) is still in the active transfer map.
        assertEquals(Collections.singleton("m3" + id), store.activeTransfers.keySet());
        // assertValue requires exactly one update: m2 reported as CANCELLED.
        ended.assertValue(new Pair<>("m2" + id, DownloadStore.CANCELLED));
    }

    @Test
    public void exportWritesTheChatsRowsToItsFile() throws Exception {
        assertTrue(presenter.exportMessages(Collections.singletonList(chat)).blockingAwait(10, TimeUnit.SECONDS));
        // The export file is named after the chat jid with ".txt", in the directory FileUtil
        // resolves for "export".
        File file = new File(FileUtil.getInstance().resolveDirectory(null, "export"), chat + ".txt");
        List<String> lines = Files.readAllLines(file.toPath());
        // A header plus the chat's two rows; the other chat's m3 row must not appear.
        assertEquals(3, lines.size());
        assertEquals("service_alias\tuser_Alias\tdirection\tpid\tmessage_type\tmessage_body\textra_a", lines.get(0));
        // A row holds the tab-separated pid, message_type 1 and body; the message text goes in the
        // failure report.
        assertTrue(lines.get(1), lines.get(1).contains("\tm1" + id + "\t1\thello\t"));
        assertTrue(lines.get(2), lines.get(2).contains("\tm2" + id + "\t1\ta photo\t"));
    }

    /**
     * Every row is an outgoing message with direction 1 and message_type 1; the date sets the
     * order, with 1 before 2 and 3.
     */
    private static void message(BipApplication app, String pid, String jid, String body, long date) {
        ContentValues row = new ContentValues();
        row.put("pid", pid);
        row.put("companion_jid", jid);
        row.put("direction", 1);
        row.put("message_type", 1);
        row.put("message_body", body);
        row.put("date", date);
        app.getContentResolver().insert(ChatProvider.MESSAGES_URI, row);
    }
}
