/*
 * A dialog fragment that lets the user pick how long to mute a conversation and reports the choice
 * to its target fragment through onActivityResult. onViewCreated binds the radio group and both
 * buttons, and gives each button a listener that holds this dialog. The static helpers either send
 * RESULT_CANCELED, or send RESULT_OK with the selected hour count in an Intent extra, and they
 * dismiss the dialog in both cases. The hour count is read from the radio group at the moment of
 * sending, so the view must exist by then.
 */
package com.sysabex.bip.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

import com.sysabex.bip.R;

import common.MuteCancelClickListener;
import common.MuteConfirmClickListener;
import common.MuteDurations;

public class MuteConversationDialog extends DialogFragment {
    /**
     * Subtracted from every character in decodeString after its offset is added.
     */
    private static int decodeKey = 178;
    private RadioGroup muteHoursGroup;
    private Button cancelButton;
    private Button muteButton;

    public static MuteConversationDialog newInstance() {
        return new MuteConversationDialog();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the bound views and the
        // target reference survive when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The title bar is removed before the layout is inflated, because Android requires window
        // features to be requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without a window the background drawable can't be applied, so the same layout is
        // returned with default framing.
        if (dialog.getWindow() == null) {
            return inflater.inflate(R.layout.mute_conversation_dialog_fragment, container, false);
        }
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_conversation_dialog);
        return inflater.inflate(R.layout.mute_conversation_dialog_fragment, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These fields are only filled here, and getMutedHours reads muteHoursGroup, so the static
        // helpers need the view to have been created first.
        muteHoursGroup = (RadioGroup) view.findViewById(R.id.rg_mute_hours_selection);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel_action);
        muteButton = (Button) view.findViewById(R.id.btn_mute_action);
        cancelButton.setOnClickListener(new MuteCancelClickListener (this));
        muteButton.setOnClickListener(new MuteConfirmClickListener (this));

    }

    public static void dismissAndNotifyTarget(MuteConversationDialog muteConversationDialog) {
        Fragment target = muteConversationDialog.getTargetFragment();
        Activity activity = muteConversationDialog.getActivity();
        // The target is told only when both it and the hosting activity are present, and the
        // cancel result carries the activity's own Intent rather than a new one. The dialog is
        // dismissed below either way.
        if (target != null && activity != null) {
            Intent intent = activity.getIntent();
            target.onActivityResult(muteConversationDialog.getTargetRequestCode(), Activity.RESULT_CANCELED,
                    intent);
        }

        muteConversationDialog.dismiss();
    }

    public static void returnMuteDurationAndDismiss(MuteConversationDialog muteConversationDialog) {
        Fragment target = muteConversationDialog.getTargetFragment();
        if (target != null) {
            Intent intent = new Intent();
            // The extra's key is built at run time by decodeString, and its value is the whole
            // number of hours from getMutedHours.
            intent.putExtra(decodeString(258, 7, false, new char[]{}, 28).intern(), getMutedHours (muteConversationDialog));
            target.onActivityResult(muteConversationDialog.getTargetRequestCode(), Activity.RESULT_OK,intent);
        }
        // The dialog is dismissed even with no target, and in that case the choice is simply
        // dropped.
        muteConversationDialog.dismiss();
    }



    private static int getMutedHours(MuteConversationDialog muteConversationDialog) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, and that falls to the
        // default of 1 hour. A checked eight-hour button yields 8, while the day, week and month
        // options take their values from MuteDurations.
        switch (muteConversationDialog.muteHoursGroup.getCheckedRadioButtonId()) {
            case R.id.rb_eight_hours_mute_chooser:
                return 8;
            case R.id.rb_one_day_mute_chooser:
                return MuteDurations.oneDayHours;
            case R.id.rb_one_week_mute_chooser:
                return MuteDurations.oneWeekHours;
            case R.id.rb_one_month_mute_chooser:
                return MuteDurations.oneMonthHours;
            default:
                return 1;
        }
    }

    // Decodes an obfuscated string constant: shift, rotate, then optionally reverse.
    private static String decodeString(int offset, int rotation, boolean reversed, char[] encoded, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each character is shifted up by offset and then down by decodeKey, and char
            // arithmetic wraps modulo 65536.
            chars[i] = (char) (encoded[i] + offset);
            chars[i] -= decodeKey;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // The two copies perform a left rotation that moves the first rotation characters to
            // the end. For example, length 5 with rotation 2 turns abcde into cdeab, and rotation
            // must not exceed length.
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (reversed) {
            // Reversal runs after rotation, so swapping the order of these two steps would change
            // the result.
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = chars[length - i - 1];
            }
            return new String(result);
        }
        return new String(chars);
    }
}
