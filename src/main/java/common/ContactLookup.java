package common;

import android.content.Context;

/** A contact's own call sound, as the call sound picker stored it for the contact (ContactRepository.setCallSound). */
public final class ContactLookup {
    public static final String CALL_SOUNDS = "contact_call_sounds";

    private ContactLookup() {
    }

    /** The sound the contact's calls ring with; null when none was picked for it. */
    public static String getSoundUri(Context context, String jid) {
        return context.getSharedPreferences(CALL_SOUNDS, Context.MODE_PRIVATE).getString(jid, null);
    }
}
