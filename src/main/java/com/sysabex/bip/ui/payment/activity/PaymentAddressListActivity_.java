/*
 * Injects views, intent extras and activity results into the screen logic of
 * PaymentAddressListActivity, which owns the fields and presenter used here. onCreate makes
 * viewInjector the current notifier, registers this activity with it, reads extras and calls
 * setupViews before super.onCreate, then restores the previous notifier. The later setContentView
 * inflates the layout and fires viewInjector, which reaches onViewChanged. There the view fields
 * are bound and click handlers attached, and setupListeners then runs with those views in place.
 * Results from the two launched screens reload the address list through paymentPresenter.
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
import com.sysabex.bip.ui.payment.adapter.AdapterRecyclerViewAddress;
import com.sysabex.entities.Payment.request.GetAddressListRequest;

import java.util.Collection;

import common.ActivityIntentBuilder;
import common.ActivityLauncher;
import o.ArrayMixer;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class PaymentAddressListActivity_ extends PaymentAddressListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These three statics are mixed into every character decryptString produces, so changing any
     * one of them changes every decoded key.
     */
    private static int decryptMask;
    private static char decryptSalt;
    private static long decryptKey = -4657552816333079082L;

    /**
     * Belongs to this instance, so the setContentView overrides can notify it even after onCreate
     * has restored the previous global notifier.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back once super.onCreate returns. Without
        // this, nested or later injections would report to this activity's notifier.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
        setupViews();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Runs after the notifier swap but still binds views, because the override below calls
        // viewInjector directly.
        setContentView(R.layout.payment_address_list);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // An unchecked cast: a caller that asks for the wrong view type gets a ClassCastException
        // at its own assignment, not here.
        return (T) findViewById(id);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, so lookups in onViewChanged find the
        // new views.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static IntentBuilder newBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.recycler_view_address);
        backButton = (View) finder.internalFindViewById(R.id.headerNavigationBackButton);
        rightButton = (View) finder.internalFindViewById(R.id.headerNavigationRightButton);
        headerTitle = (TextView) finder.internalFindViewById(R.id.headerNavigationTitle);
        rightButtonAction = (TextView) finder.internalFindViewById(R.id.right_button_action);
        // Each lookup may return null if the layout lacks that id, so handlers are attached only
        // to views that exist.
        if (backButton!=null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    finish();
                }
            });
        }
        if (rightButton!=null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Clears the adapter's current rows before the add-address screen opens; the
                    // list is refilled only when that screen returns RESULT_OK under request code
                    // 46.
                    if (addressAdapter != null) {
                        Collection items = addressAdapter.addresses;
                        if (items != null && !items.isEmpty()) {
                            addressAdapter.addresses.clear();
                            addressAdapter.notifyDataSetChanged();
                        }
                    }
                    PaymentAddNewAddressActivity_.newBuilder(context).startForResult(46);
                }
            });
        }
        // Called last so that subclass listener setup sees every bound field.
        setupListeners();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A field is overwritten only when its key is present; otherwise it keeps its earlier
        // value.
        if (extras_!= null) {
            if (extras_.containsKey(decryptString((char) (getApplicationInfo().targetSdkVersion + 24051),
                    new char[]{},
                    getResources().getString(R.string.channel_add_new).substring(0, 1).codePointAt(0) - 43,
                    new char[]{},
                    new char[]{}).intern())) {
                showAddNew = extras_.getBoolean(decryptString((char) (getPackageName().length() + 24063),
                        new char[]{},
                        getPackageName().length() - 16,
                        new char[]{},
                        new char[]{}).intern());
            }
            if (extras_.containsKey(decryptString((char) (getApplicationInfo().targetSdkVersion + 18957),
                    new char[]{},
                    getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(1) - 677690769,
                    new char[]{},
                    new char[]{}).intern())) {
                showTicker = extras_.getBoolean(decryptString((char) (getApplicationInfo().targetSdkVersion + 18957),
                        new char[]{},
                        getResources().getString(R.string.TICKER_LS_L).substring(1, 4).codePointAt(1) - 677690769,
                        new char[]{},
                        new char[]{}).intern());
            }
        }
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so the flags follow the newest intent, not only the one the activity
        // started with.
        readExtras();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras;
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 46:
                // Falls back to an empty Bundle so the lookup below cannot hit a null extras
                // object when the launched screen returns no data.
                if ((data != null)&& (data.getExtras()!= null)) {
                    extras = data.getExtras();
                } else {
                    extras = new Bundle();
                }
                extras.getSerializable(decryptString((char) (getPackageName().length() + 32777),
                        new char[]{},
                        getPackageName().length() - 16,
                        new char[]{},
                        new char[]{}).intern());
                // -1 is Activity.RESULT_OK, so a cancelled add or edit leaves the list as it is.
                if (resultCode == -1) {
                    paymentPresenter.loadAddresses(new GetAddressListRequest());
                }
                break;
            case 47:
                if ((data != null)&& (data.getExtras()!= null)) {
                    extras = data.getExtras();
                } else {
                    extras = new Bundle();
                }
                extras.getSerializable(decryptString((char) (getApplicationInfo().targetSdkVersion + 29667),
                        new char[]{},
                        getResources().getString(R.string.new_group_call).substring(7, 10).codePointAt(1) + 227508885,
                        new char[]{},
                        new char[]{}).intern());
                if (resultCode == -1) {
                    paymentPresenter.loadAddresses(new GetAddressListRequest());
                }
                break;
        }
    }

    // Decodes an encrypted string using the seed, key and state arrays.
    private static String decryptString(char seed, char[] data, int offset, char[] key, char[] state) {
        // Works on clones so the caller's arrays stay unchanged across calls. The output has
        // exactly data.length characters.
        char[] stateCopy = (char[]) state.clone();
        char[] keyCopy = (char[]) key.clone();
        stateCopy[0] = (char) (seed ^ stateCopy[0]);
        keyCopy[2] += (char) offset;
        int length = data.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            ArrayMixer.mix(stateCopy, keyCopy, i);
            // The state slot rotates with the index: i = 0 uses stateCopy[3], i = 1 uses
            // stateCopy[0], i = 2 uses stateCopy[1], after ArrayMixer.mix has updated the state
            // for that index.
            result[i] = (char) (int) (data[i] ^ stateCopy[(i + 3) % 4] ^ decryptKey ^ decryptMask ^ decryptSalt);
        }
        return new String(result);
    }

    public static final class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private static char[] table = {};

        public IntentBuilder(Context context) {
            super(context, PaymentAddressListActivity_.class);
        }

        /**
         * Stores the flag under the literal key "fromSettings"; it returns the builder so calls
         * can be chained.
         */
        public IntentBuilder fromSettings(boolean fromSettings) {
            return putExtra("fromSettings", fromSettings);
        }

        @Override
        public final PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. From any other Context the activity is
            // started plainly and requestCode is ignored.
            if (context instanceof Activity) {
                ActivityLauncher.launch(((Activity) context), intent, requestCode, null);
            } else {
                Context context = this.context;
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        // Rebuilds a string from a slice of the table: optional bit decoding, rotation, reversal and shift.
        static String decodeString(byte[] flags, boolean reverse, int[] params) {
            // params is laid out as start, length, shift, rotation. start + length must lie within
            // table, and flags, when given, needs at least length entries.
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);
            if (flags != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (flags[i] == 1) {
                        // Each output is twice the input plus the flag minus the previous output.
                        // For chars {3, 5} and flags {1, 0}: 6 + 1 - 0 = 7, then 10 - 7 = 3.
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Moves the first rotation characters to the end: "abcde" with rotation 2 gives
                // split 3 and "cdeab". A rotation larger than length makes split negative and
                // arraycopy throws.
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            // Reversal comes after rotation and before the shift, so swapping these steps changes
            // the result.
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    // Subtracts the same shift from every character; for example, with shift 1 'b'
                    // becomes 'a'.
                    chars[i] -= params[2];
                }
            }
            return new String(chars);
        }
    }
}
