/*
 * Binds the password-entry page and sends the typed password when the next button is pressed.
 * mapBindings fills an eight-slot array from the id table, and the constructor passes the root
 * itself as rootLayout. setVariable with id 1 stores the LoginStepViewModel, and onNextClick needs
 * that model: it finds the owning fragment from the root view and passes a ValidatePinRequest,
 * built from a fresh request header and the field's text, to the model along with the fragment's
 * parent FragmentManager. The dirty-flag word only drives invalidateAll, hasPendingBindings and
 * executeBindings, which clears it.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galrator.customviews.CVEditText;
import com.galrator.remote.model.ValidatePinRequest;
import com.galrator.ui.onboardingloginstep.LoginStepViewModel;

import common.RequestHeaderFactory;
import common.ViewIds;

public class FragmentEntryPasswordBindingImpl extends FragmentEntryPasswordBinding  {

    /**
     * View id to slot; slot 0 is the root, so the ids take 1 to 7.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.background, 1);
        sViewsWithIds.put(ViewIds.createPasswordTitleTv, 2);
        sViewsWithIds.put(ViewIds.createPassEt, 3);
        sViewsWithIds.put(ViewIds.retryCodeSend, 4);
        sViewsWithIds.put(ViewIds.llİnfo, 5);
        sViewsWithIds.put(ViewIds.tvError, 6);
        sViewsWithIds.put(ViewIds.btnNext, 7);
    }

    public FragmentEntryPasswordBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Eight slots: the root plus ids mapped to 1 through 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentEntryPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout receives slot 0, the root itself; slot 5 is mapped but not passed on.
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (AppCompatButton) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (CVEditText) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        // Because rootLayout is the root, this clears the root's tag before setRootTag attaches
        // the binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Non-zero makes hasPendingBindings return true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /** Next: the typed password goes to the wallet server (validatePin); its answer comes back to the page. */
    @Override
    public final void onNextClick() {
        // findFragment walks up from the root view to the Fragment that owns it and throws
        // IllegalStateException if the view is not in a fragment's hierarchy.
        Fragment page = FragmentManager.findFragment(getRoot());
        // mViewModel must be set beforehand through setViewModel or setVariable(1, …), or this
        // line throws NullPointerException; each click builds a new request with a fresh header
        // and the field's current text.
        mViewModel.validatePinRequest(new ValidatePinRequest(RequestHeaderFactory.create(), createPassEt.getText()), page.getParentFragmentManager());
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // The cast value is stored here, so setVariable alone is enough for onNextClick; a
            // non-LoginStepViewModel value throws ClassCastException, and null leaves the field
            // null.
            mViewModel = (LoginStepViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only resets the flag; no view values are written during the bind pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
