/*
 * Binds the payment screen to its layout and intent, and routes the results of the address and
 * card screens it opens. In onCreate, this instance's OnViewChangedNotifier is made current, the
 * activity registers itself as its listener, and extras and presenter are set up before
 * super.onCreate runs and the previous notifier is restored. Every setContentView overload then
 * fires that notifier, which calls onViewChanged to look up views and attach click handlers.
 * onActivityResult dispatches on request codes 43 to 46. IntentBuilder builds the Intent that
 * opens this screen. The static counters are shared by all instances and by the builder class.
 */
package com.sysabex.bip.ui.payment.activity;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import com.sysabex.bip.R;
import com.sysabex.entities.Payment.model.Address;
import com.sysabex.entities.Payment.model.CreditCard;
import com.sysabex.entities.Payment.request.GetAddressListRequest;
import com.sysabex.entities.Payment.request.GetCardsRequest;

import o.ArrayMixer;
import org.androidannotations.api.view.OnViewChangedNotifier;
import common.RecentListView;
import common.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import common.ActivityLauncher;

public final class PaymentMainActivity_ extends PaymentMainActivity implements HasViews, OnViewChangedListener {
    /**
     * Read by decodeString only when byteKeys is null; it is indexed by offsetBase plus an offset,
     * or by a walking index.
     */
    private static short[] shortKeys;
    // Rolling counters; their parity only selects between equivalent paths.
    private static int stateA = 1;
    /**
     * Added to the length argument of decodeString to get the character count, and added to a
     * table entry when the count is read from a table.
     */
    private static int seedA = 81;
    private static int stateB;
    private static byte[] byteKeys = {};
    private static int offsetBase = 225768976;
    private static int xorKey = -188087637;
    /**
     * Owned by this instance. After onCreate has registered the activity on it, each
     * notifyViewChanged call on it reaches onViewChanged with this activity as the view finder.
     */
    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    /**
     * The listener must be registered while bindingHelper is the current notifier, before
     * setContentView first runs; otherwise onViewChanged is never called and every view field
     * stays null.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Each counter update adds a constant to one static counter and stores the result modulo
        // 128 in the other. Both counters start non-negative, so they stay within 0 to 127.
        int counter = stateB + 21;
        stateA = counter % 128;
        OnViewChangedNotifier previous;
        registered: {
            if (counter % 2 == 0) {
                OnViewChangedNotifier helper = this.bindingHelper;
                // replaceNotifier installs bindingHelper as the static current notifier and
                // returns the one it displaces, which must be put back later.
                previous = OnViewChangedNotifier.replaceNotifier(helper);
                OnViewChangedNotifier current = helper;
                int unused = 85 / 0;
                int marker = current != null ? 27 : 25;
                if (marker != 27) {
                    break registered;
                }
            } else {
                OnViewChangedNotifier helper = this.bindingHelper;
                previous = OnViewChangedNotifier.replaceNotifier(helper);
                if ((helper != null ? 3 : 64) == 64) {
                    break registered;
                }
            }
            // Registers on whichever notifier is current, which here is bindingHelper.
            // bindingHelper is a final field initialised at construction, so both null checks
            // above let control reach this line.
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            int counter2 = stateA + 13;
            stateB = counter2 % 128;
            int parity = counter2 % 2;
        }
        // Extras and the presenter are prepared before super.onCreate, so the parent's onCreate
        // already sees the extra fields and the presenter.
        this.readIntentExtras();
        this.setupPresenter();
        super.onCreate(savedInstanceState);
        // Restores the notifier displaced earlier so other generated components are not bound to
        // this activity. The layout is inflated only after this, and that still reaches
        // onViewChanged through the instance-held bindingHelper.
        OnViewChangedNotifier.replaceNotifier(previous);
        this.setContentView(R.layout.payment_main_act);
    }

    /**
     * Plain delegate to Object-level hashCode through the parent class.
     */
    private int super$hashCode() {
        return super.hashCode();
    }

    /** [intentBuilder] under the name the payment-consent bubble uses. */
    public static IntentBuilder intent(final Context context) {
        return intentBuilder(context);
    }

