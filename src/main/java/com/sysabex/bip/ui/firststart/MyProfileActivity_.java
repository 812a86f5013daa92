/*
 * Binds MyProfileActivity's views to its layout and provides a builder for launching it. onCreate
 * registers the activity as a view-change listener on its own notifier, runs init(), and then sets
 * the profile layout. Each setContentView overload fires that notifier, which calls onViewChanged
 * to look up the toolbar, avatar, name field and button and then call initViews(). IntentBuilder
 * chooses how to start the activity based on whether it was built from a support fragment, a
 * platform fragment or a plain context.
 */
package com.sysabex.bip.ui.firststart;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipToolbar;

import common.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyProfileActivity_
        extends MyProfileActivity
        implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(
            Bundle savedInstanceState
    ) {
        // Listeners registered during init_ go to this activity's notifier; the previous one is restored afterwards
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init() runs before any view lookup, so the toolbar, avatar, name and button fields are
        // still unset while it executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged, and therefore initViews(), runs only after
        // super.onCreate has returned.
        setContentView(R.layout.fragment_my_profile);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's target type decides T; a mismatched type fails
        // with ClassCastException where the result is assigned, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView lets the lookups in onViewChanged see the
        // newly installed hierarchy.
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

    public static MyProfileActivity_.IntentBuilder intent(Context context) {
        return new MyProfileActivity_.IntentBuilder(context);
    }

    public static MyProfileActivity_.IntentBuilder intent(Fragment fragment) {
        return new MyProfileActivity_.IntentBuilder(fragment);
    }

    public static MyProfileActivity_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new MyProfileActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews view) {
        // findViewById returns null for an id missing from the current layout; casting null
        // succeeds, so initViews would then see a null field.
        toolbar = (BipToolbar) view.internalFindViewById(R.id.toolbar);
        mUserAvatarView = (BipImageView) view.internalFindViewById(R.id.prevAvatarMyProfile);
        userName = (BipEditText) view.internalFindViewById(R.id.userNameMyProfile);
        btn_facebook_profile = (BipButton) view.internalFindViewById(R.id.btn_facebook_profile);

        initViews();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<MyProfileActivity_.IntentBuilder>
    {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MyProfileActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment must be attached, because getActivity() returns null otherwise and that
            // null becomes the builder's context.
            super(fragment.getActivity(), MyProfileActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MyProfileActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch routes are checked in order: support fragment, then platform fragment, then
            // an Activity context, then plain startActivity. The support fragment call passes no
            // options.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, options);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(
                                ((Activity) context),
                                intent,
                                requestCode,
                                options);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is not used on this path.
                        context.startActivity(intent, options);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
