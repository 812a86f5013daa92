/*
 * Wires a backup-disabling warning dialog to its layout and host activity. onCreate injects
 * dependencies, takes the host activity as the dismiss listener and registers this dialog with its
 * own view-change notifier. onCreateView keeps the view from the base class or inflates the
 * warning layout. onViewCreated then fires the notifier, so onViewChanged looks up each view
 * through internalFindViewById, attaches click and text listeners and calls initDialog.
 * onDestroyView clears every view reference until the next view is built.
 */
package com.sysabex.bip.ui.backup.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;

import o.FragmentBuilderBase;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WarnUserBeforeDisableBackupFragmentDialog_ extends WarnUserBeforeDisableBackupFragmentDialog
        implements HasViews, OnViewChangedListener {
    /**
     * Has no body, so every builder method comes from the base class; its second type argument is
     * the base dialog type.
     */
    public static final class Builder
            extends FragmentBuilderBase<Builder, WarnUserBeforeDisableBackupFragmentDialog> {
    }

    private View contentView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Each call returns a fresh builder with nothing set.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view to search, so every lookup
        // returns null and the null checks in onViewChanged skip that wiring.
        if (contentView == null) {
            return null;
        }
        // The cast is unchecked; a wrong T only fails with a ClassCastException where the caller
        // uses the result.
        return (T) contentView.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This dialog's notifier is the current one while it is injected and created
        // Restored to the previous notifier at the end of onCreate, so views created during
        // injection and the base onCreate register with this dialog and nothing later does.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registering while this dialog's notifier is current is what makes the notifyViewChanged
        // call in onViewCreated reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ((BipApplication) getActivity().getApplication()).getApplicationComponent().inject(this);
        // Throws ClassCastException if the host activity does not implement DismissListener; it is
        // set before super.onCreate, so the base class's onCreate already sees it.
        dismissListener = (DismissListener) getActivity();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState) {
        // A view from the base class wins; the warning layout is inflated only when that returns
        // null, unattached because the fragment adds the returned view itself.
        this.contentView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (this.contentView == null) {
            this.contentView = layoutInflater.inflate(R.layout.fragment_warn_user_before_disable_backup,
                    viewGroup, false);
        }
        return this.contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping these references keeps the destroyed view hierarchy from being held until the
        // fragment itself goes away; onViewChanged sets them again for the next view.
        this.contentView = null;
        this.messageView = null;
        this.cancelButton = null;
        this.confirmButton = null;
        this.firstDigitView = null;
        this.secondDigitField = null;
        this.titleView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView is already set here, so the lookups in onViewChanged search the new view.
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        this.messageView = (TextView) finder.internalFindViewById(R.id.txt_phone);
        this.cancelButton = (TextView) finder.internalFindViewById(R.id.btn_cancel);
        this.confirmButton = (TextView) finder.internalFindViewById(R.id.btn_accept);
        this.firstDigitView = (TextView) finder.internalFindViewById(R.id.edt_phone_number_one);
        this.secondDigitField = (TextView) finder.internalFindViewById(R.id.edt_phone_number_two);
        this.titleView = (TextView) finder.internalFindViewById(R.id.textView4);
        // A layout lacking one of these ids leaves that action unwired instead of failing.
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WarnUserBeforeDisableBackupFragmentDialog_.this.cancel();
                }
            });
        }
        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WarnUserBeforeDisableBackupFragmentDialog_.this.verifyCode();
                }
            });
        }
        // Text changes in the first field go to onInputChanged, while changes in the second field
        // go to updateConfirmEnabled.
        TextView input = (TextView) finder.internalFindViewById(R.id.edt_phone_number_one);
        if (input != null) {
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public final void afterTextChanged(Editable editable) {
                }

                @Override
                public final void beforeTextChanged(
                        CharSequence charSequence,
                        int i,
                        int i2,
                        int i3) {
                }

                @Override
                public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // onTextChanged runs after each edit and passes the field's full current text,
                    // not only the changed part.
                    WarnUserBeforeDisableBackupFragmentDialog_.this.onInputChanged(charSequence);
                }
            });
        }
        input = (TextView) finder.internalFindViewById(R.id.edt_phone_number_two);
        if (input != null) {
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public final void afterTextChanged(Editable editable) {
                }

                @Override
                public final void beforeTextChanged(
                        CharSequence charSequence,
                        int i,
                        int i2,
                        int i3) {
                }

                @Override
                public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    WarnUserBeforeDisableBackupFragmentDialog_.this.updateConfirmEnabled(charSequence);
                }
            });
        }
        // Runs last, so initDialog sees every view field assigned and every listener attached.
        initDialog();
    }
}