    /**
     * Each call returns a fresh builder whose Intent targets this generated class, not the parent,
     * so the view binding here runs when the screen opens.
     */
    public static IntentBuilder intentBuilder(final Context context) {
        final IntentBuilder intentBuilder = new IntentBuilder(context);
        int counter = stateA + 87;
        stateB = counter % 128;
        if ((counter % 2 != 0 ? 35 : 90) != 90) {
            int length = ((Object[]) null).length;
            return intentBuilder;
        }
        return intentBuilder;
    }

    /**
     * Plain findViewById with an unchecked cast to T. A mismatched target type shows up as a
     * ClassCastException where the caller assigns the result, and an absent id yields null.
     */
    @Override
    public final <T extends View> T internalFindViewById(final int id) {
        int counter = stateB + 89;
        stateA = counter % 128;
        int parity = counter % 2;
        final View view = this.findViewById(id);
        int counter2 = stateB + 89;
        stateA = counter2 % 128;
        if ((counter2 % 2 == 0 ? 19 : 22) != 22) {
            int unused = 36 / 0;
            return (T) view;
        }
        return (T) view;
    }

    /**
     * Every setContentView overload calls notifyViewChanged after the parent has set the content,
     * so onViewChanged rebinds all view fields to the new hierarchy; calling it before would find
     * nothing.
     */
    @Override
    public final void setContentView(final int contentView) {
        int counter = stateA + 69;
        stateB = counter % 128;
        int parity = counter % 2;
        super.setContentView(contentView);
        this.bindingHelper.notifyViewChanged(this);
        int counter2 = stateB + 7;
        stateA = counter2 % 128;
        int parity2 = counter2 % 2;
    }

    /**
     * Both branches set the content and notify the same way; only the counter update differs.
     */
    @Override
    public final void setContentView(final View contentView, final ViewGroup.LayoutParams layoutParams) {
        int counter = stateB + 37;
        stateA = counter % 128;
        if ((counter % 2 == 0 ? 34 : 74) != 34) {
            super.setContentView(contentView, layoutParams);
            this.bindingHelper.notifyViewChanged(this);
        } else {
            super.setContentView(contentView, layoutParams);
            this.bindingHelper.notifyViewChanged(this);
            ((PaymentMainActivity_) null).super$hashCode();
        }
    }

    @Override
    public final void setContentView(final View contentView) {
        int counter = stateB + 3;
        stateA = counter % 128;
        int parity = counter % 2;
        super.setContentView(contentView);
        this.bindingHelper.notifyViewChanged(this);
        int counter2 = stateA + 29;
        stateB = counter2 % 128;
        int parity2 = counter2 % 2;
    }

