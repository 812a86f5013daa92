package com.sysabex.bip.theme;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2;
import com.sysabex.bip.theme.dialogs.BipDialogType;

import kotlin.jvm.functions.Function0;

/** The themed confirmation dialogs. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /**
     * Asks whether to block the contact; a yes comes back to the screen as the fragment result
     * "DIALOG_RESULT_CONTACT_BLOCK".
     */
    public static void showBlockConfirmation(FragmentActivity activity, Function0<String> jid) {
        BipDialogBuilder2 builder = new BipDialogBuilder2(BipDialogType.Warning.INSTANCE);
        builder.requestKey = "DIALOG_RESULT_CONTACT_BLOCK";
        builder.titleRes = R.string.block_contact_title;
        builder.messageRes = R.string.block_contact_text;
        builder.positiveButtonRes = R.string.block;
        builder.negativeButtonRes = R.string.dialog_btn_cancel;
        builder.cancelable = true;
        builder.build().show(activity.getSupportFragmentManager());
    }

    /** Asks to confirm the group time; OK runs onConfirm. */
    public static void show(android.app.Activity activity, Runnable onConfirm) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(R.string.timed_group_confirm)
                .setPositiveButton(R.string.dialog_btn_ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .show();
    }
}
