/*
 * Adds view binding and launching to the active-subscriptions payment screen. onCreate injects
 * through injectBinder while this object is the pending view-change listener, then restores the
 * previous notifier and sets the layout. Each setContentView overload fires pageHolder, which
 * calls onViewChanged to bind the list, the empty-state text and the header views, attach click
 * handlers and call initViews. The nested IntentBuilder launches the screen through
 * ActivityLauncher from an Activity, and otherwise with startActivity.
 */
package com.sysabex.bip.ui.payment.activity;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;

import common.ActivityIntentBuilder;
import common.ActivityLauncher;
import org.androidannotations.api.view.OnViewChangedNotifier;
import common.RecentListView;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class PaymentActiveSubsActivity_ extends PaymentActiveSubsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Installed as the current notifier during super.onCreate, and fired after every change of
     * content view.
     */
    private final OnViewChangedNotifier pageHolder = new OnViewChangedNotifier();

    public PaymentActiveSubsActivity_()
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // Register as the pending view listener while the superclass is created.
        OnViewChangedNotifier holder = pageHolder;
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        if(holder != null)
            OnViewChangedNotifier.registerOnViewChangedListener(this);
        getComponent().injectBinder(this);
        super.onCreate(bundle);
        // Restoring the earlier notifier keeps later listener registrations out of this instance.
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.payment_active_subs_activity);
    }

    @Override
    public final <T extends View> T internalFindViewById(int i)
    {
        // The generic return lets onViewChanged cast each lookup straight to the view type it
        // expects.
        return findViewById(i);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        pageHolder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        pageHolder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        pageHolder.notifyViewChanged(this);
    }

    public static PaymentActiveSubsActivity_.IntentBuilder intentBuilder(Context context)
    {
        return new IntentBuilder(context);
    }

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        recyclerView = (RecentListView)viewfinder.internalFindViewById(R.id.recycler_view_subs_item);
        emptyTextView = (TextView)viewfinder.internalFindViewById(R.id.txt_empty_medias);
        backButton = viewfinder.internalFindViewById(R.id.headerNavigationBackButton);
        rightButton = viewfinder.internalFindViewById(R.id.headerNavigationRightButton);
        titleView = (TextView)viewfinder.internalFindViewById(R.id.headerNavigationTitle);
        rightActionView = (TextView)viewfinder.internalFindViewById(R.id.right_button_action);
        // A lookup returns null when the layout lacks that id, so each click handler is attached
        // only to a button that was found.
        if(backButton != null)
        {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    finish();
                }
            });
        }
        if(rightButton != null)
        {
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    // decodeString gets a char and two ints derived from targetSdkVersion, the
                    // package name and substrings of two string resources, so the action and URI
                    // it builds depend on those values; a resource string or package name shorter
                    // than the substring or codePointAt indexes would throw.
                    Context context = PaymentActiveSubsActivity_.this;
                    // Intent action and URI are decoded at runtime.
                    context.startActivity(new Intent(PaymentActiveSubsActivity.decodeString((char) (context.getApplicationInfo().targetSdkVersion
                            + 7014), context.getPackageName().codePointAt(1) - 85,
                            context.getApplicationInfo().targetSdkVersion + 55).intern(),
                            Uri.parse(PaymentActiveSubsActivity.decodeString((char) (context.getResources()
                            .getString(R.string.contactUsMailCAPS).substring(5, 22).length() + 65320),
                            context.getResources().getString(R.string.TICKER_LS_B).substring(1, 4).codePointAt(2) - 64,
                            context.getPackageName().length() + 93).intern())));
                }
            });
        }
        // initViews runs after all fields and click handlers are bound.
        initViews();
    }

    public static final class IntentBuilder extends ActivityIntentBuilder<PaymentActiveSubsActivity_.IntentBuilder>
    {

        public IntentBuilder(Context context)
        {
            super(context, PaymentActiveSubsActivity_.class);
        }

        @Override
        public final PostActivityStarter start(int i)
        {
            // Only an Activity context gets the request code, through ActivityLauncher; other
            // contexts use startActivity and the code is not used.
            if(context instanceof Activity)
            {
                ActivityLauncher.launch((Activity)context, intent, i, null);
            }
            else {
                context.startActivity(intent);
            }
            // Returned for follow-up calls on the same context.
            return new PostActivityStarter(context);
        }
    }

}
