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

import unnamed.gnf;
import unnamed.gnk;
import unnamed.gof;
import unnamed.gog;
import unnamed.goh;

/**
 * Subclass of RecommendActivity that binds the toolbar and adds IntentBuilder.
 */
public final class RecommendActivity_
        extends RecommendActivity
        implements gof, gog
{

    private final goh onViewChangedNotifier_ = new goh();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // goh.a returns the previous value, which is restored after super.onCreate. So init_ and
        // the superclass onCreate both run while onViewChangedNotifier_ is installed.
        goh previousNotifier = goh.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        goh.a(previousNotifier);
        // setContentView runs after the restore. Each override then passes this activity to
        // onViewChangedNotifier_ once the new content is set.
        setContentView(2131493198);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        goh.a((gog) this);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.a((gof) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((gof) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a((gof) this);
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
    public void onViewChanged(gof hasViews) {
        // toolbar is assigned before initViews, so initViews can use it.
        toolbar = ((BipToolbar) hasViews.internalFindViewById(R.id.toolbar));
        initViews();
    }

    public static class IntentBuilder
            extends gnf<IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, RecommendActivity_.class);
        }

        /**
         * The fragment's activity is the context. The fragment is kept so the result is delivered
         * to the fragment.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), RecommendActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RecommendActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public gnk a(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(c, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(c, requestCode, a);
                } else {
                    if (b instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) b), c, requestCode, a);
                    } else {
                        b.startActivity(c, a);
                    }
                }
            }
            return new gnk(b);
        }

    }

}
