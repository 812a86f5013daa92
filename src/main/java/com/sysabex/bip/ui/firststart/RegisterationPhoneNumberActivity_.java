/*
 * Adds view wiring and intent handling to RegisterationPhoneNumberActivity, and supplies a builder
 * for intents that open it. In onCreate the activity makes its own notifier current, registers
 * itself as listener, copies boolean intent extras into the parent's welcomeDone and
 * welcomeSkipped fields, binds, runs the parent's onCreate, restores the previous notifier and
 * sets the welcome_page layout. Every setContentView overload then notifies observers, which calls
 * onViewChanged to look up four views into the parent's fields before initialize runs.
 * IntentBuilder_ stores boolean extras under keys built by decodeByKey, and startForResult
 * launches the screen. Static counters are advanced mod 128 across calls and steer parity
 * branches.
 */
package com.sysabex.bip.ui.firststart;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.sysabex.bip.R;

import common.ActivityIntentBuilder;
import common.ActivityLauncher;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

/**
 * This final subclass is the activity that actually runs. It implements HasViews to answer view
 * lookups and OnViewChangedListener to be told when the layout is in place.
 */
public final class RegisterationPhoneNumberActivity_ extends RegisterationPhoneNumberActivity
        implements HasViews, OnViewChangedListener {
    /**
     * This counter pair is shared by every instance and by the static methods of this class. Each
     * update adds a constant and keeps the remainder mod 128. IntentBuilder_ declares its own
     * fields with the same names, so its methods advance separate counters.
     */
    private static int sequenceState = 1;
    private static int sequenceIndex;
    /**
     * Character table that decodeConfigString copies its input slice from.
     */
    private static char[] encodedChars = {};
    /**
     * Notifier owned by this activity. setContentView calls notifyViewChanged on it, and it holds
     * this activity as listener once onCreate has registered it.
     */
    private final OnViewChangedNotifier observers = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Example: with sequenceIndex at 0, i is 95, sequenceState becomes 95 and i2 is 1.
        int i = sequenceIndex + 95;
        sequenceState = i % 128;
        int i2 = i % 2;
        // This activity's notifier is current while the views are injected
        OnViewChangedNotifier currentHolder = OnViewChangedNotifier.replaceNotifier(this.observers);
        if (i2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (this.observers != null) {
            // The static register call adds the listener to whichever notifier is current. It must
            // come after replaceNotifier above and before the restore below, or the activity would
            // be attached to another notifier.
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            int i3 = sequenceIndex + 67;
            sequenceState = i3 % 128;
            int i4 = i3 % 2;
        }
        // Intent extras are copied into the parent's flags before its onCreate runs, so that code
        // already sees them.
        startTimeout();
        getViewBinder().bind(this);
        super.onCreate(savedInstanceState);
        // Restoring the notifier that was current before keeps view holders that register later
        // from landing on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(currentHolder);
        // The layout is set after the restore because setContentView notifies this.observers
        // directly, which triggers onViewChanged and fills the view fields.
        setContentView(R.layout.welcome_page);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        int i = sequenceState + 65;
        sequenceIndex = i % 128;
        int i2 = i % 2;
        // The unchecked cast to T is only checked at the caller's assignment, so a view of the
        // wrong type fails there with ClassCastException. An id absent from the layout gives null.
        View view = findViewById(id);
        int i3 = sequenceIndex + 69;
        sequenceState = i3 % 128;
        if (i3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return (T) view;
    }

    @Override
    public final void setContentView(int layoutResID) {
        int i = sequenceState + 45;
        sequenceIndex = i % 128;
        int i2 = i % 2;
        if (i2 != 0) {
            super.setContentView(layoutResID);
            this.observers.notifyViewChanged(this);
            ((RegisterationPhoneNumberActivity_) null).superHashCode();
        } else {
            // Listeners are notified only after the parent has installed the layout, so lookups in
            // onViewChanged find the new views.
            super.setContentView(layoutResID);
            this.observers.notifyViewChanged(this);
        }
        int i3 = sequenceState + 55;
        sequenceIndex = i3 % 128;
        if (i3 % 2 != 0) {
            ((RegisterationPhoneNumberActivity_) null).superHashCode();
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        int i = sequenceState + 123;
        sequenceIndex = i % 128;
        if (i % 2 != 0) {
            super.setContentView(view, params);
            this.observers.notifyViewChanged(this);
            ((RegisterationPhoneNumberActivity_) null).superHashCode();
        } else {
            // Same order as the single-argument overloads: install the view with its layout
            // parameters, then notify.
            super.setContentView(view, params);
            this.observers.notifyViewChanged(this);
        }
    }

    @Override
    public final void setContentView(View view) {
        int i = sequenceIndex + 121;
        sequenceState = i % 128;
        int i2 = i % 2;
        super.setContentView(view);
        // A view built in code also triggers the notification, so onViewChanged rebinds the fields
        // against that hierarchy.
        this.observers.notifyViewChanged(this);
        int i3 = sequenceIndex + 89;
        sequenceState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 35 / 0;
        }
    }

    public static RegisterationPhoneNumberActivity_.IntentBuilder_ newBuilder(Context context) {
        // The builder targets this subclass, so the started activity gets the view wiring and
        // extras handling above rather than the bare parent.
        RegisterationPhoneNumberActivity_.IntentBuilder_ builder = new RegisterationPhoneNumberActivity_.IntentBuilder_(context);
        int i = sequenceState + 71;
        sequenceIndex = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return builder;
    }

    /** The builder, under the name the terms screen starts this screen by. */
    public static RegisterationPhoneNumberActivity_.IntentBuilder_ intent(Context context) {
        return newBuilder(context);
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        int i = sequenceState + 63;
        sequenceIndex = i % 128;
        // The notify calls in this class pass this activity as finder, so each lookup below goes
        // through internalFindViewById to findViewById.
        int i2 = i % 2;
        ((RegisterationPhoneNumberActivity) this).phoneNumberInput =
                (AppCompatEditText) finder.internalFindViewById(R.id.et_welcome_phone_number);
        ((RegisterationPhoneNumberActivity) this).countryCodeText =
                (TextView) finder.internalFindViewById(R.id.welcomeCountryCodeText);
        ((RegisterationPhoneNumberActivity) this).nextButton = finder.internalFindViewById(R.id.tv_register_send);
        ((RegisterationPhoneNumberActivity) this).countryPickerView =
                finder.internalFindViewById(R.id.buyVirtualNumber);
        // initialize runs only after all four fields are assigned, so it can use them. An id
        // missing from the current layout leaves its field null.
        initialize();
        int i3 = sequenceState + 7;
        sequenceIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    private void startTimeout() {
        // getIntent also returns an intent stored by setIntent, so this works both at creation and
        // for new intents. When the intent has no extras, both flags keep their current values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int i = sequenceIndex + 23;
            sequenceState = i % 128;
            int i2 = i % 2;
            // Each flag is written only when its key is present, so an absent key leaves the
            // parent's field as it was.
            if (extras.containsKey(decodeConfigString(new byte[]{}, false, new int[]{}).intern())) {
                ((RegisterationPhoneNumberActivity) this).welcomeDone =
                        extras.getBoolean(decodeConfigString(new byte[]{}, false,
                                new int[]{}).intern());
            }
            if (extras.containsKey(decodeConfigString(new byte[]{}, true, new int[]{}).intern())) {
                ((RegisterationPhoneNumberActivity) this).welcomeSkipped =
                        extras.getBoolean(decodeConfigString(new byte[]{}, true,
                                new int[]{}).intern());
            }
            if (extras.containsKey(decodeConfigString(new byte[]{}, true, new int[]{}).intern())) {
                extras.getBoolean(decodeConfigString(new byte[]{}, true,
                        new int[]{}).intern());
            }
        }
        int i3 = sequenceState + 67;
        sequenceIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    @Override
    public final void setIntent(Intent newIntent) {
        int i = sequenceIndex + 21;
        sequenceState = i % 128;
        if (i % 2 != 0) {
            // The new intent is stored first so that startTimeout, which reads getIntent, sees its
            // extras.
            super.setIntent(newIntent);
            startTimeout();
        } else {
            super.setIntent(newIntent);
            startTimeout();
            int i2 = 77 / 0;
        }
        int i3 = sequenceState + 117;
        sequenceIndex = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 91 / 0;
        }
    }

    // Decodes an obfuscated string from the embedded character table
    private static String decodeConfigString(byte[] sourceBytes, boolean swapCases, int[] params) {
        // Offset, length, step and shift come from the first four entries of params. The slice of
        // encodedChars from offset for length chars is copied, so it must lie inside the table or
        // arraycopy throws IndexOutOfBoundsException.
        int offset = params[0];
        int length = params[1];
        int step = params[2];
        int shift = params[3];
        char[] sourceChars = encodedChars;
        char[] buffer = new char[length];
        System.arraycopy(sourceChars, offset, buffer, 0, length);
        if (sourceBytes != null) {
            char[] tempBuffer = new char[length];
            char state = 0;
            // Each output char is twice the input minus the previous output char, plus one where
            // sourceBytes marks 1 (the even-counter branch). Example: inputs 10 and 12 with marks
            // 0 and 1 give 20, then 24 + 1 − 20 = 5.
            for (int index = 0; index < length; index++) {
                if (sourceBytes[index] == 1) {
                    int i = sequenceState + 83;
                    sequenceIndex = i % 128;
                    if (i % 2 != 0) {
                        tempBuffer[index] = (char) (buffer[index] * 1 / 0 >> state);
                    } else {
                        tempBuffer[index] = (char) ((buffer[index] << 1) + 1 - state);
                    }
                } else {
                    tempBuffer[index] = (char) ((buffer[index] << 1) - state);
                }
                state = tempBuffer[index];
            }
            buffer = tempBuffer;
        }
        if (shift > 0) {
            int i2 = sequenceState + 23;
            sequenceIndex = i2 % 128;
            int i3 = i2 % 2;
            char[] tempBuffer2 = new char[length];
            System.arraycopy(buffer, 0, tempBuffer2, 0, length);
            // This rotates left by shift. For length 5 and shift 2, "abcde" becomes "cdeab", with
            // the first two chars moving to the end. shift must not exceed length.
            System.arraycopy(tempBuffer2, 0, buffer, length - shift, shift);
            System.arraycopy(tempBuffer2, shift, buffer, 0, length - shift);
        }
        // When swapCases is set, the chars are reversed in order, e.g. "cdeab" becomes "baedc".
        if (swapCases) {
            char[] tempBuffer3 = new char[length];
            for (int i4 = 0; i4 < length; i4++) {
                tempBuffer3[i4] = buffer[length - i4 - 1];
            }
            buffer = tempBuffer3;
        }
        if (step > 0) {
            int i5 = sequenceState + 43;
            sequenceIndex = i5 % 128;
            // The counter's parity decides whether the loop starts at index 0 or 1, so the first
            // char may keep its value. Each later char is lowered by step.
            int index = i5 % 2 != 0 ? 1 : 0;
            for (; index < length; index++) {
                buffer[index] -= params[2];
            }
        }
        return new String(buffer);
    }

    public static final class IntentBuilder_
            extends ActivityIntentBuilder<RegisterationPhoneNumberActivity_.IntentBuilder_> {
        private static int lengthOffset = 66;
        private static int sequenceIndex;
        private static short[] encodedShorts;
        private static int sequenceState = 1;
        private static byte[] encodedBytes = {};
        private static int indexOffset = -362966023;
        private static int charOffset = -1678715742;

        /**
         * The parent builder keeps context, and startForResult uses it to launch.
         */
        public IntentBuilder_(Context context) {
            super(context, RegisterationPhoneNumberActivity_.class);
        }

        @Override
        public final PostActivityStarter startForResult(int requestCode) {
            int i = sequenceState + 41;
            sequenceIndex = i % 128;
            int i2 = i % 2;
            // Only an Activity can receive a result, so other contexts fall back to a plain start
            // and requestCode goes unused.
            if (this.context instanceof Activity) {
                int i3 = sequenceIndex + 71;
                sequenceState = i3 % 128;
                ActivityLauncher.startActivityForResult((Activity) this.context, this.intent, requestCode, null);
                if (i3 % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                int i4 = sequenceState + 37;
                sequenceIndex = i4 % 128;
                int i5 = i4 % 2;
            } else {
                this.context.startActivity(this.intent);
                int i3 = sequenceIndex + 3;
                sequenceState = i3 % 128;
                int i4 = i3 % 2;
            }
            // PostActivityStarter wraps the same context for calls made after the start.
            return new PostActivityStarter(this.context);
        }

        public final RegisterationPhoneNumberActivity_.IntentBuilder_ withExtraFlag() {
            int i = sequenceState + 63;
            sequenceIndex = i % 128;
            int i2 = i % 2;
            String intern =
                    decodeByKey((short) -30, 362966065, (byte) 114, 1678715811, -42).intern();
            // The flag is stored as true under the decoded key, and the builder returns itself for
            // chaining.
            intent.putExtra(intern, true);
            int i3 = sequenceIndex + 37;
            sequenceState = i3 % 128;
            int i4 = i3 % 2;
            return this;
        }

        /** The flag withExtraFlag sets, with the value given (the third SMS step's back). */
        public final RegisterationPhoneNumberActivity_.IntentBuilder_ c(boolean value) {
            // This uses the same key arguments as withExtraFlag, so c(true) writes the same extra,
            // and c(false) overwrites it with false because putExtra replaces an existing key.
            intent.putExtra(decodeByKey((short) -30, 362966065, (byte) 114, 1678715811, -42).intern(), value);
            return this;
        }

        /** The flag the SMS step's back adds (RegistrationSMSValidationActivity.onBackPressed), with the value given. */
        public final RegisterationPhoneNumberActivity_.IntentBuilder_ b(boolean value) {
            // A different key offset and counter give a separate key, 23 chars long since −43 + 66
            // = 23.
            intent.putExtra(decodeByKey((short) 26, 362966043, (byte) -107, 1678715811, -43).intern(), value);
            return this;
        }

        /** decodeByKey, under the name the terms screen calls it by. */
        public static String decode(short keyLength, int keyOffset, byte byteLength, int keyValue, int counter) {
            return decodeByKey(keyLength, keyOffset, byteLength, keyValue, counter);
        }

        // Decodes an obfuscated string from the embedded byte or short table
        public static String decodeByKey(short keyLength, int keyOffset, byte byteLength,
                                         int keyValue, int counter) {
            StringBuilder sb = new StringBuilder();
            // Key length is counter plus lengthOffset. For example, withExtraFlag passes −42,
            // giving 66 − 42 = 24 chars. Only a sum of −1 makes the length come from the table
            // instead.
            int length = counter + lengthOffset;
            int indexShift = 0;
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                int i = sequenceIndex + 19;
                sequenceState = i % 128;
                int i2 = i % 2;
                byte[] bArr = encodedBytes;
                if (bArr != null) {
                    int i3 = sequenceState + 1;
                    sequenceIndex = i3 % 128;
                    int value;
                    if (i3 % 2 != 0) {
                        value = bArr[keyOffset % indexOffset] >>> lengthOffset;
                    } else {
                        value = bArr[indexOffset + keyOffset] + lengthOffset;
                    }
                    length = (byte) value;
                } else {
                    length = (short) (encodedShorts[indexOffset + keyOffset] + lengthOffset);
                    int i4 = sequenceState + 89;
                    sequenceIndex = i4 % 128;
                    int i5 = i4 % 2;
                }
            }
            // A length of zero or less yields an empty string.
            if (length > 0) {
                int i6 = sequenceState + 67;
                sequenceIndex = i6 % 128;
                int idx;
                // The counter's parity picks between two formulas for the start position in the
                // table.
                if (i6 % 2 != 0) {
                    idx = (keyOffset - length >>> 3) * indexOffset;
                } else {
                    idx = keyOffset + length - 2 + indexOffset;
                }
                // When the length came from the table, the start position moves up by one.
                if (lengthFromTable) {
                    int i9 = sequenceState + 91;
                    sequenceIndex = i9 % 128;
                    int i10 = i9 % 2;
                    int i11 = sequenceIndex + 59;
                    sequenceState = i11 % 128;
                    int i12 = i11 % 2;
                    indexShift = 1;
                }
                int position = idx + indexShift;
                // The first char comes from keyValue and charOffset alone, so no table entry is
                // read for it.
                char c = (char) (keyValue + charOffset);
                sb.append(c);
                // Each further char is the previous one plus the table entry shifted by keyLength
                // and XORed with byteLength, with position moving down one entry per char. The
                // byte or short cast wraps the entry before the XOR.
                for (int i13 = 1; i13 < length; i13++) {
                    byte[] bArr2 = encodedBytes;
                    short delta;
                    if (bArr2 != null) {
                        delta = (byte) (bArr2[position] + keyLength);
                    } else {
                        delta = (short) (encodedShorts[position] + keyLength);
                    }
                    position--;
                    c += delta ^ byteLength;
                    sb.append(c);
                }
            }
            return sb.toString();
        }
    }

    private int superHashCode() {
        // Gives access to the superclass hashCode through a private instance call.
        return super.hashCode();
    }
}
