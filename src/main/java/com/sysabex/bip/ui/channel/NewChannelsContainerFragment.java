/*
 * Hosts a container layout for new channels and sends each activity result it receives on to every
 * fragment currently held by its child fragment manager, after the base class has handled it.
 */
package com.sysabex.bip.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@StabilityInferred(parameters = 1)
public final class NewChannelsContainerFragment extends BipNavigationChildFragment {
    public NewChannelsContainerFragment() {
    }

    @Override
    public final List getChildFragments() {
        // A fresh empty list on every call, so this method never reports children, even when the
        // child manager holds fragments that onActivityResult reaches.
        return new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_channels_container, container, false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Iterates the manager's current fragment list, passing the unchanged request code, result
        // code and data to each one.
        Iterator fragments = this.getChildFragmentManager().getFragments().iterator();

        while (fragments.hasNext()) {
            Fragment fragment = (Fragment) fragments.next();
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
