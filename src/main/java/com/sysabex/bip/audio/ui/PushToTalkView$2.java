package com.sysabex.bip.audio.ui;

import android.os.Handler;
import android.os.Vibrator;
import android.view.View;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.CharCipher;
import o.StopRecordingTask;
import o.ToggleViewTask;
import zen.ViewUtils;

public final class PushToTalkView$2 implements Runnable {

    private static char cipherKey = '\u0005';
    private static char[] cipherTable = {};

    private PushToTalkView view;

    PushToTalkView$2(PushToTalkView pushToTalkView) {
        this.view = pushToTalkView;
    }

    @Override
    public final void run() {
        synchronized (this.view.lock) {

            new Handler().post(new ToggleViewTask(this));
            PushToTalkView.getHandler(view).removeCallbacks(PushToTalkView.getStopRunnable(view));

            Vibrator vibrator = (Vibrator) PushToTalkView.getContext(view).getSystemService(decodeString((byte) 58, 8, new char[]{}).intern());
            if (vibrator != null) {
                vibrator.vibrate(200);
            }

            PushToTalkView.getRecordButton(view).clearAnimation();
            PushToTalkView.getWaveView(view).clearAnimation();
            PushToTalkView.resetPlayState(view);
            if (System.currentTimeMillis() - PushToTalkView.getStartTime(this.view) > 500) {
                AppLogger.logWriter.log(
                    0,
                    BIPLogSeverity.INFO,
                    decodeString((byte) 104, 14, new char[]{}).intern(),
                    decodeString((byte) 24, 13, new char[]{}).intern(),
                    null);
                PushToTalkView.getRecorder(view).stopRecording();
                PushToTalkView.resetView(view);
                new Handler().post(new StopRecordingTask(this));
                view.recording = true;
                return;
            }
            AppLogger.logWriter.log(
                0,
                BIPLogSeverity.INFO,
                decodeString((byte) 104, 14, new char[]{}).intern(),
                decodeString((byte) 120, 14, new char[]{}).intern(),
                null);
            PushToTalkView.getRecorder(view).cancelRecording();
            view.recording = true;
        }
    }

    public static void toggleViewVisibility(PushToTalkView$2 v) {
        View[] viewArr = new View[]{PushToTalkView.getWaveView(v.view), PushToTalkView.getPttBar(v.view)};
        ViewUtils.setVisibility(false, viewArr);
    }

    public static void stopAndLogRecording(PushToTalkView$2 v) {
        AppLogger.logWriter.log(
            0,
            BIPLogSeverity.INFO,
            decodeString((byte) 104, 14, new char[]{}).intern(),
            decodeString((byte) 45, 18, new char[]{}).intern() + PushToTalkView.getRecorder(
                v.view).currentFilePath(), null);
        PushToTalkView.getRecorder(v.view).release();
    }

    // Decodes an obfuscated string constant with a digraph substitution table.
    private static String decodeString(byte shift, int length, char[] input) {
        char[] table = cipherTable;
        char key = cipherKey;
        char[] decoded = new char[length];
        if (length % 2 != 0) {
            length--;
            decoded[length] = (char)(input[length] - shift);
        }
        if (length > 1) {
            int pos = 0;
            while (pos < length) {
                char first = input[pos];
                char second = input[pos + 1];
                if (first == second) {
                    decoded[pos] = (char)(first - shift);
                    decoded[pos + 1] = (char)(second - shift);
                } else {
                    int row1 = CharCipher.rowOf(first, key);
                    int col1 = CharCipher.colOf(first, key);
                    int row2 = CharCipher.rowOf(second, key);
                    int col2 = CharCipher.colOf(second, key);
                    if (col1 == col2) {
                        row1 = CharCipher.wrapIndex(row1, key);
                        row2 = CharCipher.wrapIndex(row2, key);
                        col1 = CharCipher.shiftIndex(row1, col1, key);
                        col2 = CharCipher.shiftIndex(row2, col2, key);
                        decoded[pos] = table[col1];
                        decoded[pos + 1] = table[col2];
                    } else if (row1 == row2) {
                        col1 = CharCipher.wrapIndex(col1, key);
                        col2 = CharCipher.wrapIndex(col2, key);
                        col1 = CharCipher.shiftIndex(row1, col1, key);
                        col2 = CharCipher.shiftIndex(row2, col2, key);
                        decoded[pos] = table[col1];
                        decoded[pos + 1] = table[col2];
                    } else {
                        row1 = CharCipher.shiftIndex(row1, col2, key);
                        row2 = CharCipher.shiftIndex(row2, col1, key);
                        decoded[pos] = table[row1];
                        decoded[pos + 1] = table[row2];
                    }
                }
                pos += 2;
            }
        }
        return new String(decoded);
    }
}
