package unnamed;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/** Phone numbers as the IMOS server takes them: country code and national number in digits, without "+". */
public final class PhoneNumberFormatter {
    private PhoneNumberFormatter() {
    }

    /** The number read in the country (e.g. "TR") as digits with its country code, or null when it is no valid number. */
    public static String format(String number, String countryIso) {
        Phonenumber.PhoneNumber parsed = PhoneNumberHelper.parseNumber(number, countryIso);
        if (parsed == null || !PhoneNumberUtil.getInstance().isValidNumber(parsed)) {
            return null;
        }
        return PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
    }
}
