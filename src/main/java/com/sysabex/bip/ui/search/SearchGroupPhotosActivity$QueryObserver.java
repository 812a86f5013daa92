/*
 * Handles each new search query. It logs the query at INFO level, requires the activity's view
 * model, null-checks the query, and stores it in the view model's query LiveData only when it
 * differs from the value held now, so an unchanged query is not set again. Log text and check
 * messages are rebuilt at run time by decodeString, which XORs each char with a position-scaled
 * step and serialVersionId. The static counters sequence and rotation are stepped during calls and
 * kept in 0 to 127.
 */
package com.sysabex.bip.ui.search;

import common.LiveData;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.Consumer;
import common.GroupPhotosViewModel;
import o.Preconditions;

final class SearchGroupPhotosActivity$QueryObserver<T> implements Consumer {
    // XOR key of the string decoder
    private static long serialVersionId = -202327575265489498L;
    private static int rotation;
    private static int sequence = 1;
    private SearchGroupPhotosActivity activity;

    @Override
    public final void onChanged(Object value) {
        // A value that is not a String throws ClassCastException.
        String query = (String) value;
        String tag = decodeString(new char[]{}).intern();
        String message = new StringBuilder()
                .append(decodeString(new char[]{}).intern()).append(query).toString();
        BIPLogSeverity severity = BIPLogSeverity.INFO;
        int i = 0;
        AppLogger.LogWriter.log(0, severity, tag, message, null);
        SearchGroupPhotosActivity activity = this.activity;
        GroupPhotosViewModel viewModel = activity.viewModel;
        // With no view model, throwUninitialized is given a string built from the package name
        // length and target SDK version; the parity of sequence plus 81 picks which arguments are
        // used.
        if (viewModel == null) {
            int next = sequence + 81;
            rotation = next % 128;
            if (next % 2 != 0) {
                Preconditions.throwUninitialized(SearchGroupPhotosActivity.decodeString((char) (22945 << activity.getPackageName().length()),
                        111 >> activity.getPackageName().length(), 96 << activity.getApplicationInfo().targetSdkVersion)
                        .intern());
            } else {
                Preconditions.throwUninitialized(SearchGroupPhotosActivity.decodeString((char) (activity.getPackageName().length() + 7058),
                        activity.getPackageName().length() - 7, activity.getApplicationInfo().targetSdkVersion - 28)
                        .intern());
            }
        }
        Preconditions.checkParameterNotNull(query, decodeString(new char[]{}).intern());
        Preconditions.checkExpressionNotNull(query, GroupPhotosViewModel.decodeString(new int[]{1309579725, -1242249281}, 4).intern());
        // Current value of the query LiveData, null while unset
        Object current = viewModel.query.mData;
        // Mapping NOT_SET to null means any non-null query is stored on first use.
        if ((current != LiveData.NOT_SET ? 1 : 0) != 1) {
            current = null;
        } else {
            int next = sequence + 39;
            rotation = next % 128;
            int parity = next % 2;
        }
        // Only a change reaches setValue; for example "cats" arriving while "cats" is held does
        // nothing.
        if ((Preconditions.areEqual(query, (String) current) ? 1 : i) == 0) {
            int next = sequence + 15;
            rotation = next % 128;
            int parity = next % 2;
            viewModel.query.setValue(query);
            int after = sequence + 53;
            rotation = after % 128;
            int afterParity = after % 2;
        }
    }

    // XOR-decodes an obfuscated string constant; the first char is the step key.
    private static String decodeString(char[] chars) {
        // With rotation at 0, next is 117 and odd, so the step is chars[0] and the result is one
        // char shorter than the input.
        int next = rotation + 117;
        sequence = next % 128;
        char step;
        int length;
        if ((next % 2 == 0 ? 0 : 7) != 7) {
            step = chars[1];
            length = chars.length << 1;
        } else {
            step = chars[0];
            length = chars.length - 1;
        }
        char[] result = new char[length];
        int pos = 1;
        while ((pos < chars.length ? 1 : 0) != 0) {
            // Multiplication binds tighter than XOR, so each char is XORed with pos times step and
            // with serialVersionId. The cast keeps the low 16 bits, and at pos 2 with step 3 the
            // char is XORed with 6 and with the key's low bits. Writing to pos - 1 drops the step
            // char at index 0.
            result[pos - 1] = (char) (int) (chars[pos] ^ pos * step ^ serialVersionId);
            pos++;
            int current;
            try {
                current = rotation;
            } catch (Exception e) {
                throw e;
            }
            int advanced = current + 47;
            int wrapped = advanced % 128;
            try {
                sequence = wrapped;
            } catch (Exception e) {
                throw e;
            }
            int advancedParity = advanced % 2;
        }
        return new String(result);
    }

    SearchGroupPhotosActivity$QueryObserver(SearchGroupPhotosActivity activity) {
        try {
            this.activity = activity;
        } catch (Exception e) {
            throw e;
        }
    }
}
