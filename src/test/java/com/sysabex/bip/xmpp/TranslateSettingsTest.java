/*
 * Drives a group's translation settings screen end to end: setup logs in on a loopback XMPP
 * server, creates a group, switches the translate feature on and starts a loopback HTTP server
 * whose language answer and request log the tests read. openFromGroupInfo walks from the group
 * chat title to group info, then to the translation row and the settings activity, checking each
 * started intent on the way. One test toggles incoming auto-translate through its permission
 * dialog, the other picks a language from the list activity. Both check what is stored for the
 * group jid, and stopServers undoes the feature list and stops both servers.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.GroupChatActivity;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.bip.ui.translate.activities.TranslateLanguageListActivity;
import com.sysabex.bip.ui.translate.activities.TranslateSettingsActivity;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.bip.ui.translate.helpers.TranslateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A group's translation settings, opened from group info's translation row (prosody on loopback; languages from a loopback server). */
@RunWith(RobolectricTestRunner.class)
public class TranslateSettingsTest {
    /**
     * Hosts the account and the group; closed in stopServers.
     */
    private ProsodyServer server;
    /**
     * Bound to port 0 so the system picks a free port, which setup then writes into
     * translate_base_url.
     */
    private HttpServer languages;
    /**
     * One "METHOD path Authorization" entry per request the language server gets, in arrival
     * order; the language test reads the first one.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * The created group's jid; it builds the chat intent and keys every stored translate entity
     * the tests read.
     */
    private String jid;

    @Before
    public void aGroupWithTranslationOn() throws Exception {
        server = new ProsodyServer("bip.test");
        com.sysabex.bip.xmpp.client.MessagingPresenter presenter = GroupCreationTest.loggedIn(server);
        // blockingFirst waits for the first emission, and the first element of that pair is the
        // new group's jid.
        jid = presenter.groupChatManager.createGroup("Hiking club",
                Arrays.asList("905554445566@bip.test")).blockingFirst().getFirst();
        // openFromGroupInfo asserts the translation row is visible, which this feature entry is
        // needed for; stopServers empties the list again.
        JidBasedFeatureHelper.updateFeatureList("[translate]");
        languages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same answer: a one-language list with code de and local name
        // Deutsch.
        languages.createContext("/", exchange -> {
            // The request is logged before the answer is written, so asked.get(0) is the earliest
            // request even if the test reads it as soon as the list fills.
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = "{\"languageList\":[{\"shortCode\":\"de\",\"localName\":\"Deutsch\",\"englishName\":\"German\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        languages.start();
        Context context = ApplicationProvider.getApplicationContext();
        // commit writes synchronously, so the base URL is in place before any screen opens; the
        // trailing slash is what turns a relative "languages" into the logged "/languages".
        PreferenceHelper.getPreferences(context).edit()
                .putString("translate_base_url", "http://127.0.0.1:" + languages.getAddress().getPort() + "/").commit();
    }

    @After
    public void stopServers() {
        JidBasedFeatureHelper.updateFeatureList(""); // the feature states outlive the test's preferences
        // stop(0) returns without waiting for open exchanges to finish.
        languages.stop(0);
        server.close();
    }

    /**
     * Each hop builds the next activity from the intent the previous one started, so a click that
     * opens the wrong screen fails at the class-name check instead of later.
     */
    private TranslateSettingsActivity openFromGroupInfo() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, ChatHelper.createIntent(context, jid)).setup().get();
        chat.findViewById(R.id.chat_title).performClick();
        // The title click's started intent opens group info.
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        View row = info.findViewById(R.id.fl_group_info_translate_settings);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent settings = shadowOf(info).getNextStartedActivity();
        assertEquals(TranslateSettingsActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(TranslateSettingsActivity.class, settings).setup().get();
    }

    @Test
    public void turningOnIncomingTranslationAsksAndKeepsItForTheGroup() throws Exception {
        TranslateSettingsActivity screen = openFromGroupInfo();
        // A filled incoming-language label means the screen has loaded the group's settings; only
        // then is the switch's unchecked state meaningful.
        GroupCreationTest.waitUntil(() -> screen.getBinding().incomingMessageLangTextView.getText().length() > 0);
        assertFalse(screen.getBinding().incomingAutoTranslateSwitch.isChecked());

        // The click alone does not turn it on: the switch becomes checked, and the entity stores
        // incoming true and outgoing false, only after the dialog's Allow button is pressed.
        screen.getBinding().incomingAutoTranslateSwitch.performClick();
        GroupCreationTest.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Allow", ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        GroupCreationTest.waitUntil(() -> screen.getBinding().incomingAutoTranslateSwitch.isChecked());
        assertTrue(TranslateHelper.getAutoTranslateEntity(jid).isAutoIncoming());
        assertFalse(TranslateHelper.getAutoTranslateEntity(jid).isAutoOutgoing());

        // Turning it off again: the switch shows the stored state.
        screen.getBinding().incomingAutoTranslateSwitch.performClick();
        // The second click needs no dialog: the switch unchecks and the stored incoming flag goes
        // back to false.
        GroupCreationTest.waitUntil(() -> !screen.getBinding().incomingAutoTranslateSwitch.isChecked());
        assertFalse(TranslateHelper.getAutoTranslateEntity(jid).isAutoIncoming());
    }

    @Test
    public void choosingTheIncomingLanguageStoresItForTheGroup() throws Exception {
        TranslateSettingsActivity screen = openFromGroupInfo();
        // The row starts the list activity for a result; its intent is kept so a result can be fed
        // back to the settings screen later.
        screen.getBinding().incomingMessageLayout.performClick();
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TranslateLanguageListActivity.class.getName(), choose.getComponent().getClassName());

        TranslateLanguageListActivity list = Robolectric.buildActivity(TranslateLanguageListActivity.class, choose).setup().get();
        RecyclerView rows = list.findViewById(R.id.translate_list_recycler_view);
        // Two rows for a one-language answer: German is at adapter position 1, so position 0 holds
        // a row the server did not send.
        GroupCreationTest.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The Authorization header is the AppAuth token as it stands, with no scheme prefix.
        assertEquals("GET /languages " + new com.sysabex.data.AppAuth(list).getAuthToken(), asked.get(0));
        // Robolectric runs no layout pass by itself; without this measure and layout no view
        // holders are bound and findViewHolderForAdapterPosition(1) returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        View german = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Deutsch", ((TextView) german.findViewById(R.id.lang_text_view)).getText().toString());
        german.performClick();

        // The list stores the choice for the group itself, both code and local name, and finishes.
        GroupCreationTest.waitUntil(list::isFinishing);
        assertEquals("de", TranslateHelper.getAutoTranslateEntity(jid).getIncomingToLangCode());
        assertEquals("Deutsch", TranslateHelper.getAutoTranslateEntity(jid).getIncomingToLang());
        // Back on the settings screen, the row shows the chosen language.
        shadowOf(screen).receiveResult(choose, android.app.Activity.RESULT_CANCELED, null);
        GroupCreationTest.waitUntil(() -> "Deutsch".contentEquals(screen.getBinding().incomingMessageLangTextView.getText()));
    }
}
