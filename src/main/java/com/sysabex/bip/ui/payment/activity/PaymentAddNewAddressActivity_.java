/*
 * Sets up the add-address screen and binds its views. onCreate installs this instance's
 * OnViewChangedNotifier while injection and the superclass onCreate run, then restores the
 * previous notifier and inflates the layout. Every setContentView overload notifies the registered
 * listener, which runs onViewChanged to look up the views, attach the back and save click
 * handlers, and finally call setupViews. The save handler checks the form and, when it is
 * complete, passes an AddAddressRequest to the presenter's addAddressUseCase. The nested builder
 * starts this subclass so the started screen gets the same wiring.
 */
package com.sysabex.bip.ui.payment.activity;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.entities.Payment.request.AddAddressRequest;

import common.ActivityIntentBuilder;
import common.ActivityLauncher;
import org.androidannotations.api.view.OnViewChangedNotifier;
import common.PaymentPresenter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class PaymentAddNewAddressActivity_ extends PaymentAddNewAddressActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes injectionHelper the current notifier and returns the old one, so
        // the registration on the next line lands in this instance's injectionHelper.
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Injection runs before super.onCreate, so fields it sets, such as paymentPresenter, are
        // already in place while the superclass onCreate runs.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The earlier notifier is put back so listeners registered later are not added to this
        // activity's injectionHelper.
        OnViewChangedNotifier.replaceNotifier(previousHolder);
        // This call goes through the override below, so it triggers onViewChanged once the layout
        // is inflated.
        setContentView(R.layout.payment_add_new_address);
    }

    @Override
    public final <T extends View> T internalFindViewById(final int id) {
        // The cast is unchecked; if T does not match the real view type, the ClassCastException
        // surfaces where the caller assigns the result.
        return (T)findViewById(id);
    }

    @Override
    public final void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after super.setContentView, so the views already exist when
        // onViewChanged looks them up by id.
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

    public static PaymentAddNewAddressActivity_.PaymentAddNewAddressActivityBuilder newBuilder(final Context context) {
        return new PaymentAddNewAddressActivity_.PaymentAddNewAddressActivityBuilder(context);
    }

    @Override
    public final void onViewChanged(final HasViews viewFinder) {
        final PaymentAddNewAddressActivity_ addressActivity = this;
        backButton = viewFinder.internalFindViewById(R.id.headerNavigationBackButton);
        rightButton = viewFinder.internalFindViewById(R.id.headerNavigationRightButton);
        aliasText = viewFinder.internalFindViewById(R.id.add_new_address_alias_text);
        fullNameText = viewFinder.internalFindViewById(R.id.add_new_address_fullname_text);
        countryText = viewFinder.internalFindViewById(R.id.add_new_address_country_text);
        stateText = viewFinder.internalFindViewById(R.id.add_new_address_state_text);
        cityText = viewFinder.internalFindViewById(R.id.add_new_address_city_text);
        addressText = viewFinder.internalFindViewById(R.id.add_new_address_address_text);
        zipCodeText = viewFinder.internalFindViewById(R.id.add_new_address_zipCode_text);
        titleText = (TextView) viewFinder.internalFindViewById(R.id.headerNavigationTitle);
        rightActionText = (TextView) viewFinder.internalFindViewById(R.id.right_button_action);
        aliasEdit = (EditText) viewFinder.internalFindViewById(R.id.add_new_address_alias);
        fullNameEdit = (EditText) viewFinder.internalFindViewById(R.id.add_new_address_fullname);
        addressEdit = (EditText) viewFinder.internalFindViewById(R.id.add_new_address_address);
        zipCodeEdit = (EditText) viewFinder.internalFindViewById(R.id.add_new_address_zipCode);
        countrySpinner = (Spinner) viewFinder.internalFindViewById(R.id.spinner_country);
        stateSpinner = (Spinner) viewFinder.internalFindViewById(R.id.spinner_state);
        citySpinner = (Spinner) viewFinder.internalFindViewById(R.id.spinner_city);
        stateLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layout_state);
        cityLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layout_city);
        // When the layout has no back button, no handler is attached and no error is raised.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addressActivity.finish();
                }
            });
        }

        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled while the tap is handled, and both branches below
                    // enable it again.
                    addressActivity.rightButton.setEnabled(false);
                    // Alias, full name and address must be non-blank after trimming, and the
                    // country spinner must not be at position 0. City and state are checked only
                    // while their layouts are VISIBLE. For example, a GONE state layout with its
                    // spinner at 0 still passes. The zip code is not checked here.
                    if (!addressActivity.aliasEdit.getText().toString().trim().isEmpty() &&
                            !addressActivity.fullNameEdit.getText().toString().trim().isEmpty() && !addressActivity.addressEdit.getText().toString().trim().isEmpty() &&
                            (addressActivity.countrySpinner.getSelectedItemPosition() != 0) && !(addressActivity.cityLayout.getVisibility() == View.VISIBLE && addressActivity.citySpinner.getSelectedItemPosition() == 0) &&
                            !(addressActivity.stateLayout.getVisibility() == View.VISIBLE && addressActivity.stateSpinner.getSelectedItemPosition() == 0)) {

                        PaymentPresenter paymentPresenter = addressActivity.paymentPresenter;
                        // createRequestParams builds the request contents from the current form
                        // values.
                        AddAddressRequest request = new AddAddressRequest(addressActivity.createRequestParams());
                        // The request is stored on the use case before execute, so execute uses
                        // this tap's data.
                        paymentPresenter.addAddressUseCase.request = request;
                        // The observer is given the use case's own view, which is where the result
                        // is reported.
                        paymentPresenter.addAddressUseCase.execute(new PaymentPresenter.AddAddressObserver(paymentPresenter.addAddressUseCase.view));

                        // The button is re-enabled as soon as execute returns.
                        addressActivity.rightButton.setEnabled(true);
                    } else {
                        // Any missing required field gives the same single message.
                        addressActivity.showMessage(addressActivity.getString(R.string.address_required_field), false);
                        addressActivity.rightButton.setEnabled(true);
                    }
                }
            });
        }

        // setupViews runs only after every view field is bound and the listeners are attached.
        setupViews();
    }

    public static final class PaymentAddNewAddressActivityBuilder extends ActivityIntentBuilder<PaymentAddNewAddressActivityBuilder> {
        public PaymentAddNewAddressActivityBuilder(Context context) {
            // The intent targets the underscored subclass, so the launched screen goes through the
            // injection and view binding above.
            super(context, PaymentAddNewAddressActivity_.class);
        }

        @Override
        public final PostActivityStarter startForResult(int requestCode) {
            // Only an activity can receive a result; other contexts just start it.
            if (context instanceof Activity) {
                ActivityLauncher.startActivityForResult((Activity) context, intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            // A PostActivityStarter is returned on both paths, whether or not a result can be
            // delivered.
            return new PostActivityStarter(context);
        }
    }
}
