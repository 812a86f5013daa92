package com.sysabex.bip.e2e

import androidx.room.RoomDatabase

/*
 * The DAOs KeysStoreDatabase_Impl makes, each on the database. Members are written as their callers need them.
 */

class SignedPreKeyDao(private val database: RoomDatabase)

class PreKeyDao(private val database: RoomDatabase)

class SessionDao(private val database: RoomDatabase)

class IdentityDao(private val database: RoomDatabase)

class SenderKeyDao(private val database: RoomDatabase)

class SenderKeySharedDao(private val database: RoomDatabase)

class RetryRequestDao(private val database: RoomDatabase)

class DecryptionFailedDao(private val database: RoomDatabase)
