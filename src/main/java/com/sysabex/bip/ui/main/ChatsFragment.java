/*
 * Shows the conversations list page: the overrides give the base ConversationsFragment its icon,
 * empty-list hint, loader id and a CursorLoader over the conversations content URI. That loader's
 * selection is a decoded string when FeatureToggles reports enabled, and null otherwise. The
 * new-chat action records three analytics events, then asks for contact permissions and leaves the
 * outcome to NewChatListener. Its string arguments are rebuilt by decryptString from the static
 * cipherTable and cipherSeed, which initCipher must fill before any decode. Nearly every method
 * also steps the shared static counters rollingIndex and rollingState.
 */
package com.sysabex.bip.ui.main;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.loader.content.CursorLoader;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog;

import common.Analytics;
import common.AnalyticsEvent;
import com.sysabex.bip.utils.AnalyticsTracker;
import common.AppSettings;
import o.ChatRecord;
import common.ConversationsContract;
import common.DispatcherProvider;
import common.EventDispatcher;
import common.FeatureToggles;
import common.PermissionCallback;
import o.PermissionHelper;
import common.PermissionRequester;

public final class ChatsFragment extends ConversationsFragment {
    /**
     * XORed into each decoded char as i * cipherSeed; only the low 16 bits of that product survive
     * the char cast.
     */
    private static long cipherSeed;
    /**
     * Source characters for decryptString; each call reads length chars starting at offset, so
     * offset + length must stay within its size.
     */
    private static char[] cipherTable;
    // Rolling counters, advanced on most calls; some states deliberately fail with a NullPointerException.
    private static int rollingIndex;
    private static int rollingState;

