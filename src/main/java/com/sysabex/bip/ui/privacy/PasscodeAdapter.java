/*
 * Drives a thirteen-row RecyclerView passcode screen: row 0 shows the entered code and an error
 * line, and rows 1 through 12 form a keypad. Keypad presses go through handleKeyPress, which edits
 * the shared passcode string, posts it back to row 0 as a String payload and calls the
 * PasscodeListener whenever six characters are present after a press. Lock or attempt information
 * arrives as a LockState payload on row 0; the adapter stores it for updateErrorState and clears
 * the typed code. Keypad labels come from two static arrays that decode builds at class load from
 * a character table, so initStringData must run before them.
 */
package com.sysabex.bip.ui.privacy;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.sysabex.biputil.ui.base.customviews.PassCodeView;
import com.sysabex.biputil.view.ViewVisibility;
import common.PasscodeClickListener;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

public class PasscodeAdapter extends BipThemeRecyclerViewAdapter {
    /**
     * Multiplier mixed into each decoded character by its index; set by initStringData before any
     * decode call.
     */
    private static long stringKey;
    /**
     * Shared character table that decode reads by offset; each entry consumes length consecutive
     * chars.
     */
    private static char[] stringData;
    /**
     * Indexed by position minus one when binding keypad rows 1 through 11. Entry 10 is also what
     * position 11 appends to the passcode, and entry 9 is the empty literal shown on blank
     * position 10.
     */
    private static final String[] digitLabels;
    /**
     * Indexed by position minus two, so only keypad positions 2 through 9 get secondary text.
     */
    private static final String[] letterLabels;

    static {
        // Must run first: decode reads stringKey and stringData, so building the arrays before
        // this call would read unset fields.
        initStringData();
        digitLabels = new String[]{decode(1, '\0', 0).intern(), decode(1, '\ud8ac', 1).intern(), decode(1, '\0', 2).intern(),
                decode(1, '\0', 3).intern(), decode(1, '\0', 4).intern(), decode(1, '\uccb4', 5).intern(),
                decode(1, '\u6893', 6).intern(), decode(1, '\u88ad', 7).intern(), decode(1, '\udc3b', 8).intern(), "",
                decode(1, '\u790e', 9).intern()};
        // Offsets advance by each entry's length, so the table is read contiguously: the four-char
        // entry at 25 ends before 29, and the three-char entry at 29 ends before 32.
        letterLabels = new String[]{decode(3, '\uf1ac', 10).intern(), decode(3, '\u7adf', 13).intern(), decode(3, '\u23f2', 16).intern(),
                decode(3, '\0', 19).intern(), decode(3, '\0', 22).intern(), decode(4, '\u3874', 25).intern(),
                decode(3, '\u7377', 29).intern(), decode(4, '\u6255', 32).intern()};
    }

    private Context context;
    private PasscodeListener listener;
    /**
     * Digits typed so far, at most six; reset to empty whenever a LockState payload arrives.
     */
    private String passcode = "";
    /**
     * When false, handleKeyPress ignores every press, leaving the passcode and views untouched.
     */
    public boolean enabled = true;
    /**
     * Null means no error text; otherwise it drives the message shown under the input row.
     */
    private LockState lockState;

    /**
     * Carries either a lockout (locked true, remainingMillis a duration) or, when unlocked, a
     * number that updateErrorState passes straight to the plural resource as its quantity.
     */
    public static final class LockState {
        boolean locked;
        long remainingMillis;

