package com.sysabex.bip.ui.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.bip.R;
import com.sysabex.bip.logger.AppLogger;

/**
 * Asks whether to report the contact (the flag: whether blocking goes with it, which nothing does). The tree shows
 * no report request, so a confirmed report is only logged and the listener is told it went through.
 */
public final class ReportUserDialog {
    public interface OnReportListener {
        void onReport(boolean success);
    }

    private final Activity activity;
    private final boolean block;
    public OnReportListener onReportListener;

    public ReportUserDialog(Activity activity, boolean block) {
        this.activity = activity;
        this.block = block;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.report_user_title)
                .setMessage(R.string.report_user_text)
                .setPositiveButton(R.string.report_user_button, (dialog, which) -> {
                    AppLogger.info("ReportUserDialog", "report confirmed, block: " + block);
                    if (onReportListener != null) onReportListener.onReport(true);
                })
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .show();
    }
}
