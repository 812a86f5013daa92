package common;

import o.cek;

/** The user's profile on the messaging server: its nickname and the stored profile. */
public interface ProfileService {
    cek updateNickname(String nickname);

    cek loadProfile(String jid);
}
