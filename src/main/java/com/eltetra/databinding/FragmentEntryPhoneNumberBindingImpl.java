/*
 * Binds the phone-number entry layout to typed view fields. The public constructor asks the
 * data-binding library to collect six view slots from the inflated tree, with viewIndexes placing
 * views found by id, and hands the cast views to the superclass. One dirty-flag word is shared by
 * invalidateAll, hasPendingBindings and executeBindings. Invalidation sets that word and schedules
 * a rebind, and the rebind pass only clears it, since no expression writes to a view. Variable id
 * 1 accepts a LoginStepViewModel and every other id is refused.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galrator.customviews.CVEditText;
import com.galrator.ui.onboardingloginstep.LoginStepViewModel;

import common.ViewIds;

public class FragmentEntryPhoneNumberBindingImpl extends FragmentEntryPhoneNumberBinding   {
  
    public FragmentEntryPhoneNumberBindingImpl(  View root,   DataBindingComponent bindingComponent ) {
        // Six slots is one more than the highest index in viewIndexes (5 for btnNext); slot 0 is
        // taken as the root ConstraintLayout.
        this(  bindingComponent, root,  mapBindings(bindingComponent, root,  6  , null, viewIndexes) ) ; 
    }

    private FragmentEntryPhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (AppCompatButton) bindings[5],
                (ConstraintLayout) bindings[0], (TextView) bindings[3], (CVEditText) bindings[4]);
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this)
                {
                        // 0x2 marks a pending rebind; any non-zero value makes hasPendingBindings
                        // report true until executeBindings runs.
                        mDirtyFlags = 0x2L  ;
                }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                if(mDirtyFlags != 0)
                    return true;
            }
        return false;
    }
     
    @Override
    public final boolean setVariable(int variableId, Object variable)   {
        boolean variableSet = true ;
            // Id 1 is the only variable. A value of another type throws ClassCastException at the
            // cast, while null passes it and still returns true.
            if (1 == variableId) {
                        // the layout binds no expressions, so the value is only type-checked
                        LoginStepViewModel viewModel = (LoginStepViewModel) variable;
                }
            else   {
                variableSet = false;
            }
                return variableSet ;
    }

        @Override
        public final boolean onFieldChange(int localFieldId, Object object,  int fieldId ) {
                // Returning false means no field change ever asks for a rebind.
                return false ;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass; after it, hasPendingBindings returns
            // false until invalidateAll writes 0x2 again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void onBindingReady() {}

    /**
     * Every bit is set when the field initializer runs, so work counts as pending until the
     * constructor's invalidateAll narrows the value to 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL; 
    public final static SparseIntArray viewIndexes;
      
    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(ViewIds.background, 1);
        viewIndexes.put(ViewIds.phoneContainer, 2);
        viewIndexes.put(ViewIds.entryNumberTitleTv, 3);
        viewIndexes.put(ViewIds.numberEntryEt, 4); 
        viewIndexes.put(ViewIds.btnNext, 5);
    }
}
