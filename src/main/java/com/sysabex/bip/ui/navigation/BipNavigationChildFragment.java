package com.sysabex.bip.ui.navigation;

import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.data.net.pinning.ComponentProvider;

import java.util.List;

/**
 * Base of the fragments shown as the main screen's navigation tabs. Written for the crypto tab: only the
 * members it uses (its child fragments, and the application's component it injects from).
 */
public abstract class BipNavigationChildFragment extends BipFragment {

    /** The fragments this tab shows inside itself. */
    public abstract List getChildFragments();

    /** The application's component. */
    public Object getComponent() {
        return ComponentProvider.provideComponent(requireContext());
    }
}
