/*
 * Asks the user to confirm deleting a conversation, shown as a dialog fragment. newInstance stores
 * the header text in the arguments, onCreateView removes the title bar and inflates the layout,
 * and onViewCreated fills in the header and gives each button a listener that holds this dialog.
 * The static confirmDelete and cancelDelete report a result code to the target fragment through
 * onActivityResult and then dismiss. The same decoded key stores and reads the header text, so the
 * two calls must stay in step.
 */
package com.sysabex.bip.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.bip.R;

import common.CancelClickListener;
import common.DeleteClickListener;

public class DeleteConversationDialog extends DialogFragment {
    /**
     * Source chars for decodeString; each call copies the slice chosen by the start and length in
     * its params.
     */
    private static char[] sKeyChars = {};
    private Button mDeleteButton;
    private Button mCancelButton;
    private TextView mHeaderText;

    public static DeleteConversationDialog newInstance(final String s) {
        final DeleteConversationDialog deleteConversationDialog = new DeleteConversationDialog();
        final Bundle arguments = new Bundle();
        // The key must match the one read in onViewCreated, or the header stays empty.
        arguments.putString(decodeString(false, new byte[]{}, new int[]{}).intern(), s);
        deleteConversationDialog.setArguments(arguments);
        return deleteConversationDialog;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this fragment instance across activity recreation such as rotation.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final Dialog dialog = this.getDialog();
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before the content is
        // inflated.
        dialog.requestWindowFeature(1);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_conversation_dialog);
        }
        return layoutInflater.inflate(R.layout.delete_conversation_dialog_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        final Bundle arguments = this.getArguments();
        // Without arguments there is no header text, so the dialog closes itself.
        if (arguments == null) {
            this.dismiss();
            return;
        }
        this.mHeaderText = (TextView)view.findViewById(R.id.tv_delete_conversation_header_text);
        this.mCancelButton = (Button)view.findViewById(R.id.btn_cancel_action);
        this.mDeleteButton = (Button)view.findViewById(R.id.btn_delete_action);
        this.mHeaderText.setText(arguments.getString(decodeString(false, new byte[]{}, new int[]{}).intern()));
        this.mCancelButton.setOnClickListener(new CancelClickListener(this));
        this.mDeleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    private void dismissWithResult(final int resultCode) {
        final Fragment targetFragment = this.getTargetFragment();
        final Activity activity = this.getActivity();
        if (targetFragment != null && activity != null) {
            // The host activity's own intent is passed as the result data. Nothing is delivered
            // without a target fragment or an attached activity, but the dialog still closes.
            targetFragment.onActivityResult(this.getTargetRequestCode(), resultCode, activity.getIntent());
        }
        this.dismiss();
    }

    public static void confirmDelete(final DeleteConversationDialog deleteConversationDialog) {
        // The target fragment receives 0 for delete and -1 for cancel.
        deleteConversationDialog.dismissWithResult(0);
    }

    public static void cancelDelete(final DeleteConversationDialog deleteConversationDialog) {
        deleteConversationDialog.dismissWithResult(-1);
    }

    // params holds start, length, subtrahend and rotation; flags marks chars that get an extra bit.
    private static String decodeString(final boolean reverse, final byte[] flags, final int[] params) {
        // The four params must be present in this order.
        final int start = params[0];
        final int length = params[1];
        final int subtrahend = params[2];
        final int rotation = params[3];
        final char[] source = new char[length];
        // start + length must lie within sKeyChars, or arraycopy throws.
        System.arraycopy(sKeyChars, start, source, 0, length);
        char[] decoded;
        if (flags != null) {
            decoded = new char[length];
            char previous = '\0';
            // Each output char is twice its source char, plus 1 when flagged, minus the previous
            // output char: source 5 and 6 with flags 1 and 0 give 11, then 12 - 11 = 1.
            for (int index = 0; index < length; ++index) {
                if (flags[index] == 1) {
                    decoded[index] = (char)((source[index] << 1) + 1 - previous);
                }
                else {
                    decoded[index] = (char)((source[index] << 1) - previous);
                }
                previous = decoded[index];
            }
        }
        else {
            decoded = source;
        }
        if (rotation > 0) {
            final char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int index = 0; index < length; ++index) {
                result[index] = decoded[length - index - 1];
            }
        }
        else {
            result = decoded;
        }
        // The subtrahend is applied last, after rotation and reversal, to every char.
        if (subtrahend > 0) {
            for (int index = 0; index < length; ++index) {
                result[index] -= params[2];
            }
        }
        return new String(result);
    }
}
