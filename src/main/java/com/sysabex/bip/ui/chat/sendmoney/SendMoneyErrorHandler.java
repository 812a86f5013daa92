package com.sysabex.bip.ui.chat.sendmoney;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.biputil.ViewUtils;

/**
 * The money transfer pages' error dialogs: a server's result code (999: no answer) shown as a message, or the
 * message given. A dialog with a result key tells that key when OK is pressed (the pages close on
 * "dialogResultFinishActivity"); a blocking one cannot be cancelled. DialogUtils and DialogHelper are its other names.
 */
public class SendMoneyErrorHandler {

    public static String getErrorMessage(Context context, int code, String message) {
        if (message != null) {
            return message;
        }
        return code == 999 ? context.getString(R.string.send_money_error_no_answer)
                : context.getString(R.string.send_money_error_code, code);
    }

    public static void showDialog(Activity activity, int code, String resultKey, boolean blocking) {
        if (!(activity instanceof FragmentActivity) || !ViewUtils.isActivityAlive(activity, true)) {
            return;
        }
        BipDialogBuilder2 builder = new BipDialogBuilder2(BipDialogType.Error.INSTANCE);
        builder.setMessage(getErrorMessage(activity, code, null));
        builder.buttonText = R.string.okButtonText;
        builder.resultKey = resultKey;
        builder.cancelable = !blocking;
        builder.build().showDialog(((FragmentActivity) activity).getSupportFragmentManager());
    }

    public static void showError(Activity activity, int code, String message) {
        if (!(activity instanceof FragmentActivity) || !ViewUtils.isActivityAlive(activity, true)) {
            return;
        }
        BipDialogBuilder2 builder = new BipDialogBuilder2(BipDialogType.Error.INSTANCE);
        builder.setMessage(getErrorMessage(activity, code, message));
        builder.buttonText = R.string.okButtonText;
        builder.build().showDialog(((FragmentActivity) activity).getSupportFragmentManager());
    }

    public static void showErrorDialog(Activity activity, int code, String message) {
        showError(activity, code, message);
    }
}
