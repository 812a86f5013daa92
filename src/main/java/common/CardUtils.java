package common;

import com.sysabex.bip.R;

/** A card's brand by the first digits of its (masked) number, and the brand's picture. */
public final class CardUtils {
    private CardUtils() {
    }

    /** visa, amex, mastercard or other. */
    public static String brand(String maskedCardNo) {
        String digits = maskedCardNo == null ? "" : maskedCardNo.replaceAll("\\D", "");
        if (digits.startsWith("4")) return "visa";
        if (digits.startsWith("34") || digits.startsWith("37")) return "amex";
        if (digits.matches("5[1-5].*")) return "mastercard";
        return "other";
    }

    public static int getCardTypeIcon(String maskedCardNo) {
        switch (brand(maskedCardNo)) {
            case "visa": return R.drawable.payment_card_visa;
            case "amex": return R.drawable.payment_card_amex;
            case "mastercard": return R.drawable.payment_card_mastercard;
            default: return R.drawable.payment_card_other;
        }
    }
}
