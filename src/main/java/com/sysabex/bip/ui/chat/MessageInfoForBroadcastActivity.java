package com.sysabex.bip.ui.chat;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;

import androidx.appcompat.app.ActionBar;
import o.LoaderHelper;
import o.MessageStore;
import common.ServerClock;
import o.TimeFormatter;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

public class MessageInfoForBroadcastActivity extends BaseMessageInfoActivity {
    private static int rollingCounter;
    private static char[] cipherTable;
    private static long cipherKey;

    private static final String[] decodedStrings;
    private static int rollingIndex = 1;
    private View rootView;

    static {
        initCipher();
        decodedStrings = new String[]{decryptString('\u3bed', 3, 98).intern(), decryptString('\uc5bd', 5, 101).intern(), decryptString('\u0000', 8, 106).intern(), decryptString('\u0000', 12, 114).intern(), decryptString('\u807b', 14, 126).intern(), decryptString('\ue5f6', 10, 140).intern(), decryptString('\u0000', 6, 150).intern(), decryptString('\u1d05', 8, 90).intern(), decryptString('\u0000', 12, 78).intern(), decryptString('\u0000', 12, 66).intern()};
        int i = (rollingCounter + 15) % 128;
        rollingIndex = i;
        if (i % 2 != 0) {
        }
    }

    public MessageInfoForBroadcastActivity() {
        decryptString('\u0000', 3, 0).intern();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int i = (rollingCounter + 109) % 128;
        rollingIndex = i;
        if (i % 2 != 0) {
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_info);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.messageInfoHeaderTitle);
        }
        this.rootView = findViewById(R.id.messageInfo);
        setupChatList();
        prepareLoad();
        initLoaders();
        i = (rollingCounter + 91) % 128;
        rollingIndex = i;
        if (i % 2 == 0) {
            ((MessageInfoForBroadcastActivity) null).superHashCode();
        }
    }

    @Override
    public final Loader<Cursor> createQueryLoader(String selection) {
        CursorLoader loader;
        try {
            loader = LoaderHelper.rawQueryLoader(BipApplication.getAppContext(), new StringBuilder().append(decryptString((char) (getResources().getString(R.string.call_count).substring(0, 4).codePointAt(1) + 54722), getResources().getString(R.string.GLS_G).substring(1, 4).codePointAt(1) - 31, getResources().getString(R.string.GLS_L).substring(1, 4).length() + 0).intern()).append(selection).append(decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4).codePointAt(1) - 29, getPackageName().length() - 8).intern()).append(decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getApplicationInfo().targetSdkVersion - 7, getResources().getString(R.string.GLS_B).substring(1, 4).length() + 12).intern()).append(decryptString((char) (getResources().getString(R.string.LS_T).substring(0, 4).length() - 4), getResources().getString(R.string.downloading_new_version).substring(12, 13).codePointAt(0) - 105, getResources().getString(R.string.group).substring(0, 5).codePointAt(3) - 81).intern()).append(-1).append(decryptString((char) (getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).codePointAt(1) - 36), getApplicationInfo().targetSdkVersion - 22, getResources().getString(R.string.refresh).substring(0, 7).codePointAt(3) - 73).intern()).append(decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.image_editor_image_item).substring(0, 23).length() - 11, getResources().getString(R.string.LS_T).substring(0, 4).length() + 43).intern()).append(decryptString((char) (getPackageName().codePointAt(5) - 117), getResources().getString(R.string.TICKER_LS_G).substring(1, 4).length() + 2, getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).codePointAt(2) - 79).intern()).append(25).toString());
        } catch (Exception e) {
            throw e;
        }
        int i = (rollingCounter + 101) % 128;
        rollingIndex = i;
        if (i % 2 != 0) {
        }
        return loader;
    }

    @Override
    protected final Loader<Cursor> createDefaultLoader() {
        CursorLoader query = new CursorLoader(this.context, MessageStore.Messages.CONTENT_URI, decodedStrings, decryptString((char) (getResources().getString(R.string.service_is_not_available).substring(15, 16).codePointAt(0) - 97), getPackageName().codePointAt(2) - 102, getPackageName().length() + 43).intern(), new String[]{this.chatId}, null);
        int i = (rollingCounter + 23) % 128;
        rollingIndex = i;
        if (i % 2 != 0) {
        }
        return query;
    }

    @Override
    protected final void prepareLoad() {
        TextView readText = (TextView) this.rootView.findViewById(R.id.readText);
        TextView deliveredText = (TextView) this.rootView.findViewById(R.id.deliveredText);
        Cursor c = MessageStore.queryMessage(this, this.chatId, decodedStrings);
        if (!c.moveToFirst()) {
            return;
        }
        int i = (rollingIndex + 47) % 128;
        rollingCounter = i;
        if (i % 2 != 0) {
        }
        long readTime = c.getLong(c.getColumnIndex(decryptString((char) (getResources().getString(R.string.TICKER_GLS_A).substring(1, 4).length() - 3), getApplicationInfo().targetSdkVersion - 16, getResources().getString(R.string.TICKER_LS_V).substring(1, 4).length() + 63).intern()));
        long receivedTime = c.getLong(c.getColumnIndex(decryptString((char) (getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).length() - 3), getPackageName().codePointAt(12) - 34, getResources().getString(R.string.TICKER_LS_C).substring(1, 4).length() + 75).intern()));
        int respond = c.getInt(c.getColumnIndex(decryptString((char) (getPackageName().length() + 7413), getApplicationInfo().targetSdkVersion - 20, getResources().getString(R.string.mobile_payment_agreement).substring(0, 4).codePointAt(0) + 30).intern()));
        // 9: read, 2: delivered, anything else: still waiting
        if (respond == 9) {
            readText.setText(TimeFormatter.format(-ServerClock.getInstance().offset + readTime, this.context));
            deliveredText.setText(TimeFormatter.format(-ServerClock.getInstance().offset + receivedTime, this.context));
            readText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            deliveredText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        if (respond == 2) {
            readText.setText("");
            deliveredText.setText(TimeFormatter.format(-ServerClock.getInstance().offset + receivedTime, this.context));
            readText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.read_waiting_icon, 0);
            deliveredText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            i = (rollingIndex + 87) % 128;
            rollingCounter = i;
            if (i % 2 != 0) {
                ((MessageInfoForBroadcastActivity) null).superHashCode();
            }
            return;
        }
        readText.setText("");
        deliveredText.setText("");
        readText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.read_waiting_icon, 0);
        deliveredText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.read_waiting_icon, 0);
    }

    // Decodes length chars of the cipher table starting at startIndex, mixed with keyword and the cipher key
    private static String decryptString(char keyword, int length, int startIndex) {
        char[] result;
        int index;
        int counter = (rollingIndex + 23) % 128;
        rollingCounter = counter;
        if (counter % 2 != 0) {
            result = new char[length];
            index = 1;
        } else {
            result = new char[length];
            index = 0;
        }
        while (index < length) {
            counter = (rollingIndex + 9) % 128;
            rollingCounter = counter;
            if (counter % 2 != 0) {
            }
            result[index] = (char) (int) (cipherTable[startIndex + index] ^ index * cipherKey ^ keyword);
            index++;
        }
        return new String(result);
    }

    static void initCipher() {
        cipherTable = new char[]{};
        cipherKey = 7173071238196469622L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
