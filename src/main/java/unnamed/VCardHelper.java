package unnamed;

import ezvcard.VCard;
import ezvcard.types.FormattedNameType;
import ezvcard.types.StructuredNameType;

/** Reads what the contact card screens show from a parsed vCard. */
public final class VCardHelper {
    private VCardHelper() {
    }

    /**
     * The card's formatted name (FN), else its given and family names (N) joined by a space; null when the card names
     * nobody.
     */
    public static String getDisplayName(VCard vCard) {
        FormattedNameType formattedName = vCard.getFormattedName();
        if (formattedName != null && !ContactNameUtils.isEmpty(formattedName.getValue())) {
            return formattedName.getValue();
        }
        StructuredNameType name = vCard.getStructuredName();
        if (name == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        if (name.getGiven() != null) {
            builder.append(name.getGiven());
        }
        if (name.getFamily() != null) {
            builder.append(builder.length() > 0 ? " " : "").append(name.getFamily());
        }
        return builder.length() > 0 ? builder.toString() : null;
    }
}
