/*
 * Handles the result of a URL request started from the activity's deep-link handling. On success
 * it hides the progress dialog on the UI thread and stores the chat id on the activity's web
 * fragment; a non-null result is then loaded in that fragment as its URL, while a null result is
 * only logged. On error it hides progress, shows a toast whose text depends on the error code, and
 * sends the user to the main screen. Log tags and texts are built at run time by decryptString.
 */
package com.sysabex.bip.ui.saac;

import com.sysabex.bip.ui.base.BaseWebViewFragment;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.SaacServiceClient;
import o.ToastUtil;

public final class SAACWebViewActivity$1 implements SaacServiceClient.Callback {
    /**
     * XORed into every character that decryptString produces, so changing it changes every log
     * text this class builds.
     */
    private static long cipherSeed = 4350124892703368907L;
    private SAACWebViewActivity mActivity;
    private Long chatId;
    private String targetJid;
    private String queryParameter1;

    @Override
    public final void onSuccess(Object object) {
        // The dialog is hidden by posting to the UI thread, so it is touched only there, whichever
        // thread calls onSuccess.
        mActivity.runOnUiThread(() -> hideProgress(SAACWebViewActivity$1.this));
        // This is set before the null check, so even a null result leaves the fragment holding
        // this chat id.
        SAACWebViewActivity.access$2500(mActivity).dataId = chatId.longValue();
        if (object == null) {
            String tag = decryptString(new char[]{}).intern();
            String text = decryptString(new char[]{}).intern() +
                    targetJid + decryptString(new char[]{}).intern() + chatId;
            AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, tag, text, null);
            return;
        } else {
            BaseWebViewFragment fragment = SAACWebViewActivity.access$2500(mActivity);
            // The result's string form becomes the URL, and it is assigned before loadUrl runs,
            // the same order handleIntent uses for a direct link.
            fragment.url = object.toString();
            fragment.loadUrl();
            String TAG = decryptString(new char[]{}).intern();
            String text = decryptString(new char[]{}).intern() + queryParameter1;
            AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, TAG, text, null);
        }
    }

    @Override
    public final void onError(final int n, final Throwable t) {
        // Only the code n picks the toast text; the throwable is not used.
        mActivity.runOnUiThread(() -> showError(SAACWebViewActivity$1.this, n));

        // This runs at once on the calling thread, finishing this screen and starting the main
        // one, while the toast is posted to the UI thread.
        mActivity.openBiPActivity();
        String TAG = decryptString(new char[]{}).intern();
        String text = decryptString(new char[]{}).intern() + queryParameter1;
        AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, TAG, text, null);
    }

    SAACWebViewActivity$1(final SAACWebViewActivity mActivity, final Long chatId, final String targetJid, final String queryParameter) {
        this.mActivity = mActivity;
        this.chatId = chatId;
        this.targetJid = targetJid;
        this.queryParameter1 = queryParameter;
    }

    public static void hideProgress(SAACWebViewActivity$1 callback) {
        callback.mActivity.showProgressDialog(false);
    }

    public static void showError(SAACWebViewActivity$1 callback, int errorCode) {
        callback.mActivity.showProgressDialog(false);
        // access$2400 gives a specific message for 200, 300, 400 or 500 and the general one for
        // any other code; 0 is the short toast duration.
        ToastUtil.makeText(SAACWebViewActivity.access$2400(callback.mActivity, errorCode), 0).toast.show();
    }

    // The first element is the key; the rest is the encoded text
    private static String decryptString(final char[] array) {
        final char c = array[0];
        final char[] output = new char[array.length - 1];
        for (int xorIndex = 1; xorIndex < array.length; xorIndex++) {
            // The XORs run in long arithmetic because cipherSeed is a long, and the cast keeps the
            // low 16 bits; for index 3 the mask is 3*c XOR the seed, so each position gets a
            // different mask.
            output[xorIndex - 1] = (char) (array[xorIndex] ^ xorIndex * c ^ cipherSeed);
        }
        return new String(output);
    }
}
