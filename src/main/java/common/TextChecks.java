package common;

/** Whether a text holds anything (not null, not empty). */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean hasText(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
