/*
 * Generated subclass that carries out the annotations of PaymentConfirmCodeActivity. In onCreate
 * it reads the extras and runs init before the parent's onCreate. It then calls setContentView,
 * which triggers onViewChanged; that method looks up every view, attaches the click handlers and
 * finally calls initViews. The nested IntentBuilder stores the nine extras under the key constants
 * below. It starts the activity from a Context, a framework Fragment or a support Fragment.
 * setIntent reads the extras again, so the fields follow the newest intent.
 */
package com.sysabex.bip.ui.payment.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.R;

import unnamed.BaseIntentBuilder;
import org.androidannotations.api.view.HasViews;
import unnamed.Injectable;
import org.androidannotations.api.builder.PostActivityStarter;
import unnamed.ViewChangedNotifier;

public final class PaymentConfirmCodeActivity_ extends PaymentConfirmCodeActivity implements HasViews, Injectable {

    /**
     * These keys must match both the reads in injectExtras_ and the puts in IntentBuilder. A
     * mismatch silently leaves the field null.
     */
    public static final String ORDER_ID_EXTRA = "orderId";

    public static final String PACKET_ID_EXTRA = "packetId";

    public static final String JABBER_ID_EXTRA = "jabberId";

    public static final String OPTION_ID_EXTRA = "optionId";

    public static final String TXN_ID_EXTRA = "txnId";

    public static final String ADDRESS_ID_EXTRA = "addressId";

    public static final String ADDRESS_ID_BILL_EXTRA = "addressIdBill";

    public static final String CARD_ID_EXTRA = "cardId";

    public static final String EMAIL_ADDRESS_EXTRA = "emailAddress";

