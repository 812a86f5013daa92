package unnamed;

import android.content.Context;

import com.sysabex.entities.Sql.UserEntity;

import o.ContactRepository;

/** Contacts for the push handler: look-up and mute state. */
public final class UserEntityHelper {

    private UserEntityHelper() {
    }

    public static UserEntity getUser(Context context, String jid, String[] projection) {
        return ContactRepository.findUser(context, jid, projection);
    }

    /** Muted while the muted-till time lies in the future. */
    public static boolean isMuted(Context context, long mutedTill) {
        return mutedTill > System.currentTimeMillis();
    }
}
