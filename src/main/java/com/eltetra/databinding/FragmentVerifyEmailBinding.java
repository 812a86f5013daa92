package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.galrator.customviews.CVEditText;

/**
 * Binding base of the e-mail and agreements step (fragment_verify_email): the e-mail field, the three agreement
 * boxes with their texts (personal data: the agreement box; commercial messages: the charge-permission box; the
 * user agreement) and the next button, under the names the page reads them by.
 */
public abstract class FragmentVerifyEmailBinding extends ViewDataBinding {
    public final ImageView background;
    public final AppCompatButton nextButton;
    public final AppCompatCheckBox eulaCheckbox;
    public final TextView personalDataTv;
    public final AppCompatCheckBox chargePermissionCheckbox;
    public final TextView receiveMessageTv;
    public final AppCompatCheckBox userAgreementCheckbox;
    public final TextView userAgreementTv;
    public final CVEditText verifyEmailEt;
    public final TextView verifyEmailTitleTv;

    public FragmentVerifyEmailBinding(Object _bindingComponent, View _root, ImageView background,
            AppCompatButton nextButton, AppCompatCheckBox eulaCheckbox, TextView personalDataTv,
            AppCompatCheckBox chargePermissionCheckbox, TextView receiveMessageTv,
            AppCompatCheckBox userAgreementCheckbox, TextView userAgreementTv, CVEditText verifyEmailEt,
            TextView verifyEmailTitleTv) {
        super(_bindingComponent, _root, 0);
        this.background = background;
        this.nextButton = nextButton;
        this.eulaCheckbox = eulaCheckbox;
        this.personalDataTv = personalDataTv;
        this.chargePermissionCheckbox = chargePermissionCheckbox;
        this.receiveMessageTv = receiveMessageTv;
        this.userAgreementCheckbox = userAgreementCheckbox;
        this.userAgreementTv = userAgreementTv;
        this.verifyEmailEt = verifyEmailEt;
        this.verifyEmailTitleTv = verifyEmailTitleTv;
    }

    public abstract void clearBindingVariables();
}
