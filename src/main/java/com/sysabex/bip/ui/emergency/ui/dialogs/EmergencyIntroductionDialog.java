/*
 * A two-step introduction dialog: step 1 shows the emergency call buttons, step 2 the
 * add-new-contact layout, and two indicator images scale up to mark the current step.
 * onViewCreated caches the add-new layout and both indicators, and inflates one of two ViewStubs
 * for the call-buttons step based on whether the own number is a Cyprus number. onStart calls
 * showStep with currentStep and immediate true, so the stored step appears without animation.
 * Later calls with immediate false cross-fade between the steps. The cached views must be set in
 * onViewCreated before showStep runs; otherwise its checks throw.
 */
package com.sysabex.bip.ui.emergency.ui.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.PhoneNumberHelper;
import com.sysabex.bip.R;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.base.BipBaseFullScreenDialogFragment;
import com.sysabex.bip.ui.emergency.ui.custom.EmergencyLeftDrawableButton;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.data.util.NumberUtils;

@StabilityInferred(parameters = 0)
public final class EmergencyIntroductionDialog extends BipBaseFullScreenDialogFragment {

    public static final int DEFAULT_STEP = 0;
    public ViewGroup addNewStepLayout;
    public View callButtonsStepLayout;
    public ImageView callButtonsIndicator;
    public ImageView addNewIndicator;
    /**
     * onStart shows whichever step this holds; it starts at 1, the call-buttons step.
     */
    public int currentStep = 1;

    /**
     * With immediate true, only visibility changes; otherwise the outgoing step fades out and is
     * hidden while the incoming one fades in.
     */
    public static void transitionSteps(View shownStep, View hiddenStep, boolean immediate) {
        if (immediate) {
            ViewUtils.setVisible(false, hiddenStep);
            ViewUtils.setVisible(true, shownStep);
            return;
        }
        // hide the outgoing step once its fade-out has finished
        hiddenStep.postDelayed(() -> ViewUtils.setVisible(false, hiddenStep), 400L);
        // The fade-out lasts 400 ms, the same as the delay above, so the view is hidden just as it
        // reaches alpha 0.
        fadeView(hiddenStep, false);
        // The incoming step is made visible first so its fade-in from alpha 0 over 800 ms can be
        // seen.
        ViewUtils.setVisible(true, shownStep);
        fadeView(shownStep, true);
    }

    public static void animateIndicator(final ImageView indicator, final boolean enlarge) {
        // Enlarging goes to 1.4 and shrinking to 1.0. The start value is read from the view, so an
        // indicator already at its target size stays where it is.
        float from = indicator.getScaleX();
        float to = enlarge ? 1.4F : 1.0F;
        // Both axes get the same from and to values, taken from scaleX, so the indicator scales
        // uniformly, for example 1.0 to 1.4 over 800 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(indicator, View.SCALE_X, new float[]{from, to});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(indicator, View.SCALE_Y, new float[]{from, to});
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(800L);
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    public static void fadeView(final View view, final boolean fadeIn) {
        // Fading in runs alpha 0 to 1 over 800 ms; fading out runs 1 to 0 over 400 ms.
        float from = fadeIn ? 0.0F : 1.0F;
        float to = fadeIn ? 1.0F : 0.0F;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{from, to});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(fadeIn ? 800L : 400L);
        animator.start();
    }

    /**
     * Step 2 shows the add-new layout; step 1 and any other value fall back to the call-buttons
     * step.
     */
    public final void showStep(int step, final boolean immediate) {
        switch(step) {
            case 1:
                this.showCallButtonsStep(immediate);
                break;
            case 2:
                ViewGroup mAddNewEmergencyStepLayout = this.addNewStepLayout;
                if (this.addNewStepLayout == null) {
                    NullChecks.throwUninitializedPropertyAccessException("mAddNewEmergencyStepLayout");
                }

                View mCallButtonsStepLayout = this.callButtonsStepLayout;
                if (this.callButtonsStepLayout == null) {
                    NullChecks.throwUninitializedPropertyAccessException("mCallButtonsStepLayout");
                }

                // The add-new layout is shown and the call-buttons layout hidden, the reverse of
                // showCallButtonsStep.
                transitionSteps((View)mAddNewEmergencyStepLayout, mCallButtonsStepLayout, immediate);
                ImageView mCallButtonsIndicator = this.callButtonsIndicator;
                if (this.callButtonsIndicator == null) {
                    NullChecks.throwUninitializedPropertyAccessException("mCallButtonsIndicator");
                }

                // The indicators swap size: the call-buttons indicator shrinks to 1.0 and the
                // add-new indicator grows to 1.4.
                animateIndicator(mCallButtonsIndicator, false);
                ImageView mAddNewEmergencyIndicator = this.addNewIndicator;
                if (this.addNewIndicator == null) {
                    NullChecks.throwUninitializedPropertyAccessException("mAddNewEmergencyIndicator");
                }

                animateIndicator(mAddNewEmergencyIndicator, true);
                break;
            default:
                this.showCallButtonsStep(immediate);
        }

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.emergency_introduction_dialog_layout, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs after onViewCreated in the fragment lifecycle, so the cached views exist; immediate
        // true skips the fades when the dialog appears.
        this.showStep(this.currentStep, true);
    }

