/*
 * Shows a confirmation dialog before backup is disabled, asking the user to type the last two
 * digits of the account's phone number. The account ID read from preferences has its last two
 * characters stored in fields, and the rest is formatted with libphonenumber and displayed. The
 * two input fields get text watchers, the second also a key listener, and the cancel and accept
 * buttons get click listeners; each of these receives this dialog. Accept starts disabled and is
 * switched through setAcceptEnabled. The host activity serves as the BackupDisableListener and is
 * told when the dialog is dismissed.
 */
package com.sysabex.backup.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.components.BipThemeDialogFragment;
import com.sysabex.biputil.PreferenceHelper;

import java.util.List;

import shared.AcceptButtonStateCallback;
import shared.BackupDisableListener;
import shared.ColorUtils;
import shared.Colors;
import shared.DialogButtonClickListener;
import io.reactivex.disposables.CompositeDisposable;
import shared.EventHashUtil;
import shared.IndexedRunnable;
import com.sysabex.data.util.JidUtils;
import shared.Layouts;
import shared.PhoneDigitWatcher;
import shared.PhoneFieldKeyListener;
import o.StringResourceUtils;
import shared.Strings;
import shared.ThemeHelper;
import shared.ValidationUtil;
import common.ViewIds;

public class WarnUserBeforeDisableBackupFragmentDialog extends BipThemeDialogFragment implements AcceptButtonStateCallback {
    public static final int DEFAULT_VALUE = 0;
    public TextView titleView;
    public BackupDisableListener listener;
    public String phoneMiddleDigits;
    public String phoneLastDigit;
    public CompositeDisposable disposables;
    public TextView phoneNumberView;
    public TextView cancelButton;
    public TextView acceptButton;
    public TextView phoneNumberOneField;
    public TextView phoneNumberTwoField;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ADJUST_PAN shifts the window rather than resizing it, so the focused digit field stays
        // visible above the soft keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.disposables.dispose();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The host is notified before the superclass handles the dismissal. The listener is
        // assigned in onViewCreated, so it is set whenever a view was created.
        this.listener.onWarningDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posting queues the runnable on the main thread, so it runs after onResume returns rather
        // than inside it.
        this.phoneNumberOneField.post(new IndexedRunnable(this, 19));
        this.getDialog().getWindow().clearFlags(Integer.MIN_VALUE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ThemeManager themeManager = ThemeManager.INSTANCE;
        ThemeHelper.applyWindowColor(ColorUtils.getThemeColors(), this.getDialog().getWindow(), Colors.staticColorTransparent);
        // Taps outside the dialog do not close it, so the user has to answer through the dialog's
        // own controls.
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement BackupDisableListener; otherwise this cast throws
        // ClassCastException.
        this.listener = (BackupDisableListener) this.getActivity();
        this.disposables = new CompositeDisposable();
        this.phoneNumberView = view.findViewById(ViewIds.txt_phone);
        this.cancelButton = view.findViewById(ViewIds.btn_cancel);
        this.acceptButton = view.findViewById(ViewIds.btn_accept);
        this.phoneNumberOneField = view.findViewById(ViewIds.edt_phone_number_one);
        this.phoneNumberTwoField = view.findViewById(ViewIds.edt_phone_number_two);
        this.titleView = view.findViewById(ViewIds.textView4);
        this.phoneNumberOneField.requestFocus();
        String formattedPhone = "";
        String jabberID = JidUtils.normalize(PreferenceHelper.getString("account_jabberID", ""));
        // With an empty ID, the title, phone text and all listeners are left unset.
        if (!TextUtils.isEmpty(jabberID)) {
            // The end-to-end variant of the title is chosen when the host reports E2E is enabled;
            // the app name fills the format argument.
            this.titleView.setText(StringResourceUtils.getFormattedString(this.getContext(), this.listener.isE2eEnabled() ? Strings.backup_disable_dialog_title_e2e : Strings.backup_disable_dialog_title, new Object[]{this.getString(Strings.app_name)}));
            int phoneLen = jabberID.length();
            // The last two digits are kept apart; the user has to type them to confirm.
            this.phoneMiddleDigits = jabberID.substring(phoneLen - 2, phoneLen - 1);
            this.phoneLastDigit = jabberID.substring(phoneLen - 1, phoneLen);
            // The leading plus makes the parser take the country code from the number itself; "TR"
            // is only the fallback region.
            jabberID = "+".concat(jabberID);
            List validationRules = ValidationUtil.RULES;
            try {
                jabberID = PhoneNumberUtils.stripSeparators(jabberID);
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                try {
                    Phonenumber.PhoneNumber number = phoneNumberUtil.parse(jabberID, "TR");
                    if (number != null) {
                        // If parsing fails or returns null, formattedPhone stays empty.
                        formattedPhone = phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    }
                } catch (NumberParseException e) {
                    // An unparseable number leaves the formatted text empty.
                }
            } catch (Exception e) {
                // The logged value is the plus-prefixed ID after separators were stripped.
                EventHashUtil.logError("getFormattedNumberForBackup::Invalid phoneNumber ? ", jabberID, "ValidationUtil", e);
            }
            // The shown number leaves out the two digits to be typed.
            String shownPhone = formattedPhone != null && formattedPhone.length() > 1 ? formattedPhone.substring(0, formattedPhone.length() - 2) : formattedPhone;

            this.phoneNumberView.setText(shownPhone);
            this.phoneNumberTwoField.setOnKeyListener(new PhoneFieldKeyListener(this));
            // Accept stays disabled until something calls setAcceptEnabled(false) on this dialog.
            this.acceptButton.setEnabled(false);
            // The index tells the shared listener class which button it serves: 0 for cancel, 1
            // for accept.
            this.cancelButton.setOnClickListener(new DialogButtonClickListener(this, 0));
            this.acceptButton.setOnClickListener(new DialogButtonClickListener(this, 1));
            // Indexes 0 and 1 mark which of the two digit fields a watcher belongs to.
            this.phoneNumberOneField.addTextChangedListener(new PhoneDigitWatcher(this, 0));
            this.phoneNumberTwoField.addTextChangedListener(new PhoneDigitWatcher(this, 1));
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself; the
        // container only supplies layout parameters.
        return inflater.inflate(Layouts.fragment_warn_user_before_disable_backup, container, false);
    }

    @Override
    public final void setAcceptEnabled(boolean disabled) {
        // The argument is inverted, so true disables the accept button and false enables it.
        this.acceptButton.setEnabled(!disabled);
    }
}
