package com.sysabex.repositories.livelocation

/** The store of the user's live location sharing (LiveLocationRepositoryImpl). */
interface LiveLocationRepository
