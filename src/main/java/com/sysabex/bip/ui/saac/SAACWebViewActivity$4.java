/*
 * Handles the result of a chat request that carries an extra name parameter, started from the
 * activity's deep-link handling. A non-null result is taken as a chat id: the activity finishes
 * and opens that chat, while a null result is only logged with the service id and chat id. On
 * error it hides progress, shows a toast chosen by the code, and returns to the main screen.
 * decryptString builds each log text by shifting every character, rotating the buffer left and
 * optionally reversing it, with arguments fixed at each call.
 */
package com.sysabex.bip.ui.saac;

import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.SaacServiceClient;
import o.ToastUtil;

public final class SAACWebViewActivity$4 implements SaacServiceClient.Callback {
    /**
     * Subtracted after decrementValue is added, so the net shift is decrementValue minus 66; for
     * decrementValue 161, each character is raised by 95.
     */
    private static int cipherOffset = 66;
    private SAACWebViewActivity mActivity;
    private String jid;
    private Long chatId;
    private String queryParameter;

    @Override
    public final void onSuccess(final Object o) {
        String tag;
        String text;
        // The dialog is hidden through runOnUiThread, so it is touched only on the UI thread.
        mActivity.runOnUiThread(() -> hideProgress(SAACWebViewActivity$4.this));
        if (o == null) {
            // The tag call is repeated with the same arguments in every branch and in onError, so
            // all log lines from this class share one tag.
            tag = decryptString(19,
                    new char[]{},
                    10, false, 161).intern();
            text = decryptString(37,
                    new char[]{}
                    ,4, true, 159).intern() +
                    jid + decryptString(32,
                    new char[]{}
                    , 8, true, 151).intern()
                    + chatId;
            AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, tag, text, null);
            return;
        }

        SAACWebViewActivity saacWebViewActivity = mActivity;
        String response = o.toString();
        // The activity finishes before the chat is started, so the chat replaces this screen.
        saacWebViewActivity.finish();
        saacWebViewActivity.startActivity(ChatHelper.getChatIntent(saacWebViewActivity, response));
        String TAG = decryptString(19, new char[]{}, 10, false, 161)
                .intern();
        String text2 = decryptString(32,
                new char[]{}
                , 21, true, 157).intern() + queryParameter;
        AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, TAG, text2, null);
    }

    @Override
    public final void onError(final int i, final Throwable throwable) {
        // Only the code i chooses the toast message; the throwable is not used.
        mActivity.runOnUiThread(() -> showError(SAACWebViewActivity$4.this, i));
        mActivity.openBiPActivity();
        String tag = decryptString(19,
                new char[]{},
                10, false, 161)
                .intern();
        String text = decryptString(29,
                new char[]{}
                , 29, true, 154).intern() + queryParameter;
        AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, tag, text, null);
    }

    SAACWebViewActivity$4(SAACWebViewActivity activity, String serviceJid, Long dataId, String parameter) {
        mActivity = activity;
        jid = serviceJid;
        chatId = dataId;
        queryParameter = parameter;
    }

    public static void hideProgress(SAACWebViewActivity$4 callback) {
        callback.mActivity.showProgressDialog(false);
    }

    public static void showError(SAACWebViewActivity$4 callback, int i) {
        callback.mActivity.showProgressDialog(false);
        // Codes 200, 300, 400 and 500 get specific texts, and any other code gets the general one.
        ToastUtil.makeText(SAACWebViewActivity.access$2400(callback.mActivity, i), 0).toast.show();
    }

    // Shifts each character, rotates the result by shiftOffset and optionally reverses it
    private static String decryptString(int length, char[] chars, int shiftOffset, boolean reverse,
                                        int decrementValue) {
        // chars must hold at least length elements.
        char[] buffer = new char[length];
        for (int pos = 0; pos < length; pos++) {
            // The sum is cast to char, and the compound subtraction casts again, so values wrap
            // modulo 65536; for a stored 10 with decrementValue 151, the result is 161 - 66 = 95.
            buffer[pos] = (char) (chars[pos] + decrementValue);
            buffer[pos] -= cipherOffset;
        }

        // This is a left rotation: the first shiftOffset characters move to the end, so "abcde"
        // with shift 2 becomes "cdeab". shiftOffset must not exceed length.
        if (shiftOffset > 0) {
            char[] temp = new char[length];
            System.arraycopy(buffer, 0, temp, 0, length);
            System.arraycopy(temp, 0, buffer, length - shiftOffset, shiftOffset);
            System.arraycopy(temp, shiftOffset, buffer, 0, length - shiftOffset);
        }

        // The reversal comes after the rotation, so "cdeab" becomes "baedc"; doing the steps in
        // the other order gives a different string.
        if (reverse) {
            char[] finalResult = new char[length];
            for (int pos = 0; pos < length; pos++) {
                finalResult[pos] = buffer[length - pos - 1];
            }

            buffer = finalResult;
        }

        return new String(buffer);
    }
}
