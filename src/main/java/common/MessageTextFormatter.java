package common;

import android.content.Context;

import o.MentionFormatter;

/** A message's text with its mentioned users' jids shown as @names, under the name the forward rows call. */
public final class MessageTextFormatter {
    private MessageTextFormatter() {
    }

    public static String formatMentions(Context context, String text, String mention) {
        return MentionFormatter.applyMentions(context, text, mention);
    }
}
