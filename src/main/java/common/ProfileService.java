package common;

import io.reactivex.Observable;

/** The user's profile on the messaging server: its nickname and the stored profile. */
public interface ProfileService {
    Observable updateNickname(String nickname);

    Observable loadProfile(String jid);
}
