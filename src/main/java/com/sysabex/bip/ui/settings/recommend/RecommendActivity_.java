/*
 * Adds view binding and intent building to RecommendActivity through the AndroidAnnotations
 * notifier. onCreate installs its own OnViewChangedNotifier, registers this activity and calls
 * init() before the superclass onCreate, then sets the layout. Every setContentView overload fires
 * the notifier, whose onViewChanged callback binds the toolbar and runs initViews. The static
 * intent methods return an IntentBuilder that starts this activity from a context or from either
 * kind of fragment.
 */
package com.sysabex.bip.ui.settings.recommend;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.R;
import com.sysabex.biputil.ui.base.components.BipToolbar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendActivity_
        extends RecommendActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is restored after super.onCreate. So init_ and
        // the superclass onCreate both run while onViewChangedNotifier_ is installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // So init() runs before super.onCreate, while initViews waits until the layout is set and
        // the toolbar exists.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(2131493198);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a mismatch fails with
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so lookups in onViewChanged can find views.
        // A later setContentView call binds the toolbar and runs initViews again.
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

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the layout has no view with this id, so toolbar would be
        // null.
        toolbar = ((BipToolbar) hasViews.internalFindViewById(R.id.toolbar));
        initViews();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, RecommendActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The context is the fragment's host activity, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), RecommendActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RecommendActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Choice order: support fragment, then framework fragment, then an Activity context.
            // Any other context starts the activity without a result, so requestCode goes unused
            // there.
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
