package com.sysabex.bip.ui.main;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.navigation.NavigationItemType;
import com.sysabex.core_ui.passcode.BipPasscodeActivityInjector;
import com.sysabex.data.net.pinning.ComponentProvider;

import common.PasscodeStateProvider;

/**
 * A screen of its own for one navigation item, outside the main screen's tab bar (the contact list
 * opened from a profile, the emergency screen ...). It shows the fragment the item has as a tab of
 * RecentsFragment, unless the subclass creates another.
 */
public abstract class NavigationItemActivity extends BaseFragmentActivity implements com.sysabex.biputil.permission.IPermissionManagerProvider {

    /** The screen the permission requests and the calls of its pages are made from (the emergency page's). */
    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    @Override
    public com.sysabex.biputil.permission.PermissionManager providePermissionManager() {
        return permissionHelper();
    }


    public Toolbar toolbar;
    public FrameLayout container;
    public TextView headerText;

    public abstract NavigationItemType getNavigationItemType();

    public Fragment createFragment() {
        String className = RecentsFragment.tabFragmentClass(getNavigationItemType());
        return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
    }

    /** Runs before the content is set (generated subclasses call it from their init). */
    protected void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As the passcode input screen does: the contract this screen asks for the passcode with.
        BipPasscodeActivityInjector.inject(this, PasscodeStateProvider.provide(ComponentProvider.provideComponent(this).getAppModule()));
        // A generated subclass (Foo_) sets its own layout and binds the views itself.
        if (!(this instanceof org.androidannotations.api.view.HasViews)) {
            setContentView(R.layout.navigation_item_activity);
            container = findViewById(R.id.fragment_container);
            initViews();
        }
    }

    /** Puts the item's fragment in the container once; a restored activity keeps its own. */
    protected void initViews() {
        int containerId = container != null ? container.getId() : R.id.fragment_container;
        if (findViewById(containerId) != null
                && getSupportFragmentManager().findFragmentById(containerId) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, createFragment())
                    .commitNow();
        }
    }
}
