package o;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/** A text with an icon drawn after it (the empty list's hint names the button to press). */
public final class IconSpans {
    private IconSpans() {
    }

    public static SpannableString withIcon(String text, Drawable icon) {
        SpannableString spannable = new SpannableString(text + "  ");
        spannable.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), spannable.length() - 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
