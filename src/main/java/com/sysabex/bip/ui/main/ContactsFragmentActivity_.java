/*
 * Extends ContactsFragmentActivity with view binding and a builder for launch intents. onCreate
 * registers this activity with its own OnViewChangedNotifier, runs init() and then sets the
 * layout. Each setContentView override fires the notifier, which calls onViewChanged to assign
 * toolbar, container and headerText before initViews runs. The nested builder holds a Context, a
 * framework Fragment or a support Fragment, and uses whichever is set to start the activity for a
 * result.
 */
package com.sysabex.bip.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.R;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.biputil.ui.base.components.BipToolbar;

import common.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.PostActivityStarter;

public final class ContactsFragmentActivity_
    extends ContactsFragmentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own so that listeners registered
        // during init_, including this activity, attach here. The previous notifier is restored
        // right after, so later registrations elsewhere are not captured by this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the bound view fields are still
        // unassigned while the superclass's onCreate runs.
        setContentView(com.sysabex.bip.R.layout.contacts_fragment_activity_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the current content view, for example before
        // setContentView has been called.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        init();
    }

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

    public static ContactsFragmentActivity_ .ContactsFragmentActivityBuilder intent(Context context) {
        return new ContactsFragmentActivity_.ContactsFragmentActivityBuilder(context);
    }

    public static ContactsFragmentActivity_ .ContactsFragmentActivityBuilder intent(Fragment fragment) {
        return new ContactsFragmentActivity_.ContactsFragmentActivityBuilder(fragment);
    }

    public static ContactsFragmentActivity_ .ContactsFragmentActivityBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new ContactsFragmentActivity_.ContactsFragmentActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((BipToolbar) hasViews.internalFindViewById(R.id.toolbar));
        container = ((FrameLayout) hasViews.internalFindViewById(com.sysabex.bip.R.id.frame_container));
        // This view is found by a raw numeric id rather than by an R constant.
        headerText = ((BipTextView) hasViews.internalFindViewById(2131297182));
        initViews();
    }

    public static class ContactsFragmentActivityBuilder
        extends ActivityIntentBuilder<ContactsFragmentActivity_ .ContactsFragmentActivityBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ContactsFragmentActivityBuilder(Context context) {
            super(context, ContactsFragmentActivity_.class);
        }

        public ContactsFragmentActivityBuilder(Fragment fragment) {
            // The fragment's host activity is used as the context, so the fragment should be
            // attached when the builder is made.
            super(fragment.getActivity(), ContactsFragmentActivity_.class);
            this.fragment = fragment;
        }

        public ContactsFragmentActivityBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ContactsFragmentActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launchers are tried in this order: support fragment, framework fragment, Activity
            // context, then any other context. Only the support-fragment branch drops lastOptions.
            // With an application context and requestCode 5, the last branch calls startActivity,
            // so the request code is unused and no result comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
