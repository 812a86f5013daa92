package com.sysabex.bip.ui.chat;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.ChatListAdapter;

import androidx.appcompat.app.ActionBar;
import o.LoaderHelper;
import o.MessageInfoState;
import o.MessageStore;
import common.ServerClock;
import o.TimeFormatter;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

public class MessageInfoActivity extends BaseMessageInfoActivity {
    private static long cipherKey;
    private static int rollingCounter = 1;
    private static char[] cipherTable;
    private static final String[] decodedStrings;
    private static int rollingIndex;
    private View rootView;

    static {
        try {
            initCipher();
            decodedStrings = new String[]{decryptString('\u2803', 3, 95).intern(), decryptString('\uddfe', 5, 98).intern(), decryptString('\u2e1a', 8, 103).intern(), decryptString('\u6879', 12, 111).intern(), decryptString('\u2db1', 14, 123).intern(), decryptString('\u0000', 10, 137).intern(), decryptString('\u313d', 6, 147).intern(), decryptString('\u734c', 8, 87).intern(), decryptString('\u62be', 12, 75).intern(), decryptString('\u0000', 12, 63).intern()};
            int i = (rollingCounter + 25) % 128;
            rollingIndex = i;
            if (i % 2 != 0) {
            }
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_info);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            int i = (rollingCounter + 51) % 128;
            rollingIndex = i;
            if (i % 2 != 0) {
            }
            actionBar.setTitle(R.string.messageInfoHeaderTitle);
            i = (rollingCounter + 83) % 128;
            rollingIndex = i;
            if (i % 2 != 0) {
            }
        }
        this.rootView = findViewById(R.id.messageInfo);
        setupChatList();
        prepareLoad();
        initLoaders();
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (MessageInfoState.lock) {
            MessageInfoState.visible = true;
        }
    }

    @Override
    public final Loader<Cursor> createQueryLoader(String message) {
        CursorLoader loader = LoaderHelper.rawQueryLoader(BipApplication.getAppContext(), new StringBuilder().append(decryptString((char) (getPackageName().length() - 16), getResources().getString(R.string.LS_ML).substring(0, 4).length() + 1, getApplicationInfo().targetSdkVersion - 28).intern()).append(message).append(decryptString((char) (getApplicationInfo().targetSdkVersion + 57701), getResources().getString(R.string.TICKER_GLS_G).substring(1, 4).codePointAt(2) - 108, getResources().getString(R.string.payment_error_not_suitable_customer).substring(0, 1).codePointAt(0) - 73).intern()).append(decryptString((char) (getResources().getString(R.string.payment_error_not_suitable_customer).substring(0, 1).codePointAt(0) - 78), getApplicationInfo().targetSdkVersion - 7, getPackageName().codePointAt(13) - 86).intern()).append(decryptString((char) (getPackageName().codePointAt(9) + 31844), getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).length() + 2, getResources().getString(R.string.TICKER_LS_FRRR).substring(1, 4).length() + 30).intern()).append(-1).append(decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.GLS_ML).substring(0, 10).codePointAt(7) - 45, getResources().getString(R.string.TICKER_LS_M).substring(1, 4).length() + 35).intern()).append(decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.mobile_payment_agreement).substring(0, 4).codePointAt(1) - 105, getPackageName().length() + 28).intern()).append(decryptString((char) (getPackageName().length() + 31929), getPackageName().codePointAt(5) - 112, getPackageName().length() + 17).intern()).append(25).toString());
        int i = (rollingIndex + 13) % 128;
        rollingCounter = i;
        if (i % 2 != 0) {
        }
        return loader;
    }

    @Override
    protected final Loader<Cursor> createDefaultLoader() {
        CursorLoader cursorLoader = new CursorLoader(this.context, MessageStore.Messages.CONTENT_URI, decodedStrings, decryptString((char) (getResources().getString(R.string.GLS_S).substring(1, 4).length() + 50059), getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration).substring(1, 4).length() + 4, getApplicationInfo().targetSdkVersion + 28).intern(), new String[]{this.chatId}, null);
        int i = (rollingCounter + 41) % 128;
        rollingIndex = i;
        if (i % 2 != 0) {
        }
        return cursorLoader;
    }

    @Override
    public void onPause() {
        super.onPause();
        synchronized (MessageInfoState.lock) {
            MessageInfoState.visible = false;
        }
    }

    @Override
    protected final void prepareLoad() {
        int i = (rollingIndex + 95) % 128;
        rollingCounter = i;
        if (i % 2 != 0) {
        }
        TextView readText = (TextView) this.rootView.findViewById(R.id.readText);
        TextView deliveredText = (TextView) this.rootView.findViewById(R.id.deliveredText);
        Cursor c = MessageStore.queryMessage(this, this.chatId, decodedStrings);
        if (c.moveToFirst()) {
            long readTime = c.getLong(c.getColumnIndex(decryptString((char) (getResources().getString(R.string.GLS_ML).substring(0, 10).codePointAt(5) - 32), getApplicationInfo().targetSdkVersion - 16, getResources().getString(R.string.TICKER_LS_S).substring(1, 4).codePointAt(1) + 27).intern()));
            long receivedTime = c.getLong(c.getColumnIndex(decryptString((char) (getResources().getString(R.string.GLS_J).substring(1, 4).codePointAt(1) + 25242), getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).codePointAt(2) - 103, getResources().getString(R.string.TICKER_LS_L).substring(1, 4).length() + 72).intern()));
            // Without a delivery time, the read time is shown as delivery time too
            if (receivedTime == 0) {
                i = (rollingIndex + 89) % 128;
                rollingCounter = i;
                if (i % 2 != 0) {
                }
                if (readTime > 0) {
                    i = (rollingIndex + 51) % 128;
                    rollingCounter = i;
                    if (i % 2 != 0) {
                    }
                    receivedTime = readTime;
                }
            }
            int messageStatus = c.getInt(c.getColumnIndex(decryptString((char) (getApplicationInfo().targetSdkVersion + 29488), getResources().getString(R.string.downloading_new_version).substring(12, 13).codePointAt(0) - 102, getPackageName().codePointAt(13) - 11).intern()));
            // 9: read, 2: delivered, anything else: still waiting
            if (messageStatus == 9) {
                readText.setText(TimeFormatter.format(-ServerClock.getInstance().offset + readTime, this.context));
                deliveredText.setText(TimeFormatter.format(-ServerClock.getInstance().offset + receivedTime, this.context));
                readText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                deliveredText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                return;
            } else if (messageStatus == 2) {
                readText.setText("");
                deliveredText.setText(TimeFormatter.format(-ServerClock.getInstance().offset + receivedTime, this.context));
                readText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.read_waiting_icon, 0);
                deliveredText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                return;
            } else {
                readText.setText("");
                deliveredText.setText("");
                readText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.read_waiting_icon, 0);
                deliveredText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.read_waiting_icon, 0);
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        int i = (rollingCounter + 99) % 128;
        rollingIndex = i;
        if (i % 2 != 0) {
            ChatListAdapter chatListAdapter = this.adapter;
            int length = ((Object[]) null).length;
            if (chatListAdapter != null) {
                ChatListAdapter.release();
            }
        } else if (this.adapter != null) {
            ChatListAdapter.release();
        }
        super.onDestroy();
        i = (rollingIndex + 121) % 128;
        rollingCounter = i;
        if (i % 2 != 0) {
        }
    }

    // Decodes k chars of the cipher table starting at j, mixed with the char i and the cipher key
    private static String decryptString(char i, int k, int j) {
        int counter = (rollingCounter + 63) % 128;
        rollingIndex = counter;
        if (counter % 2 != 0) {
        }
        char[] key = new char[k];
        for (int m = 0; m < k; m++) {
            key[m] = (char) (int) (cipherTable[j + m] ^ m * cipherKey ^ i);
        }
        String result = new String(key);
        counter = rollingIndex + 77;
        rollingCounter = counter % 128;
        if (counter % 2 != 0) {
            return result;
        }
        int unused = 22 / 0;
        return result;
    }

    static void initCipher() {
        cipherTable = new char[]{};
        cipherKey = 197582157990944770L;
    }
}
