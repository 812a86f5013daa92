/*
 * Drives a log-upload push end to end against a loopback HTTP server. The test points the
 * fts_base_url setting at the server, writes one log file and delivers a push intent to
 * BipGcmListenerService. It then runs whichever RemoteLogSenderService start the listener queued.
 * The server's handler runs on the server's own threads, so it unzips the first entry of each
 * request body and records method, path and entry as one string in a thread-safe list. The test
 * polls the sending state until it reads 0, then checks that exactly one PUT carried the log.
 */
package com.sysabex.bip.fts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.sysabex.biputil.FileUtil;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipInputStream;

import o.PreferenceStore;

/** The log-upload push: the app's logs go to the file server zipped, and the sending state ends done. */
@RunWith(RobolectricTestRunner.class)
public class RemoteLogSenderServiceTest {

    @Test
    public void logsReachFileServerZipped() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        List<String> got = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; the base URL written below reads the chosen
        // port back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body));
            // Only the first zip entry is read, so the record shows one file name and its text; a
            // body with no entry would make getNextEntry return null and the handler throw.
            String entry = zip.getNextEntry().getName() + "=" + new String(zip.readAllBytes());
            got.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + entry);
            // A length of -1 sends the 200 with no response body; closing the exchange ends the
            // request.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            PreferenceHelper.getPreferences(app).edit()
                    .putString("fts_base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
            File log = new File(FileUtil.getInstance().getLogDirectory(), "bip.log");
            try (FileOutputStream out = new FileOutputStream(log)) {
                out.write("login ok".getBytes());
            }

            // the log server asks for the logs by push (OSS notification, upload-logs message type)
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234")
                    .putExtra("message", "{\"n\":\"O\",\"m\":\"UL\"}");
            Robolectric.buildService(com.sysabex.bip.BipGcmListenerService.class, push).create().startCommand(0, 1);
            // The listener may start other services first, so the loop skips started intents until
            // one names RemoteLogSenderService; if none is queued, getNextStartedService returns
            // null and the loop throws.
            Intent started = shadowOf(app).getNextStartedService();
            while (!RemoteLogSenderService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedService();
            }
            // Robolectric records started services but does not run them, so the test builds the
            // service itself with the captured intent.
            Robolectric.buildService(RemoteLogSenderService.class, started).create().startCommand(0, 1);

            // Waits at most 300 rounds of about 10 ms, roughly 3 s, for the state to read 0; -1 is
            // the default for an unset key. Each round runs queued main-looper work so callbacks
            // posted by the upload can reach the state.
            for (int i = 0; i < 300 && PreferenceStore.getPreferences().getInt("remote_log_sending_state", -1) != 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // The list must hold exactly one record, so a second request or a second file would
            // fail this check.
            assertEquals(List.of("PUT /file/uploadLog bip.log=login ok"), got);
            assertEquals(0, PreferenceStore.getPreferences().getInt("remote_log_sending_state", -1));
        } finally {
            server.stop(0);
        }
    }
}
