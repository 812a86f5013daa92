/*
 * Generated subclass of PaymentCreditCardListActivity that runs setup for the credit card list
 * screen and binds its views. onCreate reads intent extras and calls afterInject before
 * super.onCreate. While the superclass is created it installs presenterSlot as the current
 * notifier, which registers this activity as its listener; it then inflates the layout. Every
 * setContentView overload notifies presenterSlot, which calls onViewChanged to look up views,
 * attach click handlers and call setupViews. IntentBuilder starts this screen, the right header
 * button opens the add-card screen with request code 45, and onActivityResult reloads the cards
 * when that screen returns RESULT_OK.
 */
package com.sysabex.bip.ui.payment.activity;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.entities.Payment.request.GetCardsRequest;

import common.ActivityIntentBuilder;
import common.ActivityLauncher;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import common.XteaCipher;

public final class PaymentCreditCardListActivity_ extends PaymentCreditCardListActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Static counters shared by all instances and by the static decode helper; each update is
     * (other counter + constant) % 128, so both stay within 0..127, and several branches below are
     * chosen by their parity.
     */
    private static int currentSeed;

    private static int previousSeed = 1;
    /**
     * Source characters that decode copies a slice from, by start index and length, before
     * transforming it.
     */
    private static char[] encodedChars = {
            '\u00ba', '\u00b0', '\u00ba', '\u00ae', '\u00b5', '\u00b0', '\u00bb', '\u00bb', '\u00ac', '\u009a',
            '\u00b4', '\u00b6', '\u00b9', '\u008d', '0', 'b', 'd', 'S', 'R', 'i', 'k', '[', '[', 'l', 'q', 'o',
            'n', 'p', 'l'
    };

    /**
     * Collects the listeners registered while it is the current notifier during onCreate;
     * notifying it calls onViewChanged on this activity.
     */
    private final OnViewChangedNotifier presenterSlot = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier slot;
        currentSeed = (previousSeed + 83) % 128;
        // Make this activity's holder current while the superclass is created
        slot = OnViewChangedNotifier.replaceNotifier(presenterSlot);
        if (currentSeed % 2 != 0) {
            int result = 98 / 0;
        }
        if (presenterSlot != null) {
            previousSeed = (currentSeed + 95) % 128;
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            if (previousSeed % 2 == 0) {
                ((PaymentCreditCardListActivity_) null).superHashCode();
            }
        }
        // Extras are read and afterInject runs before super.onCreate, so their results are already
        // in place when the superclass's onCreate runs.
        readIntentExtras();
        afterInject();
        super.onCreate(bundle);
        // Restoring the previous notifier does not stop view binding, because the setContentView
        // overloads notify presenterSlot directly rather than the current notifier.
        OnViewChangedNotifier.replaceNotifier(slot);
        // Inflating here triggers onViewChanged, so the view fields are bound once onCreate has
        // finished.
        setContentView(R.layout.payment_credit_card_list);
        previousSeed = (currentSeed + 77) % 128;
        {
            boolean z = previousSeed % 2 == 0;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view;
        currentSeed = (previousSeed + 87) % 128;
        if (currentSeed % 2 != 0) {
            view = findViewById(id);
            int result = 52 / 0;
        }
        else
            view = findViewById(id);
        previousSeed = (currentSeed + 77) % 128;
        if (previousSeed % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return (T) view;
    }

    @Override
    public void setContentView(int layoutResID) {
        currentSeed = (previousSeed + 85) % 128;
        {
            boolean flag = currentSeed % 2 != 0;
            if (!(flag)) {
                super.setContentView(layoutResID);
                presenterSlot.notifyViewChanged(this);
            } else {
                super.setContentView(layoutResID);
                presenterSlot.notifyViewChanged(this);
                ((PaymentCreditCardListActivity_) null).superHashCode();
            }
            {
                previousSeed = (currentSeed + 35) % 128;
                {
                    boolean shouldClear = previousSeed % 2 != 0;
                }
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        currentSeed = (previousSeed + 69) % 128;
        {
            boolean flag = currentSeed % 2 != 0;
            if (!(flag)) {
                super.setContentView(view, params);
                presenterSlot.notifyViewChanged(this);
            } else {
                super.setContentView(view, params);
                presenterSlot.notifyViewChanged(this);
                ((PaymentCreditCardListActivity_) null).superHashCode();
            }
            {
                currentSeed = (previousSeed + 67) % 128;
                {
                    boolean shouldClear = currentSeed % 2 != 0;
                }
            }
        }
    }

    @Override
    public void setContentView(View view) {
        currentSeed = (previousSeed + 65) % 128;
        boolean shouldClear = currentSeed % 2 != 0;
        super.setContentView(view);
        presenterSlot.notifyViewChanged(this);
        previousSeed = (currentSeed + 15) % 128;
        boolean isBinding = previousSeed % 2 != 0;
    }

    /**
     * Returns a new builder whose intent targets this activity class; extras such as fromSettings
     * are added to it before start is called.
     */
    public static IntentBuilder newIntentBuilder(Context context) {
        IntentBuilder intent = new IntentBuilder(context);
        currentSeed = (previousSeed + 73) % 128;
        boolean isBinding = currentSeed % 2 != 0;
        return intent;
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        previousSeed = (currentSeed + 61) % 128;
        boolean isBinding = previousSeed % 2 != 0;
        recyclerView = (RecyclerView) viewFinder.internalFindViewById(R.id.recycler_view_credit_card);
        backButton = viewFinder.internalFindViewById(R.id.headerNavigationBackButton);
        rightButton = viewFinder.internalFindViewById(R.id.headerNavigationRightButton);
        titleView = (TextView) viewFinder.internalFindViewById(R.id.headerNavigationTitle);
        rightButtonAction = (TextView) viewFinder.internalFindViewById(R.id.right_button_action);
        if (this.backButton != null) {
            final PaymentCreditCardListActivity_ self = this;
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back header button closes this screen without setting a result.
                    self.finish();
                }
            });
            previousSeed = (currentSeed + 15) % 128;
            boolean shouldClear = previousSeed % 2 != 0;
        }
        if (rightButton != null) {
            final PaymentCreditCardListActivity_ self = this;
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The right header button opens the add-card screen with
                    // FLAG_ACTIVITY_CLEAR_TOP and request code 45, which onActivityResult matches
                    // to reload the cards.
                    ActivityIntentBuilder builder = PaymentAddNewCardActivity_.newBuilder(self.context);
                    builder.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ((PaymentAddNewCardActivity_.PaymentAddNewCardActivityBuilder) builder).start(45);
                }
            });
        }
        setupViews();
    }

    /**
     * Copies one boolean extra into extraFlag when its key is present; without extras or without
     * the key, extraFlag keeps its current value. It runs from onCreate and again from setIntent.
     */
    private void readIntentExtras() {
        previousSeed = (currentSeed + 33) % 128;
        boolean shouldClear = previousSeed % 2 != 0;
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean hasKey;
            previousSeed = (currentSeed + 51) % 128;
            if (previousSeed % 2 == 0) {
                hasKey = extras.containsKey(decode(null, false, new int[]{0x0, 0xe, 0x47, 0x2, }).intern());
            } else {
                hasKey = extras.containsKey(decode(null, true, new int[]{0x0, 0xe, 0x47, 0x2, }).intern());
            }
            // The ternary comparison is true exactly when hasKey is true; the key passed to
            // getBoolean is decoded with reverse set to true.
            if ((hasKey ? 94 : 44) == 94) {
                this.extraFlag = extras.getBoolean(decode(null, true, new int[]{0x0, 0xe, 0x47, 0x2, }).intern());
                previousSeed = (currentSeed + 37) % 128;
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        previousSeed = (currentSeed + 111) % 128;
        boolean initiated = previousSeed % 2 == 0;
        if (!(initiated)) {
            super.setIntent(newIntent);
            readIntentExtras();
        } else {
            super.setIntent(newIntent);
            readIntentExtras();
            ((PaymentCreditCardListActivity_) null).superHashCode();
        }
        {
            previousSeed = (currentSeed + 105) % 128;
            {
                boolean shouldClear = previousSeed % 2 == 0;
                if (!(shouldClear)) {
                } else {
                    int result = 79 / 0;
                }
            }
        }
    }

    /**
     * Fluent builder that fills an intent for this activity and launches it through start.
     */
    public static final class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private static int previousSeed;
        private static int currentSeed = 1;
        private static int[] cipherKey = {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
        };

        public IntentBuilder(Context context) {
            super(context, PaymentCreditCardListActivity_.class);
        }

        public IntentBuilder fromSettings(boolean fromSettings) {
            // Stores the flag as a boolean extra under the literal key "fromSettings".
            return putExtra("fromSettings", fromSettings);
        }

        @Override
        public PostActivityStarter start(int requestCode) {
            currentSeed = (previousSeed + 59) % 128;
            if ((context instanceof Activity ? 22 : 87) == 22) {
                currentSeed = (previousSeed + 111) % 128;
                if ((currentSeed % 2 == 0 ? 6 : 13) != 6) {
                    ActivityLauncher.startForResult((Activity) context, intent, requestCode, null);
                } else {
                    ActivityLauncher.startForResult((Activity) context, intent, requestCode, null);
                    int result = 15 / 0;
                }
            } else
                context.startActivity(intent);
            PostActivityStarter starter = new PostActivityStarter(context);
            return starter;
        }

        /**
         * Works on a clone of cipherKey so the call does not share the static array. The input
         * length must be even, since each step reads encoded[i + 1]; the result is cut to len
         * chars, so four ints give eight decoded chars and len 5 keeps the first five.
         */
        static String decodeString(int[] encoded, int len) {
            char[] block = new char[4];
            char[] decoded = new char[encoded.length << 1];
            int[] key = cipherKey.clone();
            {
                previousSeed = (currentSeed + 57) % 128;
                {
                    boolean shouldClear = previousSeed % 2 != 0;
                }
            }
            // Each pair of ints holds four chars that are deciphered in place
            for (int i = 0; i < encoded.length; i += 2) {
                previousSeed = (currentSeed + 115) % 128;
                {
                    boolean shouldClear = previousSeed % 2 == 0;
                }

                // Each int holds two chars: shifting right by 16 yields the high half, and the
                // char cast keeps the low 16 bits.
                block[0] = (char) (encoded[i] >> 16);
                block[1] = (char) encoded[i];
                block[2] = (char) (encoded[i + 1] >> 16);
                block[3] = (char) encoded[i + 1];

                XteaCipher.process(block, key, false);

                decoded[i << 1] = block[0];
                decoded[(i << 1) + 1] = block[1];
                decoded[(i << 1) + 2] = block[2];
                decoded[(i << 1) + 3] = block[3];
            }
            return new String(decoded, 0, len);
        }

    }

    /**
     * Handles only request code 45, the add-card screen launched by the right header button; other
     * codes get just the superclass handling.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 45 ? 46 : 55) == 46) {
            boolean hasExtras = false;
            if ((data != null ? 0 : 1) == 0) {
                currentSeed = (previousSeed + 87) % 128;
                boolean z1 = currentSeed % 2 != 0;
                if ((data.getExtras() != null ? false : true) == false) {
                    hasExtras = true;
                }
            }
            // If data or its extras are null an empty Bundle is used instead, so the
            // getSerializable lookup reads a missing key rather than calling a method on null.
            Bundle extra = hasExtras ? data.getExtras() : new Bundle();
            extra.getSerializable(decode(new byte[]{1, 1, 0, 1, 0, 1, 0, 0, 1, 0, 1, 1, 1, 1, 0}, false,
                    new int[]{14, 15, 0, 0}).intern());
            // RESULT_OK asks the presenter to fetch the cards again with a new GetCardsRequest;
            // any other result leaves the current list unchanged.
            if ((resultCode == RESULT_OK ? 17 : 30) == 17) {
                GetCardsRequest request = new GetCardsRequest();
                paymentPresenter.getCards(request);
            }
        }
        previousSeed = (currentSeed + 51) % 128;
        boolean shouldClear = previousSeed % 2 != 0;
    }

    // Builds a string from a range of encodedChars, applying the optional bit flags, rotation, reversal and shift
    private static String decode(byte[] flags, boolean reverse, int[] indices) {
        // indices holds start, length, shift and rotation in that order; for example {0, 0xe,
        // 0x47, 0x2} copies 14 chars starting at index 0 of encodedChars.
        int startIndex = indices[0];
        int length = indices[1];
        int shift = indices[2];
        int rotation = indices[3];
        String result = null;
        char[] oBuffer = new char[length];
        System.arraycopy(encodedChars, startIndex, oBuffer, 0, length);
        // Each output char is twice the input char minus the previous output char, plus one where
        // the flag selects it, so every char depends on the one before. For inputs 5 and 7 with no
        // plus-one steps this gives 10 and then 14 - 10 = 4.
        if ((flags != null ? 65 : 61) == 65) {
            char[] buffer = new char[length];
            char previousChar = 0;
            for (int i = 0; i < length; i++) {
                currentSeed = (previousSeed + 95) % 128;
                boolean addOne = currentSeed % 2 != 0 ? flags[i] == 0 : flags[i] == 1;
                if (addOne) {
                    previousSeed = (currentSeed + 47) % 128;
                    buffer[i] = (char) (0x01 + (oBuffer[i] << 0x01) - previousChar);
                } else {
                    buffer[i] = (char) ((oBuffer[i] << 0x01) - previousChar);
                    currentSeed = (previousSeed + 95) % 128;
                    {
                        boolean shouldClear = currentSeed % 2 != 0;
                    }
                }
                previousChar = buffer[i];
            }
            oBuffer = buffer;
        }
        // In the second branch the first rotation chars move to the end; with length 5 and
        // rotation 2, abcde becomes cdeab.
        if ((rotation > 0 ? 11 : 61) == 11) {
            previousSeed = (currentSeed + 99) % 128;
            if (previousSeed % 2 == 0) {
                char[] temp = new char[length];
                System.arraycopy(oBuffer, 0, temp, 0x01, length);
                System.arraycopy(temp, 0, oBuffer, length * rotation, rotation);
                System.arraycopy(temp, rotation, oBuffer, 0, length / rotation);
            } else {
                char[] temp = new char[length];
                System.arraycopy(oBuffer, 0, temp, 0, length);
                System.arraycopy(temp, 0, oBuffer, length - rotation, rotation);
                System.arraycopy(temp, rotation, oBuffer, 0, length - rotation);
            }
        }
        // Reversal runs after the rotation, so the order of these two steps changes the result.
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = oBuffer[length - i - 1];
            }
            oBuffer = reversed;
        }
        // Subtracts the shift value from each char; when the counter parity is even the first char
        // is left as it is.
        if ((shift > 0 ? 0 : 1) != 1) {
            previousSeed = (currentSeed + 71) % 128;
            boolean skipFirst = previousSeed % 2 == 0;
            for (int i = skipFirst ? 1 : 0; i < length; i++) {
                oBuffer[i] -= indices[2];
            }
        }
        result = new String(oBuffer);
        return result;
    }

    /**
     * Exposes the superclass hashCode so that overrides in this class are bypassed.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
