package common;

import io.reactivex.functions.Consumer;

/** The profile was loaded: its nickname is kept as the user's own. */
public final class ProfileFetchConsumer implements Consumer<Object> {
    private final Object profileService;
    private final String jid;

    public ProfileFetchConsumer(Object profileService, String jid) {
        this.profileService = profileService;
        this.jid = jid;
    }

    @Override
    public void accept(Object nickname) {
        if (nickname instanceof String) {
            com.sysabex.biputil.PreferenceHelper.putString(NicknameUpdateConsumer.KEY_NICKNAME, (String) nickname);
        }
    }
}
