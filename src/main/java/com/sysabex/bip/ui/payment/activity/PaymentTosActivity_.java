/*
 * Binds the payment terms-of-service screen. onCreate registers this activity on viewBinder,
 * injects dependencies and sets the payment_tos_webview layout. Setting the layout triggers
 * onViewChanged, which finds the header views and the WebView, makes the back button finish the
 * activity and calls setupViews. The intent builder starts this screen for a result when given an
 * Activity and with a plain launch otherwise.
 */
package com.sysabex.bip.ui.payment.activity;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysabex.bip.R;

import org.androidannotations.api.view.OnViewChangedNotifier;
import common.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class PaymentTosActivity_ extends PaymentTosActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public static PaymentTosIntentBuilder intentBuilder(Context context)
    {
        return new PaymentTosIntentBuilder(context);
    }

    @Override
    public final <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // viewBinder becomes the current notifier while this activity registers as a listener, and
        // the previous notifier is kept to be restored after super.onCreate.
        OnViewChangedNotifier injectionstate = OnViewChangedNotifier.replaceNotifier(viewBinder);
        if (viewBinder != null)
            OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injection happens before super.onCreate, so injected fields are set by the time the base
        // class runs.
        component().inject(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(injectionstate);
        // Setting the layout calls notifyViewChanged through the override below, which is what
        // runs onViewChanged.
        setContentView(R.layout.payment_tos_webview);
    }

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        headerBackButton = viewfinder.internalFindViewById(R.id.headerNavigationBackButton);
        headerRightButton = viewfinder.internalFindViewById(R.id.headerNavigationRightButton);
        headerTitle = (TextView)viewfinder.internalFindViewById(R.id.headerNavigationTitle);
        rightButtonAction = (TextView)viewfinder.internalFindViewById(R.id.right_button_action);
        webView = (WebView)viewfinder.internalFindViewById(R.id.payment_tos_webview);
        // The back button ends this screen only if the layout contains that id.
        if (headerBackButton != null)
        {
            final PaymentTosActivity_ activity = this;
            headerBackButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    activity.finish();
                }
            });
        }
        // Runs after the WebView and header fields are assigned, so setupViews can use them.
        setupViews();
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        // Notifies after the content is set, so onViewChanged binds the views just inflated; each
        // overload does the same.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
    }

    public static final class PaymentTosIntentBuilder extends ActivityIntentBuilder<PaymentTosIntentBuilder>
    {

        public PaymentTosIntentBuilder(Context context)
        {
            super(context, PaymentTosActivity_.class);
        }

        @Override
        public final PostActivityStarter start(int i)
        {
            // With a non-Activity context the screen starts without a result and the request code
            // is ignored.
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, null);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }

    }

}