        public LockState(boolean locked, long remainingMillis) {
            this.remainingMillis = remainingMillis;
            this.locked = locked;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView;
        BipThemeRecyclerViewHolder holder = null;
        // getItemViewType only yields 0 and 1, so one of these branches always runs.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.passcode_input_item, parent, false);
                holder = new InputViewHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.passcode_digit_item, parent, false);
                holder = new DigitViewHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(ThemeContext themeContext, BipThemeRecyclerViewHolder viewHolder, int position, List payloads) {
        // Only partial updates for the input row at position 0 are handled here; payloads for
        // other positions are dropped without rebinding.
        if (payloads != null && !payloads.isEmpty()) {
            if (position == 0) {
                InputViewHolder inputViewHolder = (InputViewHolder) viewHolder;
                // When several updates are coalesced, only the newest one is applied.
                Object lastPayload = payloads.get(payloads.size() - 1);

                if (lastPayload instanceof LockState) {
                    lockState = (LockState) lastPayload;
                    updateErrorState(inputViewHolder);
                    // A lock or attempt message also wipes what the user had typed, so the next
                    // entry starts fresh.
                    passcode = "";
                    inputViewHolder.passCodeView.setPassCode(passcode);
                    inputViewHolder.passCodeView.setContentDescription("");
                } else {
                    if (lastPayload instanceof String) {
                        // Adopts the payload as the current passcode; handleKeyPress sends its own
                        // passcode, so this usually reassigns the same value.
                        passcode = (String) lastPayload;

                        if (!TextUtils.isEmpty(passcode)) {
                            inputViewHolder.passCodeView.setPassCode(passcode);
                            inputViewHolder.passCodeView.setContentDescription(passcode);
                        } else {
                            inputViewHolder.passCodeView.setPassCode("");
                            inputViewHolder.passCodeView.setContentDescription("");
                        }
                        updateErrorState(inputViewHolder);
                    } else {
                        // Any other payload type clears the error and falls back to a full bind of
                        // the row.
                        lockState = null;
                        bindViewHolder(viewHolder, position);
                    }
                }
            }
        } else {
            // No payload means a full bind, delegated to the base adapter.
            super.onBindViewHolder(themeContext, viewHolder, position, payloads);
        }
    }

    private void updateErrorState(InputViewHolder inputViewHolder) {
        if (lockState == null) {
            ViewVisibility.setVisible(false, inputViewHolder.errorText);
        } else {
            // Truncates toward zero, e.g. 90,000 ms gives 1 minute and 59,999 ms gives 0, which
            // then picks the plural form for zero.
            int remainingMinutes = (int)TimeUnit.MILLISECONDS.toMinutes(lockState.remainingMillis);
            String errorText;
            if (lockState.locked) {
                errorText = context.getResources().getQuantityString(R.plurals.passcode_input_error_time, remainingMinutes, remainingMinutes);
            } else {
                // Here remainingMillis is used as a count, not a duration: it is narrowed to int
                // for plural selection and passed unchanged as the format argument.
                errorText = context.getResources().getQuantityString(R.plurals.passcode_input_error_attempt, (int)lockState.remainingMillis, lockState.remainingMillis);

            }
            inputViewHolder.errorText.setText(errorText);

            // An unlocked state with zero remaining hides the text even though its string was set
            // above.
            boolean hasVisibleError = lockState.locked || lockState.remainingMillis != 0;
            ViewVisibility.setVisible(hasVisibleError, inputViewHolder.errorText);
        }
    }

    @Override
    public final void onBindViewHolder(ThemeContext themeContext, BipThemeRecyclerViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case 0:
                InputViewHolder inputViewHolder = (InputViewHolder) viewHolder;
                updateErrorState(inputViewHolder);
                inputViewHolder.passCodeView.setPassCode(passcode);
                inputViewHolder.passCodeView.setContentDescription(passcode);
                // Makes PassCodeView remeasure and redraw after its code changes.
                inputViewHolder.passCodeView.requestLayout();
                inputViewHolder.passCodeView.invalidate();
                break;
            case 1:
                DigitViewHolder digitViewHolder = (DigitViewHolder) viewHolder;
                // Position 0 is the input row, so keypad rows start at 1 and label arrays are
                // offset accordingly.
                int labelIndex = position - 1;

                // Position 10 is the blank key, so it loses the selectable background.
                if (position == 10) {
                    digitViewHolder.container.setBackground(null);
                } else {
                    ThemeUtils.applyBackground(themeContext, digitViewHolder.container, R.attr.themeSelectableItemBackground);
                }

                // Position 12 is the erase key: only the icon shows, and both text views are
                // hidden.
                if (position == 12) {
                    ViewVisibility.setShown(true, digitViewHolder.eraseIcon);
                    ViewVisibility.setShown(false, digitViewHolder.numberText);
                    ViewVisibility.setShown(false, digitViewHolder.letterText);
                } else {
                    ViewVisibility.setShown(false, digitViewHolder.eraseIcon);
                    ViewVisibility.setShown(true, digitViewHolder.numberText);
                    ViewVisibility.setShown(true, digitViewHolder.letterText);
                }

                // Skipped for position 12, whose index 11 would be past the 11-entry array.
                if (position < 12) {
                    digitViewHolder.numberText.setText(digitLabels[labelIndex]);
                }

                // labelIndex 1 to 8 covers positions 2 to 9; e.g. position 5 reads
                // letterLabels[3].
                if (labelIndex > 0 && labelIndex < 9) {
                    digitViewHolder.letterText.setText(letterLabels[labelIndex - 1]);
                }

                // Every keypad row, including the blank one, gets a listener carrying its own
                // position.
                digitViewHolder.container.setOnClickListener(new PasscodeClickListener(this, position));
                break;
        }
    }

