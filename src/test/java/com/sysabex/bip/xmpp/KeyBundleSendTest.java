/*
 * Each test starts a local XMPP server with a Lua module handling the bundle IQ sets, logs the app
 * account in through a presenter, and waits up to 20 seconds for ONLINE. It then calls
 * sendKeysIfNeeded on the KeyBundleManager taken from the presenter's e2eKeyProvider. The first
 * test checks that the bundle lands in the server's e2e_bundles store, the manager reports SENT
 * and the e2e_data flag is set; a second call then returns true without touching the action state.
 * The second test's module answers the first set and errors on later ones, and expects false with
 * the flag left unset. @After clears both preference files so the flag never carries into the next
 * test.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.e2e.CallAction;
import com.sysabex.bip.e2e.KeyBundleManager;
import com.sysabex.bip.e2e.datastore.E2eDataStore;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.bip.xmpp.client.smack.SmackInitializer;
import com.sysabex.bip.utils.ConnectionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The own E2E key bundle, through the app graph's KeyBundleManager: sent once the presenter is online (the server's
 * key service is a test module that stores the bundle), then skipped while the stored flag says it is there.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyBundleSendTest {

    /** The key service stand-in: stores the bundle under the sender's name and answers result. */
    private static final String KEY_SERVICE = "local st = require \"util.stanza\";\n"
            + "local store = module:open_store(\"e2e_bundles\");\n"
            + "local function keep(event)\n"
            + "  store:set(event.origin.username, { bundle = tostring(event.stanza.tags[1]) });\n"
            + "  event.origin.send(st.reply(event.stanza));\n"
            + "  return true;\n"
            + "end\n"
            // an IQ with no 'to' is the sender's own bare jid's
            + "module:hook(\"iq-set/bare/tims:xmpp:e2e:bundle\", keep);\n"
            + "module:hook(\"iq-set/host/tims:xmpp:e2e:bundle\", keep);\n";

    @After
    public void clear() {
        Context context = ApplicationProvider.getApplicationContext();
        // commit rather than apply, so the clear is written before the next test reads the flag.
        context.getSharedPreferences("e2e_data", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("e2e_own_keys", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void onlineTheBundleIsStoredOnTheServerThenSkipped() throws Exception {
        // Starts the server with KEY_SERVICE loaded as extra module code under the name e2e_keys.
        try (ProsodyServer server = new ProsodyServer("bip.test", "e2e_keys", KEY_SERVICE)) {
            server.register("905551112233", "pw1");
            server.useAsAppAccount("905551112233", "pw1");
            // Smack is initialized before the presenter is built and connects.
            SmackInitializer.init();
            MessagingPresenter presenter = MessagingPresenterConnectTest.presenter();
            // The cast relies on the provider handing out a KeyBundleManager, whose action subject
            // and send method the test uses.
            KeyBundleManager bundles = (KeyBundleManager) presenter.e2eKeyProvider.get();
            presenter.connectOnLogin(0L, "test");
            // Blocks until the first ONLINE state; after 20 seconds timeout makes blockingFirst
            // throw and the test fails here.
            presenter.connectionState().filter(s -> s == ConnectionState.ONLINE).timeout(20, TimeUnit.SECONDS).blockingFirst();

            // True means the send completed; the 20-second timeout guards against a reply that
            // never comes.
            assertTrue(bundles.sendKeysIfNeeded().timeout(20, TimeUnit.SECONDS).blockingGet());
            assertEquals(CallAction.SENT, bundles.getActionSubject().getValue());
            // The module keeps bundles under the user's name in the e2e_bundles store inside the
            // server's data directory.
            String stored = read(new File(server.dir, "data"), "e2e_bundles");
            // The stored text is the failure message, so a mismatch shows what the server actually
            // kept.
            assertTrue(stored, stored.contains("identityKey") && stored.contains("signedPreKey"));
            Context context = ApplicationProvider.getApplicationContext();
            assertTrue(context.getSharedPreferences("e2e_data", Context.MODE_PRIVATE).getBoolean(E2eDataStore.KEY_FLAG, false));

            // the flag is kept: the next call sends nothing and the state stays
            bundles.getActionSubject().onNext(CallAction.FAILED);
            // FAILED was set just before, so it surviving proves no send ran; a real send would
            // have replaced it with SENT.
            assertTrue(bundles.sendKeysIfNeeded().blockingGet());
            assertEquals(CallAction.FAILED, bundles.getActionSubject().getValue());
        }
    }

    @Test
    public void aBundleTheServerRefusesLeavesTheFlagUnsetForTheNextSend() throws Exception {
        // the key service answers the bundle's first send, then refuses its upload
        String refusing = "local st = require \"util.stanza\";\nlocal sent = 0;\n"
                + "local function refuse(event)\n"
                + "  sent = sent + 1;\n"
                + "  event.origin.send(sent == 1 and st.reply(event.stanza) or st.error_reply(event.stanza, \"wait\", \"internal-server-error\"));\n"
                + "  return true;\n"
                + "end\n"
                + "module:hook(\"iq-set/bare/tims:xmpp:e2e:bundle\", refuse);\n"
                + "module:hook(\"iq-set/host/tims:xmpp:e2e:bundle\", refuse);\n";
        // Same setup as the first test, but with the refusing module loaded under e2e_keys.
        try (ProsodyServer server = new ProsodyServer("bip.test", "e2e_keys", refusing)) {
            server.register("905551112233", "pw1");
            server.useAsAppAccount("905551112233", "pw1");
            SmackInitializer.init();
            MessagingPresenter presenter = MessagingPresenterConnectTest.presenter();
            KeyBundleManager bundles = (KeyBundleManager) presenter.e2eKeyProvider.get();
            presenter.connectOnLogin(0L, "test");
            presenter.connectionState().filter(s -> s == ConnectionState.ONLINE).timeout(20, TimeUnit.SECONDS).blockingFirst();

            // Expects false because the server refused part of the upload.
            assertFalse(bundles.sendKeysIfNeeded().timeout(20, TimeUnit.SECONDS).blockingGet());
            Context context = ApplicationProvider.getApplicationContext();
            // The flag must stay false so the next sendKeysIfNeeded tries again.
            assertFalse(context.getSharedPreferences("e2e_data", Context.MODE_PRIVATE).getBoolean(E2eDataStore.KEY_FLAG, false));
        }
    }

    /**
     * Depth-first search for the first file whose parent directory is named storeName; returns an
     * empty string when nothing matches or listFiles returns null.
     */
    private static String read(File dir, String storeName) throws Exception {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                String inner = read(f, storeName);
                // An empty result from a subdirectory counts as not found, so the search moves on;
                // a found but empty file is treated the same way.
                if (!inner.isEmpty()) return inner;
            } else if (f.getParentFile().getName().equals(storeName)) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
