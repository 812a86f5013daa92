package com.sysabex.repositories;

/** The signed-in account as the injected providers hand it out; callers cast it to UserAccount. */
public interface AccountRepository {

    /** The stored user with this jid, or null when there is none. */
    com.sysabex.entities.Sql.UserEntity getUserByJid(String jid);

    /** The signed-in user's own jid. */
    String getMyJid();
}