    // Rebuilds an obfuscated string from the key tables.
    private static String decodeString(final short delta, final int offset, final byte mask, final int first, final int length) {
        final StringBuilder sb = new StringBuilder();
        // The output length comes from the length argument plus seedA. For example, a length
        // argument of -79 with seedA at 81 gives a count of 2: one character from first plus
        // xorKey and one built from a table entry.
        int count = length + seedA;
        int adjust = 0;
        int fromTable;
        // A count of exactly -1 is the only case where the count itself may come from a key table.
        // Whether it does also depends on the counter parity.
        if (count == -1) {
            int counter = stateB + 63;
            stateA = counter % 128;
            if (counter % 2 != 0) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] keys = byteKeys;
            if (keys != null) {
                // The table entry plus seedA is narrowed to a byte, or to a short when the short
                // table is used. That result replaces the count, and a non-positive value makes
                // the method return an empty string.
                count = (byte) (keys[offsetBase + offset] + seedA);
                int counter = stateA + 45;
                stateB = counter % 128;
                int parity = counter % 2;
            } else {
                count = (short) (shortKeys[offsetBase + offset] + seedA);
            }
        }
        // A count of zero or less skips everything and returns an empty builder.
        if (count > 0) {
            // The walk starts at this index, shifted by one when the count came from a table, and
            // moves downward by one per character.
            int start = offset + count - 2 + offsetBase;
            if (fromTable != 0) {
                int counter = stateA + 53;
                stateB = counter % 128;
                int parity = counter % 2;
                adjust = 1;
            }
            int index = start + adjust;
            // The first character comes only from first plus xorKey narrowed to a char and uses no
            // table entry. Each later character is the previous one plus a table-derived step.
            char c = (char) (first + xorKey);
            sb.append(c);
            for (int i = 1; i < count; i++) {
                short value;
                if (byteKeys != null) {
                    int counter = stateB + 41;
                    stateA = counter % 128;
                    int parity = counter % 2;
                    // byteKeys is used whenever it is non-null; otherwise the short table is read.
                    // Each entry is shifted by delta before use.
                    value = (byte) (byteKeys[index] + delta);
                } else {
                    value = (short) (shortKeys[index] + delta);
                }
                // The running char accumulates (entry ^ mask) modulo 2^16, so each output
                // character depends on all the earlier ones.
                c += value ^ mask;
                index = index - 1;
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Each of the four extras is assigned only when its key is present, so a missing key keeps the
     * field's previous value. This matters when setIntent runs this method again.
     */
    private void readIntentExtras() {
        int counter = stateB + 31;
        stateA = counter % 128;
        int parity = counter % 2;
        // With no extras at all, the whole block is skipped and every field stays unchanged.
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            int counter2 = stateA + 11;
            stateB = counter2 % 128;
            int parity2 = counter2 % 2;
            // The lookup keys are decoded at runtime. Their arguments come from the package name,
            // resource strings and targetSdkVersion, so changing any of those resources or build
            // settings changes the decoded key.
            if ((extras.containsKey(decodeString((short) 0, this.getPackageName().length() - 225768992,
                    (byte) (this.getResources().getString(R.string.TICKER_LS_A).substring(1, 4).codePointAt(1) - 152),
                    this.getApplicationInfo().targetSdkVersion + 188087720, this.getApplicationInfo().targetSdkVersion - 102)
                    .intern()) ? 61 : 22) != 22) {
                extraLs = extras.getString(decodeString((short) 0,
                        this.getResources().getString(R.string.GLS_L).substring(1, 4).codePointAt(2) - 225769091,
                        (byte) (this.getResources().getString(R.string.GLS_T).substring(0, 4).length() - 120),
                        this.getApplicationInfo().targetSdkVersion + 188087720,
                        this.getResources().getString(R.string.GLS_C).substring(1, 4).length() - 77).intern());
            }
            if ((extras.containsKey(decodeString((short) 0,
                    this.getResources().getString(R.string.TICKER_LS_DOC).substring(1, 4).length() - 225768973,
                    (byte) (this.getPackageName().length() + 45), this.getApplicationInfo().targetSdkVersion + 188087721,
                    this.getPackageName().length() - 89).intern()) ? 3 : 35) == 3) {
                extraDoc = extras.getString(decodeString((short) 0,
                        this.getResources().getString(R.string.TICKER_GLS_A).substring(1, 4).length() - 225768973,
                        (byte) (this.getResources().getString(R.string.downloading_new_version).substring(12, 13)
                        .codePointAt(0) - 49), this.getPackageName().codePointAt(7) + 188087642,
                        this.getResources().getString(R.string.channel_add_new).substring(0, 1).codePointAt(0) - 116)
                        .intern());
                int counter3 = stateB + 53;
                stateA = counter3 % 128;
                int parity3 = counter3 % 2;
            }
            if (extras.containsKey(decodeString((short) 0,
                    this.getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).codePointAt(1) - 225769078,
                    (byte) (this.getResources().getString(R.string.launch).substring(1, 2).codePointAt(0) - 209),
                    this.getResources().getString(R.string.TICKER_GLS_M).substring(1, 4).length() + 188087740,
                    this.getResources().getString(R.string.LS_J).substring(1, 4).length() - 76).intern())) {
                extraGls = extras.getString(decodeString((short) 0, this.getApplicationInfo().targetSdkVersion - 225768991,
                        (byte) (this.getResources().getString(R.string.GLS_J).substring(1, 4).length() - 115),
                        this.getResources().getString(R.string.TICKER_GLS_M).substring(1, 4).length() + 188087740,
                        this.getPackageName().codePointAt(12) - 119).intern());
            }
            if ((extras.containsKey(decodeString((short) 0,
                    this.getResources().getString(R.string.TICKER_LS_M).substring(1, 4).codePointAt(1) - 225768992,
                    (byte) (this.getPackageName().codePointAt(12) + 30),
                    this.getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(2) + 188087633,
                    this.getResources().getString(R.string.draw_line).substring(0, 9).codePointAt(6) - 178).intern()) ? 26
                    : 99) != 99) {
                extraLsC = extras.getString(decodeString((short) 0,
                        this.getResources().getString(R.string.TICKER_LS_C).substring(1, 4).length() - 225768959,
                        (byte) (this.getPackageName().codePointAt(10) - 32),
                        this.getResources().getString(R.string.TICKER_GLS_M).substring(1, 4).length() + 188087745,
                        this.getResources().getString(R.string.TICKER_LS_DOC).substring(1, 4).length() - 76).intern());
            }
        }
    }

