/*
 * Adds view binding, injection, click routing and result handling to the payment settings screen.
 * onCreate points view-change registration at viewBinder, injects the component, creates empty
 * card and address lists and then sets the layout. Each setContentView overload calls
 * viewBinder.notifyViewChanged, which runs onViewChanged to look up views, attach click listeners
 * and call setupViews. The card and address rows open an add screen when their list is null or
 * empty and a list screen otherwise. Results for request codes 45 and 46 make paymentPresenter
 * reload cards or addresses.
 */
package com.sysabex.bip.ui.payment.activity;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.entities.Payment.request.GetAddressListRequest;
import com.sysabex.entities.Payment.request.GetCardsRequest;

import java.util.ArrayList;

import org.androidannotations.api.view.OnViewChangedNotifier;
import common.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import common.CipherHelper;

public final class PaymentSettingInnerActivity_ extends PaymentSettingInnerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Static, so shared by every instance and call; most methods add a constant to one counter and
     * store the sum modulo 128 in the other, which keeps both in 0..127.
     */
    private static int tickCounter = 0;
    private static int tickMarker = 1;
    /**
     * Holds the listener registered in onCreate; every setContentView override calls
     * notifyViewChanged on it, and that is how onViewChanged gets run.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    /**
     * Key template for CipherHelper.decode; decodeString clones it on each call, so the static
     * array itself is never passed to the decoder.
     */
    private static int decodeKeys[] = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0
    };

    // Decodes an encoded string; each pair of ints yields four chars
    private static String decodeString(int[] encoded, int length)
    {
        char[] block = new char[4];
        // Each int yields two chars, so a 10-int input allocates 20 chars; the length argument
        // later cuts the String down to the prefix that is needed.
        char[] chars = new char[encoded.length << 1];
        // A fresh copy per call, so whatever decode does with the keys cannot carry over into the
        // next call.
        int[] keys = (int[]) decodeKeys.clone();
        int index = 0;
        while (index < encoded.length)
        {
            int step = tickCounter + 45;
            tickMarker = step % 128;
            // An int splits into its high 16 bits and its low 16 bits, so ints index and index+1
            // fill one four-char block; an odd-length array would read past its end.
            block[0] = (char)(encoded[index] >> 16);
            block[1] = (char)encoded[index];
            block[2] = (char)(encoded[index + 1] >> 16);
            block[3] = (char)encoded[index + 1];
            // Decoding works on block in place, and the four results are then copied to chars
            // positions 2*index through 2*index+3.
            CipherHelper.decode(block, keys, false);
            chars[index << 1] = block[0];
            chars[(index << 1) + 1] = block[1];
            chars[(index << 1) + 2] = block[2];
            chars[(index << 1) + 3] = block[3];
            index += 2;
            int next = tickCounter + 85;
            tickMarker = next % 128;
        }
        // length must be at most twice encoded.length, or the String constructor throws an index
        // exception.
        String s = new String(chars, 0, length);
        int end = tickMarker + 87;
        tickCounter = end % 128;
        if (end % 2 != 0)
        {
            int zero = 49 / 0;
        }
        return s;
    }

    /**
     * Returns a builder aimed at this subclass; pass a request code to start so that a result can
     * come back.
     */
    public static PaymentSettingIntentBuilder intentBuilder(Context context)
    {
        PaymentSettingIntentBuilder builder = new PaymentSettingIntentBuilder(context);
        int i = tickMarker + 3;
        tickCounter = i % 128;
        if (i % 2 != 0)
            ((PaymentSettingInnerActivity_) null).superHashCode();
        return builder;
    }

    @Override
    public final <T extends View> T internalFindViewById(int i)
    {
        int first = tickCounter + 3;
        tickMarker = first % 128;
        // Plain findViewById lookup; onViewChanged reaches it through the HasViews interface.
        View view = findViewById(i);
        int second = tickCounter + 125;
        tickMarker = second % 128;
        return (T) view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        int i = tickMarker + 77;
        tickCounter = i % 128;
        // The superclass sees every result before the request-code branches below.
        super.onActivityResult(requestCode, resultCode, intent);
        if (i % 2 != 0)
            ((PaymentSettingInnerActivity_) null).superHashCode();
        // Code 46 is used by both the add-address screen and the active-subscriptions screen, so
        // an OK result from either one reloads the address list.
        if (requestCode == 46)
        {
            Bundle extras;
            // A null intent or missing extras fall back to an empty Bundle, so the lookup below
            // always runs on a non-null Bundle.
            if (intent != null && intent.getExtras() != null)
            {
                int j = tickMarker + 43;
                tickCounter = j % 128;
                extras = intent.getExtras();
            }
            else
            {
                extras = new Bundle();
            }
            extras.getSerializable(decodeString(new int[] {
                1121483677, -1522612954, -1809538205, 338383334, -1918079524, 664691846,
                -2036934114, 1255868896, -270931694, 1176968685
            }, getApplicationInfo().targetSdkVersion - 10).intern());
            // -1 is Activity.RESULT_OK; a cancelled or other result leaves the list as it is.
            if (resultCode == -1)
                paymentPresenter.getAddressList(new GetAddressListRequest());
            return;
        }
        // Code 45 comes from the add-card screen; any other request code ends here with no reload.
        if (requestCode != 45)
            return;
        Bundle extras;
        if (intent != null)
        {
            int j = tickMarker + 77;
            tickCounter = j % 128;
            boolean hasExtras;
            if (j % 2 != 0)
            {
                Bundle current = intent.getExtras();
                int length = ((Object[]) null).length;
                hasExtras = current != null;
            }
            else
            {
                hasExtras = intent.getExtras() != null;
            }
            if (hasExtras)
            {
                int k = tickCounter + 63;
                tickMarker = k % 128;
                extras = intent.getExtras();
            }
            else
            {
                extras = new Bundle();
            }
        }
        else
        {
            extras = new Bundle();
        }
        extras.getSerializable(decodeString(new int[] {
            1927497272, -1898575611, -1258966202, -472658711, 1648439858, 394939735,
            2027381879, 2143645542
        }, getResources().getString(R.string.servicecategory_accessibility_callcenter).substring(5, 6)
            .codePointAt(0) - 99).intern());
        // On RESULT_OK the presenter fetches the saved cards again.
        if (resultCode == -1)
            paymentPresenter.getCards(new GetCardsRequest());
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        int i = tickMarker + 55;
        tickCounter = i % 128;
        OnViewChangedNotifier previous;
        boolean register;
        if (i % 2 != 0)
        {
            // Makes viewBinder the current notifier so that the registration below attaches this
            // activity to it; the returned notifier is kept so it can be put back afterwards.
            previous = OnViewChangedNotifier.replaceNotifier(viewBinder);
            OnViewChangedNotifier current = viewBinder;
            ((PaymentSettingInnerActivity_) null).superHashCode();
            register = current != null;
        }
        else
        {
            previous = OnViewChangedNotifier.replaceNotifier(viewBinder);
            register = viewBinder != null;
        }
        if (register)
        {
            int j = tickMarker + 59;
            tickCounter = j % 128;
            OnViewChangedNotifier.registerOnViewChangedListener(this);
        }
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // class runs.
        component().component(this);
        // Both lists start empty, so until they are filled a tap on the card or address row opens
        // the add screen.
        savedCards = new ArrayList<>();
        savedAddresses = new ArrayList<>();
        super.onCreate(bundle);
        // Puts the earlier notifier back before the layout is set, so that later registrations
        // elsewhere do not land on viewBinder.
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout triggers notifyViewChanged and so onViewChanged, which binds the
        // views declared in payment_settings_inner.
        setContentView(R.layout.payment_settings_inner);
    }

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        int i = tickCounter + 19;
        tickMarker = i % 128;
        // Lookups return null for ids missing from the layout, so each listener below is attached
        // only when its view was found.
        headerBackButton = viewfinder.internalFindViewById(R.id.headerNavigationBackButton);
        headerRightButton = viewfinder.internalFindViewById(R.id.headerNavigationRightButton);
        activeSubsWrapper = viewfinder.internalFindViewById(R.id.settings_active_subs_wrapper);
        mobilePaymentWrapper = viewfinder.internalFindViewById(R.id.mobile_payment_wrapper);
        headerTitle = (TextView)viewfinder.internalFindViewById(R.id.headerNavigationTitle);
        rightButtonAction = (TextView)viewfinder.internalFindViewById(R.id.right_button_action);
        addCreditCard = (TextView)viewfinder.internalFindViewById(R.id.add_credit_card);
        addAddress = (TextView)viewfinder.internalFindViewById(R.id.add_address);
        settingsPaymentCards = viewfinder.internalFindViewById(R.id.settings_payment_cards);
        settingsPaymentAddress = viewfinder.internalFindViewById(R.id.settings_payment_address);
        settingsActiveSubs = (LinearLayout)viewfinder.internalFindViewById(R.id.settings_active_subs);
        mobilePaymentSwitch = (SwitchCompat)viewfinder.internalFindViewById(R.id.mobile_payment_switch);
        if (settingsPaymentCards != null)
        {
            final PaymentSettingInnerActivity_ activity = this;
            settingsPaymentCards.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    PaymentSettingInnerActivity_ target = activity;
                    // No saved cards yet: open the add-card screen, else the card list
                    if (target.savedCards == null || target.savedCards.isEmpty())
                        PaymentAddNewCardActivity_.newBuilder(target.activityContext).start(45);
                    else
                        PaymentCreditCardListActivity_.newIntentBuilder(target.activityContext).fromSettings(true).start();
                }
            });
        }
        if (settingsPaymentAddress != null)
        {
            final PaymentSettingInnerActivity_ activity = this;
            settingsPaymentAddress.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    PaymentSettingInnerActivity_ target = activity;
                    // No saved addresses yet: open the add-address screen, else the address list
                    if (target.savedAddresses == null || target.savedAddresses.isEmpty())
                        PaymentAddNewAddressActivity_.newBuilder(target.activityContext).start(46);
                    else
                        PaymentAddressListActivity_.newBuilder(target.activityContext).fromSettings(true).start();
                }
            });
            int j = tickCounter + 117;
            tickMarker = j % 128;
        }
        if (settingsActiveSubs != null)
        {
            final PaymentSettingInnerActivity_ activity = this;
            settingsActiveSubs.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    // Reuses request code 46, so this screen's result goes through the
                    // address-reload branch of onActivityResult.
                    PaymentActiveSubsActivity_.intentBuilder(activity.activityContext).start(46);
                }
            });
        }
        // Called last, after every field and listener is in place, so setupViews can rely on the
        // bound views.
        setupViews();
    }

    @Override
    public final void setContentView(int i)
    {
        int j = tickMarker + 29;
        tickCounter = j % 128;
        super.setContentView(i);
        // Notifies only after the content is set, so onViewChanged finds the new views; the other
        // two overloads do the same.
        viewBinder.notifyViewChanged(this);
        if (j % 2 != 0)
        {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        int i = tickMarker + 69;
        tickCounter = i % 128;
        super.setContentView(view, layoutparams);
        viewBinder.notifyViewChanged(this);
        if (i % 2 != 0)
        {
            int length = ((Object[]) null).length;
        }
        int j = tickMarker + 43;
        tickCounter = j % 128;
        if (j % 2 != 0)
            ((PaymentSettingInnerActivity_) null).superHashCode();
    }

    @Override
    public final void setContentView(View view)
    {
        int i = tickMarker + 113;
        tickCounter = i % 128;
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
        int j = tickMarker + 41;
        tickCounter = j % 128;
    }

    private int superHashCode()
    {
        return super.hashCode();
    }

    /**
     * Builds the intent for this screen; start chooses between launching for a result and a plain
     * launch.
     */
    public static final class PaymentSettingIntentBuilder extends ActivityIntentBuilder<PaymentSettingIntentBuilder>
    {

        public PaymentSettingIntentBuilder(Context context)
        {
            super(context, PaymentSettingInnerActivity_.class);
        }

        @Override
        public final PostActivityStarter start(int i)
        {
            // Only an Activity context can receive onActivityResult; with any other context the
            // screen starts plainly and request code i is dropped.
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, null);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }

    }

}
