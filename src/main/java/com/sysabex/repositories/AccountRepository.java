package com.sysabex.repositories;

/** The signed-in account as the injected providers hand it out; callers cast it to UserAccount. */
public interface AccountRepository {
}
