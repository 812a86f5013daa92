/*
 * Handles the result of a chat request started from the activity's deep-link handling. A non-null
 * result is taken as a chat id: the activity finishes and a chat screen for that id opens, while a
 * null result is only logged with the service id and chat id. On error it hides the progress
 * dialog, shows a toast chosen by the error code, and returns to the main screen. decryptString
 * builds the log texts by passing character pairs through PairTransform.decode with four fixed
 * keys.
 */
package com.sysabex.bip.ui.saac;

import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.PairTransform;
import o.SaacServiceClient;
import o.ToastUtil;

public final class SAACWebViewActivity$3 implements SaacServiceClient.Callback {
    private SAACWebViewActivity mActivity;
    private String jid;
    private Long chatId;
    private String queryParameter1;

    @Override
    public final void onSuccess(final Object o) {
        String tag;
        String text;
        int n;
        // The dialog is hidden through runOnUiThread, so it is touched only on the UI thread,
        // whichever thread delivers the result.
        mActivity.runOnUiThread(() -> hideProgress(SAACWebViewActivity$3.this));
        if (o == null) {
            tag = decryptString(new char[]{}).intern();
            text = decryptString(new char[]{}).intern() +
                    jid + decryptString(new char[]{}).intern() + chatId;
            AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, tag, text, null);
        }
        else {
            SAACWebViewActivity activity = mActivity;
            String chatJid = o.toString();
            // Finishing before the start means the chat screen replaces this one instead of
            // stacking on top of it.
            activity.finish();
            activity.startActivity(ChatHelper.getChatIntent(activity, chatJid));
            tag = decryptString(new char[]{}).intern();
            text = decryptString(new char[]{}).intern() + queryParameter1;
            n = 4;
            AppLogger.LogWriter.log(n, BIPLogSeverity.INFO, tag, text, null);
        }
    }

    // Decodes the text two characters at a time; the first decoded character is the length
    private static String decryptString(final char[] array) {
        final int n3 = array.length;
        final char[] output = new char[n3];
        final char[] input = new char[2];
        char key1 = '\ua0d2';
        char key2 = '\u8bad';
        char key3 = '\ue5e2';
        char key4 = '\ub6a4';
        // Each step reads array[i + 1], so the input must have an even number of characters.
        for (int i = 0; i < n3; i += 2) {
            input[0] = array[i];
            input[1] = array[i + 1];
            // The keys go in the order key3, key2, key4, key1, not the order they are declared;
            // reordering them changes every decoded text.
            PairTransform.decode(input, key3, key2, key4, key1);
            output[i] = input[0];
            output[i + 1] = input[1];
        }

        // The first decoded character is a count, not text: if it decodes to 5, characters 1 to 5
        // are returned and anything after them is dropped, so the count must not exceed n3 - 1.
        return new String(output, 1, (int) output[0]);
    }

    SAACWebViewActivity$3(final SAACWebViewActivity mActivity, final String jid, final Long chatId, final String queryParameter) {
        this.mActivity = mActivity;
        this.jid = jid;
        this.chatId = chatId;
        this.queryParameter1 = queryParameter;
    }

    @Override
    public final void onError(final int n, final Throwable t) {
        // The throwable is ignored; n alone selects the toast message through access$2400.
        mActivity.runOnUiThread(() -> showError(SAACWebViewActivity$3.this, n));
        // The main screen is opened straight away, while the toast and the hiding of progress are
        // posted to the UI thread.
        mActivity.openBiPActivity();

        final String tag = decryptString(new char[]{}).intern();
        final String text = decryptString(new char[]{}).intern() + queryParameter1;
        AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, tag, text, null);
    }

    public static void hideProgress(SAACWebViewActivity$3 callback) {
        callback.mActivity.showProgressDialog(false);
    }

    public static void showError(SAACWebViewActivity$3 callback, int errorCode) {
        callback.mActivity.showProgressDialog(false);
        // 200, 300, 400 and 500 map to specific messages, and every other code maps to the general
        // one.
        ToastUtil.makeText(SAACWebViewActivity.access$2400(callback.mActivity, errorCode), 0).toast.show();
    }
}