    /**
     * Applies one keypad press: positions 1 to 9 append their own number as decimal text, 11
     * appends digitLabels[10], 12 deletes the last character and 10 does nothing. Example: with
     * passcode "12", pressing position 7 gives "127"; pressing 12 afterwards gives "12" again.
     */
    public static void handleKeyPress(PasscodeAdapter adapter, int position) {
        if (adapter.enabled) {
            switch (position) {
                case 10:
                    //Blank item, no action
                    return;
                case 11:
                    // The cap of 6 matches the digit count set on PassCodeView in InputViewHolder.
                    if (adapter.passcode.length() < 6)
                        adapter.passcode += digitLabels[10];
                    break;
                case 12:
                    if (adapter.passcode.length() > 0)
                        adapter.passcode = adapter.passcode.substring(0, adapter.passcode.length() - 1);
                    break;
                default:
                    if (adapter.passcode.length() < 6)
                        adapter.passcode += position;
                    break;
            }

            // Sends the new passcode as a String payload so only the input row is refreshed, not
            // the whole keypad.
            adapter.notifyItemChanged(0, adapter.passcode);
            // Fires whenever the length is 6 after a press, so a further digit press at six
            // characters, which appends nothing, calls the listener again with the same code.
            if (adapter.passcode.length() == 6) {
                adapter.listener.onPasscodeComplete(adapter.passcode);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public int getItemCount() {
        // One input row plus twelve keypad rows at positions 1 through 12.
        return 13;
    }

    public PasscodeAdapter(Context context, PasscodeListener listener) {
        super(context, ThemeManager.getInstance());
        // The context is kept for inflating rows and reading plural resources.
        this.context = context;
        this.listener = listener;
    }

    // Decodes an obfuscated string from the shared character table.
    private static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is the table char XOR index times stringKey XOR key; the long
            // result is narrowed to char, keeping its low 16 bits, so for i = 0 it reduces to
            // table char XOR key.
            chars[i] = (char) (stringData[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Fills the two static fields decode depends on; called from the static initializer before any
     * label is built.
     */
    static void initStringData() {
        stringKey = -6205414132715120999L;
        stringData = new char[]{};
    }

    /**
     * Callback that handleKeyPress invokes with the passcode once it holds six characters.
     */
    public interface PasscodeListener {
        void onPasscodeComplete(String passcode);
    }

    static class InputViewHolder extends BipThemeRecyclerViewHolder {
        private PassCodeView passCodeView;
        private TextView errorText;

        InputViewHolder(View view) {
            super(view);
            passCodeView = (PassCodeView) view.findViewById(R.id.pass_code_view);
            errorText = (TextView)view.findViewById(R.id.tv_passcode_error);

            // Six slots, matching the cap enforced in handleKeyPress.
            passCodeView.setDigitsLength(6);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            // Colors the code view with the theme's primary text color and the error line with the
            // secondary one.
            passCodeView.setColor(themeContext.resolveColor(R.attr.themeTextPrimaryColor));
            ThemeUtils.applyTextColor(themeContext, errorText, R.attr.themeTextSecondaryColor);
        }
    }

    static class DigitViewHolder extends BipThemeRecyclerViewHolder {
        private LinearLayout container;
        private TextView numberText;
        private TextView letterText;
        private ImageView eraseIcon;

        DigitViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ll_passcode_container);
            numberText = (TextView) view.findViewById(R.id.tv_passcode_number);
            letterText = (TextView) view.findViewById(R.id.tv_passcode_letter);
            eraseIcon = (ImageView) view.findViewById(R.id.iv_passcode_erase);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            // Sets the selectable background on the whole row; onBindViewHolder then sets or
            // clears the container's background per position.
            ThemeUtils.applyBackground(themeContext, itemView, R.attr.themeSelectableItemBackground);
            ThemeUtils.applyTextColor(themeContext, numberText, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(themeContext, letterText, R.attr.themeTextSecondaryColor);
            ThemeUtils.applyImageTint(themeContext, eraseIcon, R.attr.themeTextPrimaryColor);
        }
    }

}
