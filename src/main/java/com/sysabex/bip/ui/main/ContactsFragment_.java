/*
 * Extends ContactsFragment by binding its views once the view hierarchy exists. onCreate registers
 * this fragment with its own notifier and runs init(). onCreateView keeps the superclass's view or
 * inflates contacts_fragment_layout. onViewCreated fires the notifier, so onViewChanged assigns
 * the list, the empty views, the indicator and the add button, wires the button to fabAddUser()
 * and runs initViews. onDestroyView clears those references, and the nested builder creates
 * instances that carry its arguments.
 */
package com.sysabex.bip.ui.main;

import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactsFragment_
    extends ContactsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView, when contentView_ is
        // null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass returned no view. attachToRoot is false
        // because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.contacts_fragment_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example on the back stack, so the old hierarchy
        // is released here and rebound in the next onViewChanged.
        contentView_ = null;
        rvConctactsList = null;
        searchEmptyView = null;
        empty = null;
        img_bip_indicator = null;
        fabAddUser = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ContactsFragment_ .ContactsFragmentBuilder builder() {
        return new ContactsFragment_ .ContactsFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rvConctactsList = ((BipRecyclerView) hasViews.internalFindViewById(R.id.rvConctactsList));
        searchEmptyView = hasViews.internalFindViewById(R.id.search_empty_view);
        empty = hasViews.internalFindViewById(R.id.empty);
        img_bip_indicator = ((BipImageView) hasViews.internalFindViewById(R.id.img_bip_indicator));
        fabAddUser = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fabAddUser));
        // If the layout has no add button, no listener is set and the rest of the binding still
        // runs.
        if (fabAddUser!= null) {
            fabAddUser.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ContactsFragment_.this.fabAddUser();
                }

            }
            );
        }
        initViews();
    }

    public static class ContactsFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return buildFragment();
        }

        /**
         * Returns the subclass typed as ContactsFragment, with args from FragmentBuilder as its
         * arguments; build() returns the same object typed as Object.
         */
        public ContactsFragment buildFragment() {
            ContactsFragment_ fragment_ = new ContactsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
