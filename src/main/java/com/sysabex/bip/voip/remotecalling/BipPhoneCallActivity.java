package com.sysabex.bip.voip.remotecalling;

import android.os.Bundle;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.TranslucentActivity;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.AudioRouteManager;
import common.CallHistoryHelper;
import o.CharCipher;
import o.ToastUtil;

public class BipPhoneCallActivity extends TranslucentActivity {

    private static char cipherGridSize = '\u0005';
    private static int branchCounter;
    private static int branchState = 1;
    private static char[] cipherAlphabet = {};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int next = branchCounter + 77;
        branchState = next % 128;
        int parity = next % 2;
        super.onCreate(savedInstanceState);
        CallHistoryHelper.pendingNumber = null;
        boolean routeActive = AudioRouteManager.isRouteActive();
        int trapFlag = 1;
        if (routeActive) {
            int step = branchState + 79;
            branchCounter = step % 128;
            if (step % 2 != 0
                    ? (getIntent()
                    .hasExtra(decode(getApplicationInfo().targetSdkVersion << 89,
                    (byte) (getResources().getString(R.string.com_mixpanel_android_notification_image).substring(0, 4)
                    .length() % 50),
                    new char[]{}).intern()) ? 72 : 65) != 72
                    : (getIntent()
                    .hasExtra(decode(getApplicationInfo().targetSdkVersion - 12,
                    (byte) (getResources().getString(R.string.com_mixpanel_android_notification_image).substring(0, 5)
                    .length() + 9),
                    new char[]{}).intern()) ? 49 : 31) != 49) {
                ToastUtil.makeText(decode(getResources().getString(R.string.TICKER_LS_P).substring(1, 4).codePointAt(1) - 16,
                        (byte) (getApplicationInfo().targetSdkVersion + 78),
                        new char[]{}).intern(), 1).toast.show();
                String tag = decode(getPackageName().codePointAt(13) - 78, (byte) (getApplicationInfo().targetSdkVersion - 7),
                        new char[]{}).intern();
                String message = decode(getPackageName().codePointAt(4) - 95,
                        (byte) (getResources().getString(R.string.call_count).substring(0, 4).length() + 3),
                        new char[]{}).intern();
                AppLogger.writer.log(0, BIPLogSeverity.ERROR, tag, message, null);
            } else {
                String phoneNumber = getIntent()
                        .getStringExtra(decode(getResources().getString(R.string.LS_RMM_N).substring(0, 4).codePointAt(0)
                        - 21, (byte) (getPackageName().length() - 2),
                        new char[]{}).intern());
                String stringExtra = getIntent()
                        .getStringExtra(decode(getResources().getString(R.string.TICKER_GLS_E).substring(1, 4)
                        .codePointAt(2) - 97, (byte) (getApplicationInfo().targetSdkVersion + 32),
                        new char[]{}).intern());
                CallHistoryHelper.pendingNumber = phoneNumber;
                CallHistoryHelper.clearPending();
                CallHistoryHelper.launch(this, phoneNumber, stringExtra);
            }
        }
        finish();
        int last = branchCounter + 57;
        branchState = last % 128;
        if ((last % 2 != 0 ? 0 : trapFlag) != 0) {
            try {
                ((BipPhoneCallActivity) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Decodes character pairs through the substitution grid; an odd trailing character is only shifted.
    private static String decode(int length, byte shift, char[] encoded) {
        try {
            int next = branchState + 1;
            BipPhoneCallActivity.branchCounter = next % 128;
            char[] alphabet;
            char gridSize;
            char[] decoded;
            evenLength: {
                if (next % 2 != 0) {
                    alphabet = cipherAlphabet;
                    gridSize = BipPhoneCallActivity.cipherGridSize;
                    decoded = new char[length];
                    if (length << 2 == 0) {
                        break evenLength;
                    }
                } else {
                    alphabet = cipherAlphabet;
                    gridSize = BipPhoneCallActivity.cipherGridSize;
                    decoded = new char[length];
                    if (length % 2 == 0) {
                        break evenLength;
                    }
                }
                length--;
                decoded[length] = (char) (encoded[length] - shift);
                int step = branchState + 15;
                BipPhoneCallActivity.branchCounter = step % 128;
                int parity = step % 2;
            }
            int index = 0;
            if ((length > 1 ? 1 : 0) == 1) {
                int step = branchState + 113;
                BipPhoneCallActivity.branchCounter = step % 128;
                int parity = step % 2;
                for (; (index < length ? 15 : 96) == 15; index += 2) {
                    char first = encoded[index];
                    int secondIndex = index + 1;
                    char second = encoded[secondIndex];
                    if ((first == second ? 47 : 81) != 47) {
                        int firstColumn = CharCipher.column(first, gridSize);
                        int firstRow = CharCipher.row(first, gridSize);
                        int secondColumn = CharCipher.column(second, gridSize);
                        int secondRow = CharCipher.row(second, gridSize);
                        if (firstRow == secondRow) {
                            int shiftedFirst = CharCipher.next(firstColumn, gridSize);
                            int shiftedSecond = CharCipher.next(secondColumn, gridSize);
                            int firstCell = CharCipher.cell(shiftedFirst, firstRow, gridSize);
                            int secondCell = CharCipher.cell(shiftedSecond, secondRow, gridSize);
                            decoded[index] = alphabet[firstCell];
                            decoded[secondIndex] = alphabet[secondCell];
                        } else {
                            if (firstColumn == secondColumn) {
                                int counter;
                                Exception e;
                                try {
                                    counter = BipPhoneCallActivity.branchCounter;
                                } catch (Exception caught) {
                                    e = caught;
                                    throw e;
                                }
                                int columnStep = counter + 23;
                                branchState = columnStep % 128;
                                int columnParity = columnStep % 2;
                                try {
                                    int shiftedFirst = CharCipher.next(firstRow, gridSize);
                                    int shiftedSecond = CharCipher.next(secondRow, gridSize);
                                    int firstCell = CharCipher.cell(firstColumn, shiftedFirst, gridSize);
                                    int secondCell = CharCipher.cell(secondColumn, shiftedSecond, gridSize);
                                    decoded[index] = alphabet[firstCell];
                                    decoded[secondIndex] = alphabet[secondCell];
                                    continue;
                                } catch (Exception caught) {
                                    e = caught;
                                }
                                throw e;
                            }
                            int firstCell = CharCipher.cell(firstColumn, secondRow, gridSize);
                            int secondCell = CharCipher.cell(secondColumn, firstRow, gridSize);
                            decoded[index] = alphabet[firstCell];
                            decoded[secondIndex] = alphabet[secondCell];
                        }
                    } else {
                        decoded[index] = (char) (first - shift);
                        decoded[secondIndex] = (char) (second - shift);
                    }
                }
            }
            return new String(decoded);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
