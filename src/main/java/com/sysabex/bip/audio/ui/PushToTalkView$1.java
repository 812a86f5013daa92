/*
 * Relays recorder events to a push-to-talk view; most events only refresh the view's record UI. An
 * error from onRecordError is remembered in hasError and errorCode, so a later onFileError can
 * forward it to the view's callback. For the error to be forwarded with its code, onRecordError
 * must come before onFileError, and onRecordFinished clears the flag.
 */
package com.sysabex.bip.audio.ui;

import com.sysabex.bip.audio.businesslogic.recorder.AudioRecordOperation;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.CharDecrypter;

final class PushToTalkView$1 extends AudioRecordOperation.AudioRecorderCallback {

    private static long decodeKey = 6042867463503050297L;

    private PushToTalkView view;
    private boolean hasError = false;
    private int errorCode;

    PushToTalkView$1(PushToTalkView pushToTalkView) {
        this.errorCode = 0;
        this.view = pushToTalkView;
    }

    @Override
    public final void onFileError(String recordingFilePath, String recordKey) {
        PushToTalkView.updateRecordUi(this.view);
        // Without an earlier onRecordError, the file error is only logged and is not forwarded to
        // the view's callback.
        if (!this.hasError) {
            AppLogger.logWriter.log(
                0,
                BIPLogSeverity.INFO,
                decodeString(new char[]{}).intern(),
                decodeString(new char[]{}).intern() + recordingFilePath,
                null);
            return;
        }
        AppLogger.logWriter.log(
            0,
            BIPLogSeverity.INFO,
            decodeString(new char[]{}).intern(),
            decodeString(new char[]{}).intern() + recordingFilePath,
            null);
        // The error is forwarded only when the event's key matches the view's current record key,
        // ignoring case, so events from another recording are skipped. errorCode is the value
        // saved by onRecordError.
        if (this.view.audioRecordCallback != null
            && recordKey.equalsIgnoreCase(PushToTalkView.getRecordKey(this.view))) {
            this.view.audioRecordCallback.onRecordError(recordingFilePath, this.errorCode);
        }
    }

    @Override
    public final void onRecordError(int code, String recordKey) {
        AppLogger.logWriter.log(
            0,
            BIPLogSeverity.INFO,
            decodeString(new char[]{}).intern(),
            decodeString(new char[]{}).intern() + code,
            null);
        // Both the flag and the code are kept for the next onFileError.
        this.hasError = true;
        this.errorCode = code;
        PushToTalkView.updateRecordUi(this.view);
    }

    @Override
    public final void onRecordStarted(String recordingFilePath) {
        PushToTalkView.updateRecordUi(this.view);
    }

    @Override
    public final void onRecordAborted(String recordingFilePath) {}

    @Override
    public final void onRecordCancelled(String recordingFilePath) {
        PushToTalkView.updateRecordUi(this.view);
    }

    @Override
    public final void onRecordFinished(Integer recordingDuration, String recordKey) {
        this.hasError = false;
        // A finished event whose key differs from the view's current key resets the view's state;
        // a matching key leaves the state unchanged.
        if (!recordKey.equalsIgnoreCase(PushToTalkView.getRecordKey(this.view))) {
            PushToTalkView.resetState(this.view);
        }
    }

    @Override
    public final void onRecordLocked(String recordingFilePath) {}

    @Override
    public final void onRecordPaused(String recordingFilePath) {}

    @Override
    public final void onRecordReleased(String recordingFilePath) {}

    @Override
    public final void onRecordSaved(String recordingFilePath, boolean isMaxSizeReached) {
        // When the save reached the maximum size, the UI is not refreshed here.
        if (!isMaxSizeReached) {
            PushToTalkView.updateRecordUi(this.view);
        }
    }

    @Override
    public final void onRecordVolume(int
        recordingDuration, int recordingLength, String recordKey) {}

    // Decodes an obfuscated string constant.
    private static String decodeString(char[] input) {
        char[] out = CharDecrypter.decrypt(decodeKey, input);
        // Output positions 0 to 3 act as a repeating key, mixed into each later char along with
        // its offset times decodeKey. Those four chars are then dropped from the returned string.
        for (int j = 4; j < out.length; j++) {
            out[j] = (char)(out[j] ^ out[j % 4] ^ (j - 4) * decodeKey);
        }
        return new String(out, 4, out.length - 4);
    }
}
