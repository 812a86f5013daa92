package unnamed;

import android.content.Context;

import java.util.Locale;

/** The section a contact list row falls in, from its name's first letter: the letter itself, "#" for any other sign. */
public final class SectionLabelHelper {
    private SectionLabelHelper() {
    }

    public static String getLabel(Context context, String initial) {
        if (initial == null || initial.isEmpty()) {
            return "";
        }
        return Character.isLetter(initial.codePointAt(0)) ? initial.toLowerCase(Locale.getDefault()) : "#";
    }
}
