/*
 * Runtime wiring for the screen where the user picks a backup option. onCreate reads the intent
 * extras into fromSetup, injects dependencies and inflates the layout, and setIntent reads the
 * extras again. setContentView notifies the activity's OnViewChangedNotifier, so onViewChanged can
 * find the cancel and accept buttons and set their click handlers. It then attaches this activity
 * to the presenter's chooseUi binding and subscribes to a messaging callable bound to the
 * activity's lifetime. Extra keys and tags come from decoding routines at run time, not from
 * literals, and two static counters are advanced modulo 128 throughout.
 */
package com.sysabex.bip.ui.backup;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.backup.dialog.WarnUserAboutBackupFragmentDialog_;

import common.ActivityIntentBuilder;
import o.ApiClient;
import common.CallUiBinding;
import o.CharCipher;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import common.MessagingCallable;
import common.MessagingModel;
import io.reactivex.Observable;
import org.androidannotations.api.view.HasViews;

public final class BackupChooseActivity_
    extends BackupChooseActivity
    implements HasViews, OnViewChangedListener
{
    // Counters driving the opaque branches below; some of those paths deliberately throw.
    private static int rotorSlot = 0;
    private static int rotor = 1;
    /**
     * Source characters for decryptString; each call copies the slice its params array selects.
     */
    private static char[] decodeTable = {};
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // rotor becomes (rotorSlot + 95) mod 128, so a rotorSlot of 0 gives 95. Every counter
        // update takes a non-negative sum mod 128, so both counters stay within 0 to 127.
        int counter = rotorSlot + 95;
        rotor = counter % 128;
        final OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(injector);
        if (counter % 2 == 0) {
            ((BackupChooseActivity_) null).superHashCode();
        }
        if (injector != null) {
            int next = rotor + 71;
            rotorSlot = next % 128;
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            if (next % 2 != 0) {
                int trap = 75 / 0;
            }
        }
        // Extras are read before injection and inflation, so fromSetup already reflects the
        // launching intent by the time onViewChanged runs.
        readExtras();
        this.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        setContentView(R.layout.activity_backup_choose);
    }

    private void readExtras() {
        rotorSlot = (rotor + 15) % 128;
        Bundle extras;
        // With no extras, fromSetup keeps whatever value it already had.
        if ((extras = this.getIntent().getExtras()) == null) {
            return;
        }
        rotorSlot = (rotor + 83) % 128;
        // A missing key also leaves fromSetup unchanged rather than resetting it to false.
        if (!extras.containsKey(decryptString(false, new byte[]{}, new int[]{}).intern())) {
            return;
        }
        this.fromSetup = extras.getBoolean(decryptString(false, new byte[]{}, new int[]{}).intern());
    }

    @Override
    public final void setIntent(Intent newIntent) {
        int counter = rotorSlot + 69;
        rotor = counter % 128;
        // Calling super first lets getIntent inside readExtras see the new intent, so fromSetup
        // follows the latest launch.
        super.setIntent(newIntent);
        readExtras();
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        rotorSlot = (rotor + 37) % 128;
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        rotor = (rotorSlot + 69) % 128;
        // The unchecked cast leaves the view type to the caller's assignment, as with the button
        // fields in onViewChanged.
        View view = findViewById(id);
        rotor = (rotorSlot + 21) % 128;
        return (T) view;
    }

    @Override
    public final void setContentView(int layoutResId) {
        rotor = (rotorSlot + 105) % 128;
        super.setContentView(layoutResId);
        // The notification comes after inflation, so onViewChanged can find the layout's views.
        injector.notifyViewChanged(this);
        int counter = rotor + 23;
        rotorSlot = counter % 128;
        if (counter % 2 != 0) {
            int trap = 35 / 0;
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        rotorSlot = (rotor + 83) % 128;
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
        rotor = (rotorSlot + 125) % 128;
    }

    @Override
    public final void setContentView(View view) {
        rotorSlot = (rotor + 95) % 128;
        super.setContentView(view);
        try {
            injector.notifyViewChanged(this);
        } catch (Exception e) {
            throw e;
        }
        rotor = (rotorSlot + 5) % 128;
    }

    /** The builder under the name the backup test screen calls. */
    public static ChooserBuilder intent(Context context) {
        return createBuilder(context);
    }

    public static ChooserBuilder createBuilder(Context context) {
        ChooserBuilder cooserBuilder = new ChooserBuilder(context);
        int counter = rotorSlot + 65;
        rotor = counter % 128;
        if (counter % 2 == 0) {
            ((BackupChooseActivity_) null).superHashCode();
        }
        return cooserBuilder;
    }

    @Override
    public final void onViewChanged(final HasViews view) {
        rotorSlot = (rotor + 15) % 128;
        // Lookups go through the HasViews passed in. Either button may be absent, and each
        // listener is set only when its view was found.
        this.cancelButton = view.internalFindViewById(R.id.btn_cancel);
        this.acceptButton = view.internalFindViewById(R.id.btn_accept);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(android.view.View view)
                {
                    // When opened from setup, cancelling records choice 0 with the presenter,
                    // returns RESULT_CANCELED and closes the screen. Otherwise the screen stays
                    // open and shows a warning dialog under a decoded tag.
                    if (BackupChooseActivity_.this.fromSetup) {
                        BackupChooseActivity_.this.choice = 0;
                        BackupChooseActivity_.this.backupPresenter.choose(BackupChooseActivity_.this.choice);
                        BackupChooseActivity_.this.setResult(RESULT_CANCELED);
                        BackupChooseActivity_.this.finish();
                        return;
                    }
                    WarnUserAboutBackupFragmentDialog_.newInstance().build().show(BackupChooseActivity_.this.getSupportFragmentManager(), decodeTag(new char[]{}).intern());
                    return;
                }
            });
        }
        if (acceptButton != null) {
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(android.view.View view) {
                    // Accepting records choice 1 with the presenter and does not finish the
                    // activity here.
                    BackupChooseActivity_.this.choice = 1;
                    BackupChooseActivity_.this.backupPresenter.choose(BackupChooseActivity_.this.choice);
                }
            });
            rotor = (rotorSlot + 27) % 128;
        }
        CallUiBinding binding;
        // The binding is set after the listeners, so the presenter sees this view attached only
        // once onViewChanged has run.
        binding = this.backupPresenter.chooseUi;
        binding.view = this;
        binding.attached = true;

        // The callable wraps the messaging model taken from the presenter. Its stream passes
        // through ApiClient.BindToLifecycleOperator and bindUntilDestroy before MessagingConsumer
        // receives it.
        MessagingModel messaging = this.messagingPresenter.get();
        this.bindUntilDestroy(ApiClient.BindToLifecycleOperator.bind(Observable.fromCallable(new MessagingCallable(messaging))))
                .subscribe(new MessagingConsumer(this));
    }

    /**
     * Intent builder that targets this activity and keeps its own pair of counters, separate from
     * the outer class's.
     */
    public static final class ChooserBuilder
            extends ActivityIntentBuilder<BackupChooseActivity_.ChooserBuilder> {
        private static int rotorSlot = 0;
        private static int rotor = 1;
        private static long cipherKey = 8355328926250938313L;

        public ChooserBuilder(Context context) {
            super(context, BackupChooseActivity_.class);
        }

        /**
         * Runs CharCipher.decrypt with cipherKey and then treats the first four chars as a header.
         * Each char from index 4 on is XORed with header char (index mod 4) and with cipherKey
         * times (index − 4), and the char cast keeps only the low 16 bits. For a six-char array,
         * index 4 mixes with header char 0 and key × 0, index 5 with header char 1 and key × 1,
         * and a two-char string is returned.
         */
        private static String decryptName(char[] chars) {
            chars = CharCipher.decrypt(cipherKey, chars);
            rotor = (rotorSlot + 53) % 128;
            int index = 4;
            while (index < chars.length) {
                rotor = (rotorSlot + 67) % 128;
                chars[index] = ((char) (chars[index] ^ (chars[index % 4]) ^ (cipherKey * (index - 4))));
                ++index;
                rotorSlot = (rotor + 43) % 128;
            }
            return new String(chars, 4, chars.length - 4);
        }

        public final ChooserBuilder withTag() {
            int counter = rotor + 39;
            rotorSlot = counter % 128;
            // Both branches make the same setTag call with a decoded name and true, so the parity
            // test changes only the counters.
            switch (counter % 2 != 0 ? 0 : 1) {
                case 0:
                    return super.setTag(decryptName(new char[]{}).intern(), true);
            }
            return super.setTag(decryptName(new char[]{}).intern(), true);
        }

        @Override
        public final PostActivityStarter startForResult(int requestCode) {
            // With an Activity context the result comes back to that activity; any other context
            // starts the screen without a result.
            if (context instanceof Activity) {
                rotor = (rotorSlot + 123) % 128;
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, null);
                rotorSlot = (rotor + 33) % 128;
            } else {
                context.startActivity(intent);
            }
            PostActivityStarter result = new PostActivityStarter(context);
            rotor = (rotorSlot + 3) % 128;
            return result;
        }
    }

    // Decodes a string from a slice of decodeTable.
    private static String decryptString(boolean reverse, byte[] flags, int[] params) {
        // params holds start, length, offset and rotation, plus a modulus at index 4 used by one
        // branch. start and length choose the slice of decodeTable that is copied.
        int start = params[0];
        int length = params[1];
        int offset = params[2];
        int rotation = params[3];
        char[] table = decodeTable;
        char[] chars = new char[length];
        System.arraycopy(table, start, chars, 0, length);
        char[] decoded;
        // An unflagged char becomes twice its value minus the previously decoded char, so source 3
        // then 5 gives 6 and then 10 − 6 = 4. Flagged chars use one of two other formulas, picked
        // by the counter's parity.
        if (flags != null) {
            rotorSlot = (rotor + 69) % 128;
            decoded = new char[length];
            char previous = 0;
            for (int index = 0; index < length; index++) {
                if (flags[index] == 1) {
                    int counter = rotor + 97;
                    rotorSlot = counter % 128;
                    if (counter % 2 != 0) {
                        decoded[index] = ((char) ((chars[index] + 1 >> 0) / previous));
                    } else {
                        decoded[index] = ((char) ((chars[index] << 1) + 1 - previous));
                    }
                } else {
                    decoded[index] = ((char) ((chars[index] << 1) - previous));
                }
                previous = decoded[index];
            }
        } else {
            decoded = chars;
        }
        // Rotates left by rotation, moving the first rotation chars to the end, so length 5 with
        // rotation 2 turns abcde into cdeab. rotation must not exceed length.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            rotorSlot = (rotor + 93) % 128;
        }
        char[] result;
        // Reversing builds a new array, so the rotated array is left as it was.
        if (reverse) {
            result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = decoded[length - index - 1];
            }
        } else {
            result = decoded;
        }
        // With a positive offset, each char is lowered by params[2]. The other branch takes a char
        // modulo params[4] and jumps ahead 90 positions.
        if (offset > 0) {
            int index = 0;
            while (index < length) {
                int counter = rotorSlot + 91;
                rotor = counter % 128;
                if (counter % 2 == 0) {
                    result[index] %= params[4];
                    index += 90;
                    continue;
                }
                result[index] -= params[2];
                index++;
            }
        }
        return new String(result);
    }

    /**
     * Calls the superclass's hashCode rather than any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
