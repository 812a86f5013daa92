/*
 * Collects a phone number with a country dial code for a contact request, fills in what it can
 * from the SIM, and passes the combined number to ContactUsSender. onCreate shows the subject
 * passed through createIntent, wires the send button, the country code view and the number field,
 * then asks for phone permission; either outcome goes to setCountryFromSim. On grant, a second
 * request goes through SimNumberPermissionCallback, whose onGranted calls applySimPhoneNumber and
 * falls back to setCountryFromSim(false) if that throws. The static arrays countryCodes and
 * countryPhones are filled in onCreate and read at one shared index, so every lookup needs
 * onCreate to have run first. The country picker reports back through onActivityResult, which
 * replaces the chosen code.
 */
package com.sysabex.bip.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.firststart.CountryPickerActivity;
import com.sysabex.biputil.BIPLogSeverity;

import androidx.appcompat.app.ActionBar;
import com.sysabex.bip.logger.AppLogger;
import o.ContactUsSender;
import o.CountryCodeClickListener;
import o.CountryCodeUtils;
import o.CountrySelectionDialogListener;
import o.DeviceInfo;
import common.DialogHelper;
import o.InfoDialog;
import common.PermissionCallback;
import common.PermissionGroups;
import o.PermissionHelper;
import o.Permissions;
import common.SendClickListener;

/**
 * Each instance keeps its chosen dial code and ISO in fields, while the two country arrays are
 * static and are reloaded by every onCreate.
 */
public class NumberForContactUsActivity extends BaseFragmentToolbarActivity {

    TextView countryCodeView;
    Button sendButton;
    AppCompatEditText phoneNumberInput;
    /**
     * Permission requests take their activity from this helper's activityReference, so it must be
     * assigned before the first request in onCreate.
     */
    PermissionHelper permissionRequester;

    /**
     * Dial code shown in countryCodeView and put in front of the typed number in handleSend; when
     * it is empty or null, handleSend prompts for a country instead of sending.
     */
    String countryCode;
    /**
     * ISO country of the current choice, passed to the country picker as its starting value.
     */
    String countryIso;
    /**
     * Parallel to countryCodes: entry i is the dial code for the country at entry i, so the two
     * arrays must have the same length and order.
     */
    static String[] countryPhones;
    static String[] countryCodes;

    /** createIntent, under the name the older number screen calls it by. */
    public static Intent newIntent(Context context, String subject) {
        return createIntent(context, subject);
    }

    /**
     * Adds the subject extra only when the subject is non-empty; for null or "" the intent carries
     * no extra and the subject view keeps its layout text.
     */
    public static Intent createIntent(Context context, String subject) {
        Intent intent = new Intent(context, NumberForContactUsActivity.class);
        try {
            if ((TextUtils.isEmpty(subject) ? 'G' : '^') == '^') {
                flowCounterAlt = (flowCounter + 41) % 128;
                intent.putExtra(decodeString((char) 0, 13, 0).intern(), subject);
                flowCounter = (flowCounterAlt + 45) % 128;
            }
            return intent;
        } catch (Exception mainException) {
            throw mainException;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_for_contact_us);
        getActivityComponent().inject(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            flowCounter = (flowCounterAlt + 17) % 128;
            if ((flowCounter % 2 == 0 ? '1' : 'U') == 'U') {
                actionBar.setTitle(R.string.reach_us_title);
            } else {
                actionBar.setTitle(R.string.reach_us_title);
                int length = 93 / 0;
            }
        }

        // Both arrays come from resources on every creation; all later lookups use one index for
        // both, so the resource arrays must list countries in the same order.
        countryCodes = getResources().getStringArray(R.array.country_codes_array);
        countryPhones = getResources().getStringArray(R.array.country_phone_array);

        TextView textView = findViewById(R.id.tvNumberForContactUsSubject);
        String subject = getIntent().getStringExtra(decodeString((char) (getResources().getString(R.string.LS_J).substring(1, 4).length() - 3), (getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).codePointAt(2) - 102), getApplicationInfo().targetSdkVersion - 28).intern());

        // A missing extra leaves the subject TextView as laid out.
        if ((subject != null ? '3' : '?') == '3') {
            flowCounterAlt = (flowCounter + 9) % 128;
            textView.setText(subject);
        }

