package unnamed;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/** Phone numbers as the chat screens show and hand them on. */
public final class PhoneNumberHelper {
    private PhoneNumberHelper() {
    }

    /**
     * The number in international form, read in the account's country (iso). An app user's number is a full number
     * without its "+"; a number that cannot be read is returned as it came.
     */
    public static String formatNumber(String iso, String phone, boolean isTimsUser) {
        if (phone == null) {
            return null;
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        String number = isTimsUser && !phone.startsWith("+") ? "+" + phone : phone;
        try {
            return util.format(util.parse(number, iso == null ? null : iso.toUpperCase(Locale.US)),
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return phone;
        }
    }

    /** The number read in the country iso (e.g. "TR"), or null when it is no phone number. */
    public static com.google.i18n.phonenumbers.Phonenumber.PhoneNumber parseNumber(String phone, String iso) {
        try {
            return PhoneNumberUtil.getInstance().parse(phone, iso == null ? null : iso.toUpperCase(Locale.US));
        } catch (NumberParseException e) {
            return null;
        }
    }
}