    @Override
    public final void onViewCreated(View view, final Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View view3 = view.findViewById(R.id.cl_emergency_introduction_add_new);
        NullChecks.checkNotNullExpressionValue(view3, "findViewById(...)");
        // Stays false unless the own number passes the Cyprus check below.
        boolean isCyprus = false;
        this.addNewStepLayout = (ViewGroup)view3;
        view3 = view.findViewById(R.id.iv_emergency_introduction_call_buttons_indicator);
        NullChecks.checkNotNullExpressionValue(view3, "findViewById(...)");
        this.callButtonsIndicator = (ImageView)view3;
        view3 = view.findViewById(R.id.iv_emergency_introduction_add_new_indicator);
        NullChecks.checkNotNullExpressionValue(view3, "findViewById(...)");
        this.addNewIndicator = (ImageView)view3;
        // The same own-number check as EmergencyCallButton, so the introduction shows the same
        // call-button variant.
        if (NumberUtils.isCyprusNumber(PhoneNumberHelper.getOwnNumber())) {
            isCyprus = true;
        }

        if (isCyprus) {
            view3 = view.findViewById(R.id.cl_emergency_introduction_call_buttons);
            NullChecks.checkNotNullExpressionValue(view3, "findViewById(...)");
            // inflate() replaces the stub in the hierarchy and returns the inflated layout, which
            // is what the step field stores; a ViewStub can be inflated only once.
            view3 = ((ViewStub)view3).inflate();
            NullChecks.checkNotNull(view3);
        } else {
            view3 = view.findViewById(R.id.cl_emergency_introduction_call_buttons_turkey);
            NullChecks.checkNotNullExpressionValue(view3, "findViewById(...)");
            view3 = ((ViewStub)view3).inflate();
            NullChecks.checkNotNull(view3);
        }

        // Only one of the two stubs is ever inflated; the other stays an empty stub.
        this.callButtonsStepLayout = view3;
        view3 = view.findViewById(R.id.eldb_emergency_introduction_add_contact_button);
        NullChecks.checkNotNullExpressionValue(view3, "findViewById(...)");
        // Registered for theming so its type-based look is applied; no click listener is set on it
        // here.
        this.addThemedView((EmergencyLeftDrawableButton)view3);
        ((Button)view.findViewById(R.id.btn_emergency_introduction_continue)).setOnClickListener(new IntroductionClickListener(this, 0));
        ((TextView)view.findViewById(R.id.tv_emergency_introduction_cancel)).setOnClickListener(new IntroductionClickListener(this, 1));
    }

    /**
     * Shows the call-buttons layout, hides the add-new layout, enlarges the call-buttons indicator
     * and shrinks the other.
     */
    public final void showCallButtonsStep(boolean immediate) {
        View mCallButtonsStepLayout = this.callButtonsStepLayout;
        if (this.callButtonsStepLayout == null) {
            NullChecks.throwUninitializedPropertyAccessException("mCallButtonsStepLayout");
        }

        ViewGroup mAddNewEmergencyStepLayout = this.addNewStepLayout;
        if (this.addNewStepLayout == null) {
            NullChecks.throwUninitializedPropertyAccessException("mAddNewEmergencyStepLayout");
        }

        transitionSteps(mCallButtonsStepLayout, (View)mAddNewEmergencyStepLayout, immediate);
        ImageView mCallButtonsIndicator = this.callButtonsIndicator;
        if (this.callButtonsIndicator == null) {
            NullChecks.throwUninitializedPropertyAccessException("mCallButtonsIndicator");
        }

        animateIndicator(mCallButtonsIndicator, true);
        ImageView mAddNewEmergencyIndicator = this.addNewIndicator;
        if (this.addNewIndicator == null) {
            NullChecks.throwUninitializedPropertyAccessException("mAddNewEmergencyIndicator");
        }

        animateIndicator(mAddNewEmergencyIndicator, false);
    }
}