        sendButton = findViewById(R.id.btnSend);
        sendButton.setOnClickListener(new SendClickListener(this));
        countryCodeView = findViewById(R.id.countryCodeText);
        countryCodeView.setOnClickListener(new CountryCodeClickListener(this));
        phoneNumberInput = findViewById(R.id.phoneNumber);
        // Rechecks the send button on every edit; only onTextChanged does any work.
        phoneNumberInput.addTextChangedListener(new TextWatcher() {

            private NumberForContactUsActivity activity = NumberForContactUsActivity.this;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButtonState(activity);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        permissionRequester = new PermissionHelper(this);
        // The outcome decides the path: granted lets setCountryFromSim ask for a further
        // permission and defer to SimNumberPermissionCallback, denied picks the country straight
        // from the SIM ISO.
        Permissions.request(permissionRequester.activityReference.get(), PermissionGroups.PHONE, new PermissionCallback() {

            private NumberForContactUsActivity activity = NumberForContactUsActivity.this;

            @Override
            public void onGranted() {
                setCountryFromSim(activity, true);
            }

            @Override
            public void onDenied() {
                setCountryFromSim(activity, false);
            }
        });

        // Same rule as updateSendButtonState, more than 4 characters; e.g. an empty field gives
        // length 0 and a disabled button, while a number set later by applySimPhoneNumber passes
        // through the text watcher.
        boolean enabled = false;
        if (phoneNumberInput.getText().length() > 4) {
            flowCounter = (flowCounterAlt + 85) % 128;
            enabled = true;
        }
        sendButton.setEnabled(enabled);
    }

    /**
     * Counts raw characters, spaces and symbols included: "1234" (4) disables Send, "12345" (5)
     * enables it.
     */
    static void updateSendButtonState(NumberForContactUsActivity activity) {
        flowCounterAlt = (flowCounter + 3) % 128;
        if (activity.phoneNumberInput.getText().length() <= 4) {
            activity.sendButton.setEnabled(false);
            return;
        }
        flowCounterAlt = (flowCounter + 107) % 128;
        activity.sendButton.setEnabled(true);
    }

    /**
     * Finds the SIM country's position in countryCodes. With needRequest true it hands that index
     * to SimNumberPermissionCallback and returns without touching the view. With false it applies
     * the entry at once, using a fixed default lookup when the SIM country is not listed.
     */
    static void setCountryFromSim(NumberForContactUsActivity activity, boolean needRequest) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(decodeString((char) (activity.getPackageName().length() + 13369), (int) (activity.getApplicationInfo().targetSdkVersion - 23), activity.getApplicationInfo().targetSdkVersion + 7).intern());
        // Upper-cased before the lookup, so the match in countryCodes depends on the case of the
        // array entries.
        activity.countryIso = telephonyManager.getSimCountryIso().toUpperCase();
        // countryCode gets a fixed value first; on the request path this value stays in place
        // until the callback replaces it.
        activity.countryCode = decodeString((char) (37209 + (activity.getResources().getString(R.string.LS_J).substring(1, 4).codePointAt(2))), (activity.getResources().getString(R.string.group).substring(0, 5).codePointAt(3) - 115), 72 + activity.getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).length()).intern();
        // -1 means the ISO is absent, the case tested below and in applySimPhoneNumber.
        int index = CountryCodeUtils.indexOf(countryCodes, activity.countryIso);
        if (needRequest) {
            PermissionHelper helper = activity.permissionRequester;
            // The callback carries the index so that applySimPhoneNumber can tell whether the SIM
            // country was found.
            SimNumberPermissionCallback callback = new SimNumberPermissionCallback(activity, index);
            String[] permissions = {decodeString((char) (activity.getResources().getString(R.string.group).substring(0, 5).codePointAt(2) - 111), activity.getApplicationInfo().targetSdkVersion + 7, activity.getApplicationInfo().targetSdkVersion + 12).intern()};
            Permissions.request(helper.activityReference.get(), permissions, callback);
            flowCounter = (flowCounterAlt + 123) % 128;
            if ((flowCounter % 2 == 0 ? 0 : 6) != 6) {
                int length = 78 / 0;
                return;
            }
            return;
        }
        // The fallback value must itself be present in countryCodes, because the index is used
        // directly below without a further check.
        if (index == -1) {
            index = CountryCodeUtils.indexOf(countryCodes, decodeString((char) (activity.getPackageName().length() - 16),
                    activity.getApplicationInfo().targetSdkVersion - 26, activity.getPackageName().codePointAt(3) + 143).intern());
        }
        // countryIso is reset to the array entry, so it always matches what the arrays hold from
        // here on.
        activity.countryCode = countryPhones[index];
        activity.countryIso = countryCodes[index];
        activity.countryCodeView.setText(activity.countryCode);
        flowCounter = (flowCounterAlt + 51) % 128;
        if ((flowCounter % 2 == 0 ? '[' : '@') != '@') {
            ((NumberForContactUsActivity) null).superHashCode();
        }
    }

    /**
     * index comes from setCountryFromSim. There are three outcomes: a listed country with a
     * non-empty SIM number fills both the code and the local number; a listed country without a
     * number fills only the code; -1 falls back to the default entry.
     */
    static void applySimPhoneNumber(NumberForContactUsActivity activity, int index) {
        if (index != -1) {
            // Null and empty both lead to the code-only branch below.
            String simNumber = DeviceInfo.getPhoneNumber(activity);
            if (simNumber != null) {
                flowCounter = (flowCounterAlt + 111) % 128;
                if (simNumber.length() > 0) {
                    flowCounter = (flowCounterAlt + 25) % 128;
                    // Looks up the current countryIso again instead of reusing index, because the
                    // picker may have changed it since setCountryFromSim ran.
                    int countryIndex = CountryCodeUtils.indexOf(countryCodes, activity.countryIso);
                    activity.countryCode = countryPhones[countryIndex];
                    activity.countryIso = countryCodes[countryIndex];
                    activity.countryCodeView.setText(activity.countryCode);
                    // dialCode is the array entry with a fixed substring removed; it is then
                    // stripped from the front part of the SIM number.
                    String dialCode = countryPhones[countryIndex]
                            .replace(decodeString((char) (activity.getApplicationInfo().targetSdkVersion + 8092),
                            activity.getApplicationInfo().targetSdkVersion - 27,
                            activity.getPackageName().length() + 61).intern(), "");
                    // replaceFirst takes dialCode as a regular expression and removes its first
                    // match; a further fixed substring is then removed everywhere.
                    String localNumber = simNumber.replaceFirst(dialCode, "")
                            .replace(decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_P).substring(1, 4)
                            .length() + 8117),
                            activity.getResources().getString(R.string.TICKER_LS_P).substring(1, 4).length() - 2,
                            activity.getPackageName().codePointAt(6) - 37).intern(), "");
                    // One leading character is dropped only when dialCode equals one fixed value
                    // and localNumber starts with a fixed prefix; in every other case localNumber
                    // is shown as it is.
                    String displayNumber;
                    if (!dialCode.equalsIgnoreCase(decodeString((char) (activity.getResources().getString(R.string.TICKER_GLS_S)
                            .substring(1, 4).length() + 37321),
                            activity.getResources().getString(R.string.new_group_call_participant_count).substring(0, 7)
                            .codePointAt(1) - 47,
                            activity.getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).length() + 72)
                            .intern()) || !localNumber.startsWith(decodeString((char) (activity.getPackageName().length()
                            + 32368),
                            activity.getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(2)
                            - 114, activity.getPackageName().length() + 62).intern())) {
                        displayNumber = localNumber;
                    } else {
                        displayNumber = localNumber.substring(1);
                    }
                    // setText fires the text watcher, so Send becomes enabled when displayNumber
                    // has more than 4 characters.
                    activity.phoneNumberInput.setText(displayNumber);
                    String logTag = decodeString((char) (activity.getResources().getString(R.string.TICKER_GLS_V).substring(1, 4)
                            .length() - 3), activity.getApplicationInfo().targetSdkVersion - 8,
                            activity.getApplicationInfo().targetSdkVersion + 51).intern();
                    // The log line lists the raw SIM number, the shown number, dialCode,
                    // localNumber and the full array entry, in that order.
                    String logMessage = new StringBuilder()
                            .append(decodeString((char) (activity.getResources().getString(R.string.exit_application)
                            .substring(5, 6).codePointAt(0) + 49750),
                            activity.getResources().getString(R.string.group).substring(0, 5).length() + 27,
                            activity.getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).codePointAt(1) + 63)
                            .intern()).append(simNumber)
                            .append(decodeString((char) (activity.getResources()
                            .getString(R.string.emergency_message_location_settings_not_enabled).substring(0, 84)
                            .length() - 84),
                            activity.getResources().getString(R.string.TICKER_GLS_A).substring(1, 4).length() + 18,
                            activity.getResources().getString(R.string.emergency_message_location_settings_not_enabled)
                            .substring(0, 84).length() + 47).intern()).append(displayNumber)
                            .append(decodeString((char) (activity.getApplicationInfo().targetSdkVersion + 48372),
                            activity.getApplicationInfo().targetSdkVersion - 18,
                            activity.getPackageName().length() + 136).intern()).append(dialCode)
                            .append(decodeString((char) (activity.getResources().getString(R.string.service_is_not_available)
                            .substring(15, 16).length() + 5980),
                            activity.getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5)
                            .length() + 7,
                            activity.getResources().getString(R.string.image_editor_image_item).substring(0, 23)
                            .length() + 139).intern()).append(localNumber)
                            .append(decodeString((char) (activity.getPackageName().length() + 61797),
                            activity.getPackageName().length() - 1,
                            activity.getApplicationInfo().targetSdkVersion + 146).intern()).append(countryPhones[countryIndex]).toString();
                    AppLogger.instance.log(0, BIPLogSeverity.INFO, logTag, logMessage, null);
                    return;
                }
            }
            // Reached when the SIM number is null or empty: the event is logged, then only the
            // country is applied.
            String logTag = decodeString((char) (activity.getResources().getString(R.string.new_group_call).substring(7, 10)
                    .codePointAt(1) - 112),
                    activity.getResources().getString(R.string.TICKER_LS_A).substring(1, 4).codePointAt(1) - 16,
                    activity.getApplicationInfo().targetSdkVersion + 51).intern();
            String logMessage = decodeString((char) (activity.getApplicationInfo().targetSdkVersion + 49819),
                    activity.getApplicationInfo().targetSdkVersion + 4,
                    activity.getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4).length() + 96).intern();
            AppLogger.instance.log(0, BIPLogSeverity.INFO, logTag, logMessage, null);
            // Uses index from setCountryFromSim directly, not a fresh lookup of countryIso.
            activity.countryCode = countryPhones[index];
            activity.countryIso = countryCodes[index];
            activity.countryCodeView.setText(activity.countryCode);
            return;
        }
        // Unlisted SIM country: the same default lookup as the fallback in setCountryFromSim, so
        // the default must be in countryCodes.
        int defaultIndex = CountryCodeUtils.indexOf(countryCodes,
                decodeString((char) (activity.getPackageName().length() - 16),
                activity.getApplicationInfo().targetSdkVersion - 26, activity.getPackageName().codePointAt(3) + 143)
                .intern());
        activity.countryCode = countryPhones[defaultIndex];
        activity.countryIso = countryCodes[defaultIndex];
        activity.countryCodeView.setText(activity.countryCode);
    }

    private void startCountryPicker() {
        Intent countryPickerIntent = new Intent(this, CountryPickerActivity.class);
        countryPickerIntent.putExtra(decodeString((char) (43292 + (getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4).codePointAt(1))), getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5).codePointAt(1) - 26, 10 + getResources().getString(R.string.TICKER_LS_V).substring(1, 4).length()).intern(), countryIso);
        // 666 is the request code that onActivityResult checks before applying a picked country.
        startActivityForResult(countryPickerIntent, 666);
        flowCounter = (flowCounterAlt + 115) % 128;
        if (flowCounter % 2 == 0) {
            int length = 99 / 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        flowCounter = (flowCounterAlt + 83) % 128;
        super.onActivityResult(requestCode, resultCode, data);
        if (flowCounter % 2 == 0) {
            ((NumberForContactUsActivity) null).superHashCode();
        }
        // -1 is Activity.RESULT_OK.
        if ((resultCode == -1 ? (char) 20 : 11) == 20 && (requestCode == 666 ? 'V' : 22) == 'V') {
            flowCounterAlt = (flowCounter + 119) % 128;
            // data must be non-null here and the returned value must be present in countryCodes,
            // since the index is used with no -1 check.
            String selectedCountryCode = data.getStringExtra(decodeString((char) (43300 + (getApplicationInfo().targetSdkVersion)), (getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(5) - 85), getPackageName().codePointAt(12) - 33).intern());
            int countryIndex = CountryCodeUtils.indexOf(countryCodes, selectedCountryCode);
            countryCode = countryPhones[countryIndex];
            countryIso = countryCodes[countryIndex];
            countryCodeView.setText(countryCode);
        }
        if (requestCode == 113) {
            flowCounter = (flowCounterAlt + 105) % 128;
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * With no dial code it shows a prompt and attaches CountrySelectionDialogListener instead of
     * sending, and returns quietly if no dialog came back. Otherwise it joins the code and the
     * typed text without a separator, e.g. "+44" and "7700900000" give "+447700900000".
     */
    public static void handleSend(NumberForContactUsActivity activity) {
        flowCounter = (flowCounterAlt + 109) % 128;
        if (TextUtils.isEmpty(activity.countryCode)) {
            InfoDialog dialog;
            flowCounterAlt = (flowCounter + 81) % 128;
            if ((flowCounterAlt % 2 == 0 ? 'C' : 13) != 13) {
                dialog = DialogHelper.showMessage(activity, R.string.select_country_code);
                if (dialog == null) {
                    return;
                }
            } else {
                dialog = DialogHelper.showMessage(activity, R.string.select_country_code);
                int length = 18 / 0;
                if (dialog == null) {
                    return;
                }
            }
            dialog.listener = new CountrySelectionDialogListener(activity);
            return;
        }
        String phoneNumber = new StringBuilder().append(activity.countryCode).append(activity.phoneNumberInput.getText().toString()).toString();
        // ContactUsSender gets the code on its own as well as the full number, plus a string extra
        // from the intent that started this screen.
        ContactUsSender.send(activity.countryCode, phoneNumber, activity, activity.getIntent().getStringExtra(decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28), activity.getPackageName().length() - 3, activity.getApplicationInfo().targetSdkVersion - 28).intern()));
    }

    /**
     * Click entry for the country code view; it opens the picker with the current ISO.
     */
    public static void onCountryCodeClicked(NumberForContactUsActivity activity) {
        flowCounter = (flowCounterAlt + 1) % 128;
        activity.startCountryPicker();
        flowCounterAlt = (flowCounter + 109) % 128;
        if ((flowCounterAlt % 2 == 0 ? 'X' : '\r') == '\r') {
            ((NumberForContactUsActivity) null).superHashCode();
        }
    }

    /**
     * Has the same effect on the screen as onCountryCodeClicked: it opens the picker.
     */
    public static void onCountryPickRequested(NumberForContactUsActivity activity) {
        flowCounterAlt = (flowCounter + 3) % 128;
        activity.startCountryPicker();
        flowCounterAlt = (flowCounter + 61) % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    private static long decodeSeed = 3475023537491970219L;
    private static char[] decodeKey = {};
    // Flow counters whose parity selects the branches taken below.
    static int flowCounterAlt;
    static int flowCounter = 1;

    // Decodes an obfuscated string from decodeKey starting at offset.
    static String decodeString(char key, int length, int offset) {
        try {
            // decodeKey must hold at least offset + length chars, or the array read in the loop
            // throws.
            char[] result = new char[length];
            flowCounter = (flowCounterAlt + 65) % 128;

            for (int i = 0; (i < length ? '[' : 'O') != 'O'; ) {
                flowCounterAlt = (flowCounter + 3) % 128;
                if ((flowCounterAlt % 2 != 0 ? 6 : 'a') != 'a') {
                    result[i] = (char) (decodeKey[offset >>> i] | i / decodeSeed | key);
                    i += 44;
                } else {
                    // Each char XORs the table entry with i times decodeSeed and with key; the
                    // cast keeps the low 16 bits.
                    result[i] = (char) (decodeKey[offset + i] ^ i * decodeSeed ^ key);
                    i++;
                }
                flowCounterAlt = (flowCounter + 23) % 128;
            }
            return new String(result);
        } catch (Exception mainException) {
            throw mainException;
        }
    }
}
