package com.sysabex.data.dao.impl

import kotlinx.coroutines.CoroutineDispatcher

/** Where the DAOs over the app's open helper run their database work. */
class RoomHolder(@JvmField val dispatcher: CoroutineDispatcher)