    /**
     * Called through bindingHelper after each setContentView. Each field is assigned from the new
     * hierarchy and is null when the layout lacks that id.
     */
    @Override
    public final void onViewChanged(final HasViews viewFinder) {
        int counter = stateA + 115;
        stateB = counter % 128;
        int parity = counter % 2;
        // The casts must match the widget types in the layout, or this line and the ones after it
        // throw ClassCastException.
        this.productsList = (RecentListView) viewFinder.internalFindViewById(R.id.products_recylerview);
        this.paymentMethodContainer = viewFinder.internalFindViewById(R.id.payment_method_container);
        this.paymentExistContainer = viewFinder.internalFindViewById(R.id.payment_exist_container);
        this.addressContainer = viewFinder.internalFindViewById(R.id.address_container);
        this.addressAddedContainer = viewFinder.internalFindViewById(R.id.address_added_container);
        this.ebillContainer = viewFinder.internalFindViewById(R.id.cb_ebill_container);
        this.billSwitchLeft = viewFinder.internalFindViewById(R.id.bill_switch_left);
        this.billSwitchRight = viewFinder.internalFindViewById(R.id.bill_switch_right);
        this.billAddressHeaderContainer = viewFinder.internalFindViewById(R.id.bill_address_header_container);
        this.billAddressContainer = viewFinder.internalFindViewById(R.id.bill_address_container);
        this.billingAddressWrapper = viewFinder.internalFindViewById(R.id.billing_address_wrapper);
        this.shippingAddressWrapper = viewFinder.internalFindViewById(R.id.shipping_address_wrapper);
        this.paymentCheckboxWrapper = viewFinder.internalFindViewById(R.id.payment_checkbox_wrapper);
        this.totalAmountValue = (TextView) viewFinder.internalFindViewById(R.id.total_amount_value);
        this.commissionValue = (TextView) viewFinder.internalFindViewById(R.id.commission_value);
        this.amountValue = (TextView) viewFinder.internalFindViewById(R.id.amount_value);
        this.addCreditCard = (TextView) viewFinder.internalFindViewById(R.id.add_credit_card);
        this.sysabexPay = (TextView) viewFinder.internalFindViewById(R.id.sysabex_pay);
        this.cardPayLabel = (TextView) viewFinder.internalFindViewById(R.id.card_pay_label);
        this.cardNumber = (TextView) viewFinder.internalFindViewById(R.id.card_number);
        this.addAddress = (TextView) viewFinder.internalFindViewById(R.id.add_address);
        this.addressHeader = (TextView) viewFinder.internalFindViewById(R.id.address_header);
        this.addressValue = (TextView) viewFinder.internalFindViewById(R.id.address_value);
        this.billAddressHeader = (TextView) viewFinder.internalFindViewById(R.id.bill_address_header);
        this.billAddressValue = (TextView) viewFinder.internalFindViewById(R.id.bill_address_value);
        this.imgCard = (ImageView) viewFinder.internalFindViewById(R.id.img_card);
        this.cbBill = (AppCompatCheckBox) viewFinder.internalFindViewById(R.id.cb_bill);
        this.emailAddress = (EditText) viewFinder.internalFindViewById(R.id.email_address);
        this.nestedScrollview = (NestedScrollView) viewFinder.internalFindViewById(R.id.nested_scrollview);
        this.totalAmountLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.total_amount_layout);
        this.commissionLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.commission_layout);
        // Each click handler is attached only when its view was found, so a layout without that
        // view runs without error.
        if (this.paymentMethodContainer != null) {
            this.paymentMethodContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PaymentMainActivity_.this.onPaymentMethodClick();
                }
            });
            int counter2 = stateA + 105;
            stateB = counter2 % 128;
            int parity2 = counter2 % 2;
        }
        if (this.addressContainer != null) {
            this.addressContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PaymentMainActivity_.this.onAddressClick();
                }
            });
        }
        // A click on the billing-address row opens either the add-address screen or the address
        // list. The request code chosen here decides which onActivityResult branch handles the
        // reply.
        if (this.billAddressContainer != null) {
            this.billAddressContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final PaymentMainActivity_ activity = PaymentMainActivity_.this;
                    boolean b;
                    // A null or empty address list both count as having no addresses.
                    if (activity.addresses != null && !activity.addresses.isEmpty()) {
                        b = false;
                    }
                    else {
                        b = true;
                    }
                    if (b) {
                        // Request 46: on RESULT_OK, onActivityResult reloads the address list
                        // through the presenter.
                        PaymentAddNewAddressActivity_.newBuilder(activity.context).start(46);
                    }
                    else {
                        // Request 43: the two boolean extras, false and then true, go under two
                        // separately decoded keys. The reply is passed to onAddressResult.
                        ActivityIntentBuilder builder = PaymentAddressListActivity_.newBuilder(activity.context);
                        builder.intent.putExtra(PaymentAddressListActivity_.IntentBuilder
                                .decodeString(new byte[]{}, false, new int[]{}).intern(), false);
                        builder.intent.putExtra(PaymentAddressListActivity_.IntentBuilder
                                .decodeString(new byte[]{}, true, new int[]{}).intern(), true);
                        ((PaymentAddressListActivity_.IntentBuilder) builder).start(43);
                    }
                }
            });
        }
        if (this.cbBill != null) {
            this.cbBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PaymentMainActivity_.this.onBillCheckChanged();
                }
            });
        }
        if (this.ebillContainer != null) {
            this.ebillContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PaymentMainActivity_.this.onEbillClick();
                }
            });
        }
        // Runs after the generated click handlers, so it can rely on the bound view fields.
        this.bindListeners();
        int counter3 = stateB + 95;
        stateA = counter3 % 128;
        if ((counter3 % 2 == 0 ? 85 : 32) != 32) {
            int unused = 61 / 0;
            return;
        }
    }

    /**
     * Replacing the intent also rereads the extras, so the fields follow the new intent. Keys it
     * lacks leave the old values in place.
     */
    @Override
    public final void setIntent(final Intent intent) {
        int counter = stateA + 55;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            super.setIntent(intent);
            this.readIntentExtras();
        }
        else {
            super.setIntent(intent);
            this.readIntentExtras();
            ((PaymentMainActivity_) null).super$hashCode();
        }
        int counter2 = stateA + 63;
        stateB = counter2 % 128;
        if ((counter2 % 2 != 0 ? 83 : 55) != 55) {
            int unused = 32 / 0;
            return;
        }
    }

    /**
     * The parent runs first. The codes 43 to 46 match the ones this class and its parent pass to
     * start.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 43: {
                Bundle extras;
                // A null intent or an intent without extras falls back to an empty Bundle. A
                // missing key then yields null from getSerializable and false from getBoolean, so
                // no lookup below meets a null Bundle.
                if (intent != null) {
                    extras = intent.getExtras();
                }
                else {
                    extras = null;
                }
                Bundle extras2;
                if (extras != null) {
                    extras2 = intent.getExtras();
                }
                else {
                    extras2 = new Bundle();
                }
                // The handler receives the result code, the selected Address (null when absent)
                // and a boolean flag, each read under its own decoded key.
                this.onAddressResult(resultCode, (Address) extras2.getSerializable(decodeString((short) 0,
                        this.getPackageName().codePointAt(2) - 225769055,
                        (byte) (this.getResources().getString(R.string.mobile_payment_agreement).substring(0, 4)
                        .codePointAt(2) - 45), this.getPackageName().codePointAt(11) + 188087626,
                        this.getPackageName().length() - 90).intern()),
                        extras2.getBoolean(decodeString((short) 0,
                        this.getResources()
                        .getString(R.string.emergency_message_location_settings_change_unavailable)
                        .substring(0, 60).codePointAt(46) - 225768972,
                        (byte) (this.getResources().getString(R.string.otp_service_prod_jid).substring(0, 47)
                        .codePointAt(42) - 36),
                        this.getResources().getString(R.string.TICKER_GLS_DOC).substring(1, 4).length() + 188087739,
                        this.getApplicationInfo().targetSdkVersion - 96).intern()));
                break;
            }
            case 44: {
                Bundle extras3;
                // The labelled block sets extras3 to the intent's own extras only when both the
                // intent and its extras exist. Every other path falls through to a new empty
                // Bundle.
                resolved: {
                    if (intent != null) {
                        int counter = stateA + 119;
                        stateB = counter % 128;
                        int parity = counter % 2;
                        if (intent.getExtras() != null) {
                            int counter2 = stateA + 41;
                            stateB = counter2 % 128;
                            int parity2 = counter2 % 2;
                            extras3 = intent.getExtras();
                            break resolved;
                        }
                    }
                    extras3 = new Bundle();
                }
                // onCardResult gets the result code and the CreditCard, which may be null, even
                // when the user cancelled.
                this.onCardResult(resultCode, (CreditCard) extras3.getSerializable(decodeString((short) 0,
                        this.getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).codePointAt(1)
                        - 225768985, (byte) (this.getPackageName().length() - 71),
                        this.getResources().getString(R.string.TICKER_GLS_A).substring(1, 4).length() + 188087733,
                        this.getResources().getString(R.string.LS_J).substring(1, 4).codePointAt(1) - 113).intern()));
                int counter3 = stateA + 83;
                stateB = counter3 % 128;
                int parity3 = counter3 % 2;
                break;
            }
            // The serializable read here is discarded. Only the result code decides what happens
            // next.
            case 46: {
                Bundle extras5;
                if (intent != null && intent.getExtras() != null) {
                    int counter = stateB + 113;
                    stateA = counter % 128;
                    int parity = counter % 2;
                    extras5 = intent.getExtras();
                }
                else {
                    extras5 = new Bundle();
                }
                extras5.getSerializable(decodeString((short) 0,
                        this.getResources().getString(R.string.TICKER_LS_S).substring(1, 4).codePointAt(1)
                        - 225768950,
                        (byte) (this.getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(2)
                        - 159), this.getPackageName().codePointAt(0) + 188087635,
                        this.getApplicationInfo().targetSdkVersion - 91).intern());
                // -1 is Activity.RESULT_OK. Only then is the address list fetched again with a
                // new, empty request; a cancel changes nothing.
                if (resultCode == -1) {
                    this.paymentPresenter.loadAddresses(new GetAddressListRequest());
                    break;
                }
                break;
            }
            // Same pattern as 46, but on RESULT_OK it reloads the saved cards instead of the
            // addresses.
            case 45: {
                Bundle extras6;
                resolved: {
                    if (intent != null) {
                        int counter = stateB + 41;
                        stateA = counter % 128;
                        int parity = counter % 2;
                        if (intent.getExtras() != null) {
                            extras6 = intent.getExtras();
                            break resolved;
                        }
                    }
                    extras6 = new Bundle();
                }
                extras6.getSerializable(decodeString((short) 0,
                        this.getResources().getString(R.string.launch).substring(1, 2).codePointAt(0) - 225769025,
                        (byte) (this.getResources().getString(R.string.GLS_T).substring(0, 4).codePointAt(2) - 80),
                        this.getApplicationInfo().targetSdkVersion + 188087706,
                        this.getApplicationInfo().targetSdkVersion - 94).intern());
                if (resultCode == -1) {
                    this.paymentPresenter.loadCards(new GetCardsRequest());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Holds the Intent for PaymentMainActivity_. The static fields below feed decodeChars and the
     * rolling counters used by start.
     */
    public static final class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {
        private static char key;
        private static int stateC;
        private static long keyLong;
        private static int keyInt = -1585261362;
        private static int stateD = 1;

        /**
         * The Intent's target class is fixed here. The setters below only add extras.
         */
        public IntentBuilder(final Context context) {
            super(context, PaymentMainActivity_.class);
        }

        // The payment-consent bubble's extras. Their keys are hidden strings (the screen reads its extras under
        // hidden keys too): the key's decoding refuses, so nothing is put under a plain name.
        public IntentBuilder orderId(final String orderId) {
            // Each setter stores its value under the string from hiddenKey and returns the
            // builder, so calls can be chained.
            return putExtra(hiddenKey(), orderId);
        }

        public IntentBuilder sourceId(final String sourceId) {
            return putExtra(hiddenKey(), sourceId);
        }

        public IntentBuilder pid(final String pid) {
            return putExtra(hiddenKey(), pid);
        }

        public IntentBuilder data(final String data) {
            return putExtra(hiddenKey(), data);
        }

        /**
         * Calls decodeChars with fixed arguments and interns the result, so equal keys share one
         * String instance.
         */
        private static String hiddenKey() {
            return decodeChars('\0', new char[]{}, 0, new char[]{}, new char[]{}).intern();
        }

        /**
         * From an Activity, the screen is launched for a result with the given request code. From
         * any other Context it is a plain startActivity and the request code is not used.
         */
        @Override
        public final PostActivityStarter start(final int requestCode) {
            int counter = stateC + 107;
            stateD = counter % 128;
            int parity = counter % 2;
            if (parity == 0) {
                boolean isActivity = this.context instanceof Activity;
                int length = ((Object[]) null).length;
                if (!isActivity) {
                    this.context.startActivity(this.intent);
                }
                else {
                    // ActivityLauncher.launch receives the activity, the prepared intent and the
                    // request code, so the reply returns to that activity's onActivityResult.
                    ActivityLauncher.launch((Activity) this.context, this.intent, requestCode, null);
                }
            }
            else if (!(this.context instanceof Activity)) {
                this.context.startActivity(this.intent);
            }
            else {
                ActivityLauncher.launch((Activity) this.context, this.intent, requestCode, null);
            }
            // The returned PostActivityStarter wraps the same context the builder was created
            // with.
            PostActivityStarter result = new PostActivityStarter(this.context);
            int counter2 = stateD + 33;
            stateC = counter2 % 128;
            int parity2 = counter2 % 2;
            return result;
        }

        /**
         * Output length always equals the length of array. The method needs array3 to have at
         * least four elements and array2 at least three, because it indexes clone[(i + 3) % 4] and
         * keys[2].
         */
        public static String decodeChars(final char n, final char[] array, final int n2, final char[] array2, final char[] array3) {
            int counter = stateC + 21;
            stateD = counter % 128;
            int parity = counter % 2;
            // Both key arrays are cloned, so the in-place changes below and those made by
            // ArrayMixer.mix never reach the caller's arrays.
            final char[] clone = array3.clone();
            final char[] keys = array2.clone();
            // n is mixed into the first state element and n2 into the third key element before any
            // character is produced.
            clone[0] = (char) (n ^ clone[0]);
            keys[2] += (char) n2;
            final int length = array.length;
            final char[] array4 = new char[length];
            int counter2 = stateD + 27;
            stateC = counter2 % 128;
            int parity2 = counter2 % 2;
            // The state is mixed once per position before that position's character is computed,
            // so each output character depends on the mixing done for every earlier index.
            for (int i = 0; i < length; ++i) {
                ArrayMixer.mix(clone, keys, i);
                // The state element used rotates with the index: position 0 uses clone[3],
                // position 1 uses clone[0], position 2 uses clone[1] and position 3 uses clone[2].
                // The result is then XORed with the three static keys and truncated to a char.
                array4[i] = (char) (int) (array[i] ^ clone[(i + 3) % 4] ^ keyLong ^ keyInt ^ key);
                int counter3 = stateC + 77;
                stateD = counter3 % 128;
                int parity3 = counter3 % 2;
            }
            return new String(array4);
        }
    }
}
