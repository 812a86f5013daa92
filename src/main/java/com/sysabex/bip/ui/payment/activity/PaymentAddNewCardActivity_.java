/*
 * Sets up the add-card screen. onCreate temporarily makes this instance's OnViewChangedNotifier
 * current, registers itself, injects dependencies, runs the superclass onCreate, restores the
 * previous notifier and inflates the layout. The setContentView overrides then notify the
 * listener, so onViewChanged binds the card fields and the contract checkbox, attaches the back
 * and submit handlers, and calls setupViews last. The nested builder launches this subclass
 * through an intent, for a result when the context is an Activity.
 */
package com.sysabex.bip.ui.payment.activity;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.sysabex.bip.R;

import common.ActivityIntentBuilder;
import common.ActivityLauncher;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import com.sysabex.biputil.KeyboardUtils;

public final class PaymentAddNewCardActivity_ extends PaymentAddNewCardActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap must happen before registering, so this listener is added to injectionHelper
        // and not to a notifier owned by another screen.
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Injection comes before super.onCreate so the superclass sees injected fields already
        // set.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHolder);
        setContentView(R.layout.payment_add_new_card);
    }

    @Override
    public final <T extends View> T internalFindViewById(final int id) {
        // The cast is unchecked, so a mismatched T fails only where the result is assigned.
        return (T)findViewById(id);
    }

    @Override
    public final void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified after inflation, so the lookups in onViewChanged find the new
        // views.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(final View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    public static PaymentAddNewCardActivity_.PaymentAddNewCardActivityBuilder newBuilder(final Context context) {
        return new PaymentAddNewCardActivity_.PaymentAddNewCardActivityBuilder(context);
    }

    @Override
    public final void onViewChanged(final HasViews viewFinder) {
        final PaymentAddNewCardActivity_ cardActivity = this;
        backButton = viewFinder.internalFindViewById(R.id.headerNavigationBackButton);
        rightButton = viewFinder.internalFindViewById(R.id.headerNavigationRightButton);
        titleText = (TextView) viewFinder.internalFindViewById(R.id.headerNavigationTitle);
        rightActionText = (TextView) viewFinder.internalFindViewById(R.id.right_button_action);
        contractCheckBox = (AppCompatCheckBox) viewFinder.internalFindViewById(R.id.cb_contract);
        cardNumberEdit = (EditText) viewFinder.internalFindViewById(R.id.input_card_number);
        monthEdit = (EditText) viewFinder.internalFindViewById(R.id.input_validation_month);
        yearEdit = (EditText) viewFinder.internalFindViewById(R.id.input_validation_year);
        aliasEdit = (EditText) viewFinder.internalFindViewById(R.id.input_card_alias);
        // A layout without this button simply gets no back handler.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The keyboard is hidden using the currently focused view before the screen
                    // closes.
                    KeyboardUtils.hideKeyboard(cardActivity, cardActivity.getCurrentFocus());
                    cardActivity.finish();
                }
            });
        }

        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All checking and submission is left to submitCard; this handler does not
                    // enable or disable the button.
                    cardActivity.submitCard();
                }
            });
        }

        // setupViews is called last, once every field above is assigned.
        setupViews();
    }

    public static final class PaymentAddNewCardActivityBuilder extends ActivityIntentBuilder<PaymentAddNewCardActivityBuilder> {
        public PaymentAddNewCardActivityBuilder(Context context) {
            // Targeting the underscored subclass is what makes the launched screen run this
            // injection and binding.
            super(context, PaymentAddNewCardActivity_.class);
        }

        @Override
        public final PostActivityStarter startForResult(int requestCode) {
            // Only an activity can receive a result; other contexts just start it.
            if (context instanceof Activity) {
                ActivityLauncher.startActivityForResult((Activity) context, intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            // The same PostActivityStarter is returned whichever start path was taken.
            return new PostActivityStarter(context);
        }
    }
}
