/*
 * Checks that a translation language picked from chat settings, where no chat is set, is stored as
 * the app-wide default, and that a freshly built settings screen shows its local name. A local
 * HttpServer answers the language-list request with one French entry, and the translate base URL
 * preference points at it. The translate feature is switched on through JidBasedFeatureHelper.
 * Control goes from the settings row's click to the started intent, which builds the language list
 * whose second row is tapped.
 */
package com.sysabex.bip.ui.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.settings.ChatSettingsActivity;
import com.sysabex.bip.ui.translate.activities.TranslateLanguageListActivity;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Chat settings' translation row: the language chosen there (no chat) becomes the app-wide one the row shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class DefaultTranslateLanguageTest {
    /**
     * Shared with tearDown, which stops it with no delay.
     */
    private HttpServer languages;

    @After
    public void tearDown() {
        // Resets the feature list that the test set to "[translate]", so the next test starts
        // without the feature.
        JidBasedFeatureHelper.updateFeatureList("");
        languages.stop(0);
    }

    /**
     * Finds a settings row by its title by walking every adapter position.
     * findViewHolderForAdapterPosition only returns holders that are laid out, so the row must fit
     * on the tall screen the qualifier sets.
     */
    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.settings_row_title)).getText().toString())) return row;
        }
        // When no row has that title, the test fails with the title as the message.
        throw new AssertionError(title);
    }

    @Test
    public void theLanguageChosenFromChatSettingsIsTheAppWideDefault() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later with
        // getAddress().getPort(). A backlog of 0 uses the system default.
        languages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        languages.createContext("/", exchange -> {
            // Every path gets the same one-language JSON body, and its byte length is sent as the
            // content length.
            byte[] body = "{\"languageList\":[{\"shortCode\":\"fr\",\"localName\":\"Français\",\"englishName\":\"French\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        languages.start();
        // commit writes synchronously, so the URL is stored before the settings screen is built.
        PreferenceHelper.getPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("translate_base_url", "http://127.0.0.1:" + languages.getAddress().getPort() + "/").commit();
        JidBasedFeatureHelper.updateFeatureList("[translate]");

        ChatSettingsActivity settings = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
        // Runs the tasks posted to the main looper, so the settings list is filled before its rows
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        row(settings.findViewById(R.id.rvChatSettings), "Translate incoming messages to").performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        TranslateLanguageListActivity list = Robolectric.buildActivity(TranslateLanguageListActivity.class, opened).setup().get();
        RecyclerView rows = list.findViewById(R.id.translate_list_recycler_view);
        // Polls for up to 200 × 50 ms, about 10 s, until the list holds at least two items. The
        // fetch from the local server must finish in that time, and the French entry is expected
        // at position 1.
        for (int i = 0; i < 200 && rows.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A manual measure and layout create the view holders, so position 1 can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 1200);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(list).getString("auto_translate_incoming_language_code", null));
        // Choosing a language leaves the list screen open.
        assertFalse(list.isFinishing());
        ChatSettingsActivity again = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View translate = row(again.findViewById(R.id.rvChatSettings), "Translate incoming messages to");
        assertEquals("Français", ((TextView) translate.findViewById(R.id.settings_row_status)).getText().toString());
    }
}