    static {
        rollingIndex = 0;
        rollingState = 1;
        // Runs before any decode, so the table and seed are set when methods first call
        // decryptString.
        initCipher();

        // Trace at class loading: rollingIndex is 0, so next is 19, rollingState becomes 19, and
        // because 19 is odd no null dereference happens.
        int next = rollingIndex + 19;
        // Every addend is non-negative, so % 128 keeps both counters in 0..127.
        rollingState = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    protected final int getIconResId() {
        // Trace from the post-loading values (rollingIndex 0): 69 is odd so no throw and
        // rollingState becomes 69, then 69 + 63 = 132 is even so again no throw and rollingIndex
        // becomes 4.
        int next = rollingIndex + 69;
        rollingState = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        next = rollingState + 63;
        rollingIndex = next % 128;
        if (next % 2 != 0) {
            ((ChatsFragment) null).superHashCode();
        }
        return R.drawable.ic_chat;
    }

    @Override
    protected final int getEmptyHintResId() {
        int next = rollingIndex + 105;
        rollingState = next % 128;
        next = rollingState + 61;
        rollingIndex = next % 128;
        if (next % 2 != 0) {
            ((ChatsFragment) null).superHashCode();
        }
        return R.string.conversations_empty_hint;
    }

    @Override
    protected final CursorLoader createLoader() {
        int next = rollingState + 29;
        rollingIndex = next % 128;
        Context activity = getActivity();
        Uri uri = ConversationsContract.ContractUri.CONTENT_URI;
        boolean enabled = FeatureToggles.Companion.isEnabled();
        if (next % 2 != 0) {
            ((ChatsFragment) null).superHashCode();
        }
        String selection;
        // With the toggle on, the decoded selection narrows the query; otherwise null is passed as
        // the selection.
        if (enabled) {
            next = rollingState + 89;
            rollingIndex = next % 128;
            selection = decryptString(14, '\u962e', 0).intern();
        } else {
            next = rollingIndex + 79;
            rollingState = next % 128;
            selection = null;
        }
        // The second decoded string (27 chars from offset 14) is passed whatever the toggle says.
        CursorLoader loader = ConversationsContract.newCursorLoader(activity, uri, null, selection, decryptString(27, '\u713d', 14).intern());
        return loader;
    }

    @Override
    protected final int getLoaderId() {
        int next = rollingState + 7;
        rollingIndex = next % 128;
        next = rollingState + 51;
        rollingIndex = next % 128;
        if (next % 2 != 0) {
            ((ChatsFragment) null).superHashCode();
        }
        return 10001;
    }

    @Override
    protected final void setupNewChatAction() {
        // First of three analytics paths: a named event through AnalyticsTracker with no extra
        // data.
        AnalyticsTracker.logEvent(decryptString(19, '\u8615', 91).intern(), null, getActivity());
        ChatRecord.ChatRecordBuilder chatRecordBuilder = new ChatRecord.ChatRecordBuilder();
        String category = decryptString(14, '\0', 110).intern();
        // Null results fall back to empty strings, so the builder fields are never null when
        // ChatRecord is built.
        if (category == null) {
            category = "";
            int next = rollingState + 107;
            rollingIndex = next % 128;
        }
        chatRecordBuilder.category = category;
        String action = decryptString(18, '\uc5d2', 124).intern();
        chatRecordBuilder.action = action == null ? "" : action;
        String label = decryptString(7, '\0', 142).intern();
        chatRecordBuilder.label = label == null ? "" : label;
        // The builder's value field is passed as it stands.
        Analytics.track(new ChatRecord(chatRecordBuilder.category, chatRecordBuilder.action, chatRecordBuilder.label, chatRecordBuilder.value));

        AnalyticsEvent event = new AnalyticsEvent(decryptString(6, '\uf93d', 149).intern());
        event.addAttribute(decryptString(10, '\0', 155).intern(), decryptString(1, '\u208c', 165).intern());
        EventDispatcher dispatcher = DispatcherProvider.get();
        // The event is posted only when the dispatcher reports active; otherwise it is dropped.
        if (dispatcher.isActive(null)) {
            int next = rollingState + 19;
            rollingIndex = next % 128;
            dispatcher.queue.post(event);
            next = rollingState + 69;
            rollingIndex = next % 128;
        }

        // The permission request comes last, so all analytics are recorded whatever the user
        // answers.
        PermissionHelper permissionHelper = getPermissionHelper();
        PermissionCallback newChatListener = new NewChatListener(this);
        PermissionRequester.request(permissionHelper.host, PermissionHelper.CONTACT_PERMISSIONS, newChatListener);
    }

    public static final ChatsFragment newInstance() {
        ChatsFragment chatsFragment = new ChatsFragment();
        int next = rollingIndex + 9;
        rollingState = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return chatsFragment;
    }

    // Decodes a string of the given length from the cipher table, starting at offset.
    private static String decryptString(int length, char key, int offset) {
        // Each output char is cipherTable[offset + i] XOR (i * cipherSeed) XOR key, so at i = 0
        // the seed term is zero and only the key changes the char; a key of '\0' leaves only the
        // seed term.
        int next = rollingState + 19;
        rollingIndex = next % 128;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (cipherTable[offset + i] ^ i * cipherSeed ^ key);
        }
        String result = new String(chars);
        next = rollingIndex + 115;
        rollingState = next % 128;
        return result;
    }

    static void initCipher() {
        cipherSeed = 8660262099569505844L;
        cipherTable = new char[]{};
    }

    @Override
    public final void onDestroyView() {
        int next = rollingIndex + 61;
        rollingState = next % 128;
        super.onDestroyView();
        next = rollingState + 33;
        rollingIndex = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Dialog action handler whose one action opens app settings through AppSettings for the
     * activity given at construction; the no-argument constructor leaves activity null.
     */
    public static final class PermissionDialogListener implements BipAlertDialog.ActionListener {
        private Activity activity;

        private PermissionDialogListener() {}

        public PermissionDialogListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onOpenSettings() {
            AppSettings.open(this.activity);
        }
    }

    /**
     * Gives the null-receiver calls above an instance method to target; on a null receiver they
     * throw NullPointerException before super.hashCode is reached.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