    /**
     * Each instance has its own notifier, and setContentView uses it to tell onViewChanged that
     * views exist.
     */
    private final ViewChangedNotifier onViewChangedNotifier_ = new ViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier becomes the current one while super.onCreate runs. The previous
        // notifier is put back afterwards, so the swap lasts only for this call.
        ViewChangedNotifier previousNotifier = ViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so extras and dependency injection are already in place when
        // the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        ViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call leads through notifyViewChanged to onViewChanged and then initViews.
        // View-dependent setup therefore happens only after the layout is inflated.
        setContentView(R.layout.activity_payment_confirm_sms);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is this instance's own one because
        // of the swap in onCreate.
        ViewChangedNotifier.registerInjectable(this);
        injectExtras_();
        init();
    }

    /**
     * Every setContentView overload sends the notification, so views are bound again however the
     * content is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for building the launch intent. The chosen overload decides which object later
     * starts the activity in IntentBuilder.start.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null when the layout has no view with that id. Listeners
        // are attached only to views that were found.
        headerNavigationBackButton = (RelativeLayout) hasViews.internalFindViewById(R.id.headerNavigationBackButton);
        headerNavigationRightButton = (RelativeLayout) hasViews.internalFindViewById(R.id.headerNavigationRightButton);
        headerNavigationTitle = (TextView) hasViews.internalFindViewById(R.id.headerNavigationTitle);
        right_button_action = (TextView) hasViews.internalFindViewById(R.id.right_button_action);
        remaining_time = (TextView) hasViews.internalFindViewById(R.id.remaining_time);
        send_again_btn = (TextView) hasViews.internalFindViewById(R.id.send_again_btn);
        sms_code = (EditText) hasViews.internalFindViewById(R.id.sms_code);
        btn_confirm_code = (Button) hasViews.internalFindViewById(R.id.btn_confirm_code);
        if (headerNavigationBackButton != null) {
            headerNavigationBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentConfirmCodeActivity_.this.onNavigationBackPressed();
                }
            });
        }
        if (btn_confirm_code != null) {
            btn_confirm_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentConfirmCodeActivity_.this.onConfirmClicked();
                }
            });
        }
        if (send_again_btn != null) {
            send_again_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentConfirmCodeActivity_.this.onResendClicked();
                }
            });
        }
        // Called last, so initViews sees bound views and working click handlers.
        initViews();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras, and then every field keeps its
        // current value. A key that is missing also leaves its field unchanged. After setIntent,
        // that field keeps the value from the earlier intent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ORDER_ID_EXTRA)) {
                orderId = extras_.getString(ORDER_ID_EXTRA);
            }
            if (extras_.containsKey(PACKET_ID_EXTRA)) {
                packetId = extras_.getString(PACKET_ID_EXTRA);
            }
            if (extras_.containsKey(JABBER_ID_EXTRA)) {
                jabberId = extras_.getString(JABBER_ID_EXTRA);
            }
            if (extras_.containsKey(OPTION_ID_EXTRA)) {
                optionId = extras_.getString(OPTION_ID_EXTRA);
            }
            if (extras_.containsKey(TXN_ID_EXTRA)) {
                txnId = extras_.getString(TXN_ID_EXTRA);
            }
            if (extras_.containsKey(ADDRESS_ID_EXTRA)) {
                addressId = extras_.getString(ADDRESS_ID_EXTRA);
            }
            if (extras_.containsKey(ADDRESS_ID_BILL_EXTRA)) {
                addressIdBill = extras_.getString(ADDRESS_ID_BILL_EXTRA);
            }
            if (extras_.containsKey(CARD_ID_EXTRA)) {
                cardId = extras_.getString(CARD_ID_EXTRA);
            }
            if (extras_.containsKey(EMAIL_ADDRESS_EXTRA)) {
                emailAddress = extras_.getString(EMAIL_ADDRESS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are injected again, so fields reflect the new intent. The views are not rebuilt.
        injectExtras_();
    }

    /**
     * Fluent builder. Each setter stores one extra and returns the builder, and start launches
     * PaymentConfirmCodeActivity_.
     */
    public static class IntentBuilder extends BaseIntentBuilder<IntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, PaymentConfirmCodeActivity_.class);
        }

        /**
         * The fragment's host activity becomes the context. The fragment is kept so the result can
         * be delivered back to it.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PaymentConfirmCodeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PaymentConfirmCodeActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter start(int requestCode) {
            // Precedence is support fragment first, then framework fragment, then an Activity
            // context. A context that is not an Activity uses plain startActivity, so requestCode
            // is dropped and no result comes back. Launch options are passed only on API 16 (Jelly
            // Bean) and newer, except for the support fragment path, which never passes them.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, options);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, options);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, options);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned in every branch, built from the builder's context.
            return new PostActivityStarter(context);
        }

        /**
         * Setters return the builder from put so calls can be chained. A null argument is stored
         * as given.
         */
        public PaymentConfirmCodeActivity_.IntentBuilder setOrderId(String orderId) {
            return super.put(ORDER_ID_EXTRA, orderId);
        }

        public PaymentConfirmCodeActivity_.IntentBuilder setPacketId(String packetId) {
            return super.put(PACKET_ID_EXTRA, packetId);
        }

        public PaymentConfirmCodeActivity_.IntentBuilder setJabberId(String jabberId) {
            return super.put(JABBER_ID_EXTRA, jabberId);
        }

        public PaymentConfirmCodeActivity_.IntentBuilder setOptionId(String optionId) {
            return super.put(OPTION_ID_EXTRA, optionId);
        }

        public PaymentConfirmCodeActivity_.IntentBuilder setTxnId(String txnId) {
            return super.put(TXN_ID_EXTRA, txnId);
        }

        public PaymentConfirmCodeActivity_.IntentBuilder setAddressId(String addressId) {
            return super.put(ADDRESS_ID_EXTRA, addressId);
        }

        public PaymentConfirmCodeActivity_.IntentBuilder setAddressIdBill(String addressIdBill) {
            return super.put(ADDRESS_ID_BILL_EXTRA, addressIdBill);
        }

        public PaymentConfirmCodeActivity_.IntentBuilder setCardId(String cardId) {
            return super.put(CARD_ID_EXTRA, cardId);
        }

        public PaymentConfirmCodeActivity_.IntentBuilder setEmailAddress(String emailAddress) {
            return super.put(EMAIL_ADDRESS_EXTRA, emailAddress);
        }
    }

}
